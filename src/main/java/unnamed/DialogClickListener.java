package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;
import app.ads.VpnBaseActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object host;

    public DialogClickListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }

    /**
     * Action 0 disconnects the VPN and resets the speed labels; action 1 only confirms it stays
     * connected.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.action;
        if (i != 0) {
            if (i != 1) {
                // Any action other than 0 or 1 fails here with a NullPointerException.
                throw null;
            }
            ((VpnBaseActivity) this.host).showToast("VPN Remains Connected", "success");
            return;
        }
        // Host must be a VpnBaseActivity for both actions, or the cast throws.
        VpnBaseActivity vpnBaseActivity = (VpnBaseActivity) this.host;
        vpnBaseActivity.stopVpn();
        VpnBaseActivity vpnBaseActivity2 = (VpnBaseActivity) this.host;
        // State is marked disconnected only after stopVpn returns.
        vpnBaseActivity2.vpnState = "DISCONNECTED";
        TextView downloadingText = vpnBaseActivity2.downloadingText;
        downloadingText.setText("0.0 kB/s");
        TextView uploadingText = vpnBaseActivity2.uploadingText;
        uploadingText.setText("0.0 kB/s");
        vpnBaseActivity2.showToast("Server Disconnected", "success");
    }
}
