package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class Settings extends GeneratedMessageLite<Settings, SettingsBuilder> 
                         implements MessageLiteOrBuilder {

  /**
   * Default instance, registered with GeneratedMessageLite in the static block.
   */
  private static final Settings defaultInstance = new Settings();
  
  
  // storage for field 1
  private int firstValue;
  // presence bits, one per field
  private int presenceBits;
  // static setter
  public static void setFirstValue(Settings instance, int firstValue) {
    instance.presenceBits |= 0x1;
    instance.firstValue = firstValue;
  }

  // storage for field 2
  private int secondValue;
  // static setter
  public static void setSecondValue(Settings instance, int secondValue) {
    instance.presenceBits |= 0x2;
    instance.secondValue = secondValue;
  }
  

  // storage for field 3
  private int thirdValue;
  // static setter
  public static void setThirdValue(Settings instance, int thirdValue) {
    instance.presenceBits |= 0x4;
    instance.thirdValue = thirdValue;
  }
  
  
  // Registers the default instance
  static {
    GeneratedMessageLite.registerDefaultInstance(Settings.class, defaultInstance);
  }
  // Dispatches the generated-message operations
  @Override
  public final Object dynamicMethod(MethodToInvoke methodToInvoke, 
                                         Object arg0, Object arg1) {
    switch (methodToInvoke) {
    case GET_MEMOIZED_IS_INITIALIZED:
            return (byte)1;
    case BUILD_MESSAGE_INFO: {
          Object[] objects = {"", "", "", ""};
          return newMessageInfo(
              defaultInstance,
              "",
              objects);
    }
    case NEW_MUTABLE_INSTANCE:
        return new Settings();
    case NEW_BUILDER:
        return new SettingsBuilder(null);
    case GET_DEFAULT_INSTANCE:
            return defaultInstance;
      }
    return null;
  }
  // Creates a builder from the default instance
  public static SettingsBuilder newBuilder() {
    return defaultInstance.createBuilder();
  }
  /// Returns the default instance.
  public static Settings getDefaultInstance() {
    return defaultInstance;
  }
  
}
