/*
 * Launch screen that applies the app theme, registers the notification channel and at once starts
 * MainActivity, finishing itself so Back does not return to it.
 */
package com.galdedex.galdedex.screen.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.extras.NotificationHelper;
import com.galdedex.galdedex.screen.main.MainActivity;

public class SplashActivity extends AppCompatActivity {

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window is created with it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        NotificationHelper.createChannel(getApplicationContext());
        openMainActivity();
    }
}
