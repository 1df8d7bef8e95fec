package app.data;

/**
 * The server data as JSON arrays: serverList holds the free servers, serverInfo the premium ones.
 * Both stay empty until MainActivity loads them.
 */
public class ServerData {
    /**
     * The empty string means not loaded; MainActivity tests serverList for it.
     */
    public static String serverList = "";
    public static String serverInfo = "";
}
