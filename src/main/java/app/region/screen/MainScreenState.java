package app.region.screen;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The servers screen's state that the premium rows use: the screen itself, the unlock dialog's view
 * (it holds but_subs) and the dialog. Servers sets them.
 */
public class MainScreenState {
    /**
     * These are static, so they hold the last Servers screen until the next one replaces them.
     */
    public static Activity mainActivity;
    public static View mainView;
    public static Dialog unlockDialog;
}
