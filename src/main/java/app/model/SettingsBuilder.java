package app.model;

/** Builder of Settings messages, made by Settings.v(5, ...). */
public final class SettingsBuilder {

    /** The argument is unused; Settings passes null. */
    SettingsBuilder(Object unused) {
    }
}
