package app.model;

/** A message's layout, as v(3, ...) gives it: its default instance, the field info and its objects. */
public final class i83 {
    public final Object defaultInstance;
    public final String info;
    public final Object[] objects;

    public i83(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
