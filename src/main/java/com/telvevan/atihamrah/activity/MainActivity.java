package com.telvevan.atihamrah.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.telvevan.R;

/**
 * The Class MainActivity.
 */
public class MainActivity extends BaseActivity {
    SharedPreferences preferences;
    String lsToken, token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Call superclass
        super.onCreate(savedInstanceState);


        // Set up views
        setContentView(R.layout.activity_main);
        preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        // "-1" marks an absent value; a missing token or lsToken sends the user to login.
        token = preferences.getString("token", "-1");
        lsToken = preferences.getString(
                "lsToken", "-1");
        // Go to login when a token is missing
        if (String.valueOf(token).equalsIgnoreCase("-1")
                || String.valueOf(lsToken).equalsIgnoreCase("-1")) {
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            // This activity is finished, so closing login does not show it without a login.
            startActivity(intent);
            MainActivity.this.overridePendingTransition(R.anim.fadein,
                    R.anim.fadeout);
            finish();
        }

    }


}
