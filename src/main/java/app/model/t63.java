package app.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the settings messages: keeps each message class's default instance and makes builders
 * through the message's own v, which dispatches the operations by number (5 makes a builder).
 */
public abstract class t63<M extends t63<M, B>, B> {
    private static final Map<Class<?>, t63<?, ?>> defaultInstances = new ConcurrentHashMap<>();

    /** Registers a message class's default instance. */
    protected static <T extends t63<T, ?>> void o(Class<T> type, T defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    public abstract Object v(int methodToInvoke, Object arg0, Object arg1);

    /** A new builder for this message's type. */
    @SuppressWarnings("unchecked")
    public final B r() {
        return (B) v(5, null, null);
    }
}
