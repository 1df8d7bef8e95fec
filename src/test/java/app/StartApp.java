/*
 * Launches the app under Robolectric for a manual look at one screen. MainActivity always starts
 * first, which loads the server data; when -Dscreen asks, Servers or UnlockAllActivity is then
 * built and captured instead. The looper is idled repeatedly so pending work settles. The visible
 * texts are then printed and the window is drawn into a PNG at the configured 360 by 640 dp size.
 */
package app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.codeza.singaporevpn.Activities.MainActivity;
import com.codeza.singaporevpn.Activities.Servers;
import com.codeza.singaporevpn.Activities.UnlockAllActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on Robolectric as a user does, opens the screen given by -Dscreen (main, servers,
 * unlock), prints the texts it shows and writes target/screen-NAME.png. Run: see README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Any value other than main or servers opens the unlock screen.
        String screen = System.getProperty("screen", "main");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (!screen.equals("main")) {
            Class<? extends Activity> next = screen.equals("servers") ? Servers.class : UnlockAllActivity.class;
            activity = Robolectric.buildActivity(next).setup().get();
        }
        // Fifty rounds of idling with 20 ms sleeps, about one second, let replies from other
        // threads reach the views before capture.
        for (int i = 0; i < 50; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        print(root);
        // In native graphics mode, draw renders real pixels into a bitmap sized from the laid-out
        // decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen-" + screen + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen-" + screen + ".png");
    }

    private static void print(View view) {
        // A hidden view's whole subtree is skipped, so its texts are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Walks the tree depth-first, printing each non-empty text in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
