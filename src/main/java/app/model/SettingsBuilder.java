package app.model;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of Settings messages, made by Settings.dynamicMethod(NEW_BUILDER, ...). */
public final class SettingsBuilder extends GeneratedMessageLite.Builder<Settings, SettingsBuilder> {

    /** The argument is unused; Settings passes null. */
    SettingsBuilder(Object unused) {
        // Starts from Settings' default message, so every unset field reads its default.
        super(Settings.getDefaultInstance());
    }
}
