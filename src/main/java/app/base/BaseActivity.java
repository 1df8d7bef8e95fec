package app.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.codeza.singaporevpn.R;

/** Sets the main screen's layout, whose views VpnBaseActivity looks up. */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses look up views in this layout, so they call super.onCreate before any
        // findViewById.
        setContentView(R.layout.activity_main);
    }
}
