package app.region.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** One VPN server as the server JSON gives it; passed between screens as the extra "c". */
public class ServerItem implements Serializable {
    /**
     * Every field is a String, so the item serializes into an Intent extra as a whole.
     */
    public final String serverName;
    public final String flagUrl;
    public final String ovpnConfiguration;
    public final String vpnUserName;
    public final String vpnPassword;

    public ServerItem(String serverName, String flagUrl, String ovpnConfiguration, String vpnUserName, String vpnPassword) {
        this.serverName = serverName;
        this.flagUrl = flagUrl;
        this.ovpnConfiguration = ovpnConfiguration;
        this.vpnUserName = vpnUserName;
        this.vpnPassword = vpnPassword;
    }

    /** Reads the five keys of one server object; throws when one is missing. */
    public static ServerItem fromJson(JSONObject object) throws JSONException {
        // getString throws on a missing key, so one bad object stops a caller's loop there. The
        // JSON key is flag_url, not flagUrl.
        return new ServerItem(
                object.getString("serverName"),
                object.getString("flag_url"),
                object.getString("ovpnConfiguration"),
                object.getString("vpnUserName"),
                object.getString("vpnPassword"));
    }
}
