/*
 * Opens UnlockAllActivity from the main screen's activity and dismisses the unlock dialog, both
 * taken from MainScreenState's static fields.
 */
package app.region.screen;

import android.content.Intent;
import android.view.View;

import com.codeza.singaporevpn.Activities.UnlockAllActivity;

public class UnlockAllClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Intent myIntent = new Intent(MainScreenState.mainActivity, UnlockAllActivity.class);
        MainScreenState.mainActivity.startActivity(myIntent);
        MainScreenState.unlockDialog.dismiss();
    }
}
