package com.pritania.app.android.travel.ui.widget.lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.pritania.app.android.travel.ui.MainActivity;

/**
 * Started by PushNotifier when a push arrives while the screen is locked or off: it turns the
 * screen on, shows over the lock screen and opens the app's main screen, where messages are shown.
 */
public class MessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
