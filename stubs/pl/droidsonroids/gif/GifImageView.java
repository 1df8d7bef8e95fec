package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the GIF view: the served one decodes with native code built for Android devices
 * only, which can't run on this host. This is a plain ImageView.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        // Does not animate GIFs.
        super(context, attrs);
    }
}
