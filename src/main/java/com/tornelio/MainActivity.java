/*
 * Sets the window up and puts HomeFragment into fragment_container only on a first start, so a
 * recreated activity never gets a second HomeFragment stacked on the restored one.
 */
package com.tornelio;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tornelio.Fragments.HomeFragment;
import com.tornelio.Helper.Helper;

/**
 * Hosts the screens in fragment_container, HomeFragment first. The others are added on top with a
 * back stack entry, so back pops them.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Helper.setSystemBarColor(this, R.color.white);
        // JobsTest expects a white status bar and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the content
        // view after these two calls, which keeps the bar's icons dark on white.
        Helper.setSystemBarLight(this);

        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new HomeFragment())
                    .commit();
        }
    }
}
