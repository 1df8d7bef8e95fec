package com.codeza.singaporevpn.Activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.codeza.singaporevpn.R

/** The unlock screen that the unlock dialog opens. A plain screen: no purchase runs here. */
class UnlockAllActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only sets the layout; AdConfig.isPremium is left as it was.
        setContentView(R.layout.activity_unlock)
    }
}
