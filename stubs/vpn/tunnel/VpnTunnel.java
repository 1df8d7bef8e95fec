package vpn.tunnel;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * Stand-in for the device's VPN tunnel, which this host doesn't have (no OpenVPN is written): start
 * reports "LOAD" and then "CONNECTED", stop reports "DISCONNECTED", each through the main looper.
 */
public final class VpnTunnel {
    private Consumer<String> statusListener;

    public void start(String ovpnConfiguration, String vpnUserName, String vpnPassword, Consumer<String> statusListener) {
        this.statusListener = statusListener;
        // Ignores config and credentials; no tunnel opens.
        report("LOAD");
        report("CONNECTED");
    }

    public void stop() {
        report("DISCONNECTED");
    }

    private void report(String status) {
        Consumer<String> listener = statusListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.accept(status));
        }
    }
}
