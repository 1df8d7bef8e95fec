/*
 * Reacts to a dialog button by the action code set at construction: 0 stops the host activity's
 * VPN and resets its state and speed labels, while 1 only reports that the VPN stays connected.
 */
package unnamed;

import android.content.DialogInterface;
import app.ads.VpnBaseActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * Cast to VpnBaseActivity on click, so any other type fails there.
     */
    public final Object host;

    public DialogClickListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (action != 0) {
            if (action != 1) {
                // Codes other than 0 and 1 throw NullPointerException.
                throw null;
            }
            ((VpnBaseActivity) this.host).showToast("VPN Remains Connected", "success");
            return;
        }
        VpnBaseActivity vpnBaseActivity = (VpnBaseActivity) this.host;
        vpnBaseActivity.stopVpn();
        vpnBaseActivity.vpnState = "DISCONNECTED";
        vpnBaseActivity.downloadingText.setText("0.0 kB/s");
        vpnBaseActivity.uploadingText.setText("0.0 kB/s");
        vpnBaseActivity.showToast("Server Disconnected", "success");
    }
}
