package app.model;

import app.model.i83;
import app.model.t63;
import app.model.z73;

public final class Settings extends t63<Settings, SettingsBuilder> 
                         implements z73 {

  /**
   * Default instance, registered with t63 in the static block.
   */
  private static final Settings defaultInstance = new Settings();
  
  /// Field 1
  
  // storage for field 1
  private int firstValue;
  // presence bits, one per field
  private int presenceBits;
  // static setter
  public static void setFirstValue(Settings instance, int firstValue) {
    instance.presenceBits |= 0x1;
    instance.firstValue = firstValue;
  }
  
  /// Field 2


  // storage for field 2
  private int secondValue;
  // static setter
  public static void setSecondValue(Settings instance, int secondValue) {
    instance.presenceBits |= 0x2;
    instance.secondValue = secondValue;
  }
  
  /// Field 3

  // storage for field 3
  private int thirdValue;
  // static setter
  public static void setThirdValue(Settings instance, int thirdValue) {
    instance.presenceBits |= 0x4;
    instance.thirdValue = thirdValue;
  }
  
  /// Misc
  
  // Registers the default instance
  static {
    t63.o(Settings.class, defaultInstance);
  }
  // Dispatches the generated-message operations by number
  @Override
  public final Object v(int methodToInvoke, 
                                         Object arg0, Object arg1) {
    switch (methodToInvoke) {
    case 1:
            return (byte)1;
    case 3: {
          Object[] objects = {"", "", "", ""};
          Settings defaultInstance = Settings.defaultInstance;
          return new i83(
              defaultInstance,
              "",
              objects);
    }
    case 4:
        return new Settings();
    case 5:
        return new SettingsBuilder(null);
    case 6:
            return defaultInstance;
      }
    return null;
  }
  // Creates a builder from the default instance
  public static SettingsBuilder newBuilder() {
    return (SettingsBuilder) defaultInstance.r();
  }
  //
  /// Returns the default instance.
  public static Settings getDefaultInstance() {
    return defaultInstance;
  }
  
}
