/*
 * Opens the login screen: onCreate may switch the app to the "fa" locale, sets the orientation
 * from boolean resources, shows LoginFragment and, when the launching intent carries a
 * "stacktrace" extra, shows an error dialog. Each onResume looks in a fixed list of directories
 * for an "su" file and, unless the "rootAccept" preference is already true, asks the user through
 * an ApprovalDialog whose buttons go to RootAcceptListener and RootDeclineListener. Back sends the
 * user to the launcher instead of closing the activity.
 */
package com.telvevan.atihamrah.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.telvevan.R;
import com.telvevan.atihamrah.dialog.ApprovalDialog;
import com.telvevan.atihamrah.dialog.ExceptionDialog;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager;
import com.telvevan.atihamrah.fragment.login.LoginFragment;

import java.io.File;
import java.util.Locale;

public class LoginActivity extends Activity {
    SharedPreferences preferences = null;

    boolean tenInchDevice;

    @Override
    protected void onResume() {
        super.onResume();

        preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Defaults to false, so the check and dialog repeat on every resume until something stores
        // true under "rootAccept".
        boolean isRootAccepted = preferences.getBoolean("rootAccept", false);
        if (!isRootAccepted) {
            if (isDeviceRooted()) {
                ApprovalDialog rootDialog = new ApprovalDialog(this,
                        getResources().getString(R.string.dialog_title_rooted_device), getResources().getString(R.string
                        .root_device_dialog), getResources().getString(R.string.dialog_accept), getResources().getString(R
                        .string.dialog_not_accept));
                rootDialog.show();
                // The buttons are reached through the dialog's public fields after show().
                rootDialog.acceptButton.setOnClickListener(new RootAcceptListener(this, rootDialog));
                rootDialog.cancelButton.setOnClickListener(new RootDeclineListener(this, rootDialog));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Call superclass
        super.onCreate(savedInstanceState);

        AppConfig.setCurrentActivity(this);
        // The "fa" locale is forced only when the default locale's display language equals this
        // Persian-language name, compared case-insensitively.
        if (LanguageManager.getLocale().getDisplayLanguage().equalsIgnoreCase("فارسی")) {
            LanguageManager languageManager = new LanguageManager(this);
            languageManager.changeLanguage(LanguageManager.LANGUAGE.LANGUAGE_FA);
            AppConfig appConfig = (AppConfig) this.getApplication();
            // The locale is applied three ways: through AppConfig's changeApplicationLocale, as
            // the JVM default Locale and in the application resources' configuration; this happens
            // before setContentView so the layout is inflated with those resources.
            Locale newLocale = new Locale("fa");
            appConfig.changeApplicationLocale(newLocale);
            Locale locale = new Locale("fa");
            Locale.setDefault(locale);
            Configuration config = getApplicationContext().getResources().getConfiguration();
            config.setLocale(locale);
            getApplicationContext().createConfigurationContext(config);
            getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources()
                    .getDisplayMetrics());

        }

        tenInchDevice = getResources().getBoolean(
                R.bool.ten_inch_device);

        // Set up views
        if (getResources().getBoolean(R.bool.portrait)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getResources().getBoolean(R.bool.landscape)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }

        setContentView(R.layout.activity_login);

        // Select nav item
        BaseActivity.setNavSelection(15);

        // Set up fragment
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        LoginFragment loginFragment = new LoginFragment();

        // Replace content with new fragment
        fragmentTransaction.replace(R.id.login_fragment, loginFragment);

        // Add to end of back stack
        fragmentTransaction.addToBackStack(null);

        // Commit fragment
        fragmentTransaction.commit();
        Intent intent = getIntent();
        // String.valueOf turns a missing extra into the text "null", which is why the check below
        // compares against "null" as well as the empty string.
        String stackTrace = String.valueOf(intent.getStringExtra("stacktrace"));
        if (!stackTrace.equals(null) && !stackTrace.equalsIgnoreCase("null") && !stackTrace.isEmpty()) {
            ExceptionDialog exceptionDialog = new ExceptionDialog(this, getResources().getString(R.string.alert_str),
                    getResources().getString(
                            R.string.error_session_crashed));
            exceptionDialog.show();
        }

    }

    @Override
    public void onBackPressed() {
        // Back does not finish this activity; it launches the home screen, leaving this activity
        // in its task behind it.
        goToHome(this);
    }


    private void goToHome(Context context) {
        // An ACTION_MAIN intent with CATEGORY_HOME opens the device launcher.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startMain.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(startMain);
        this.overridePendingTransition(R.anim.fadein,
                R.anim.fadeout);
    }


    private static boolean isDeviceRooted() {
        // Root is judged only by whether a file named "su" exists in one of the directories listed
        // in isBinaryInstalled.
        return isBinaryInstalled("su");
    }

    /**
     * Checks the directories in order and stops at the first where the file exists; for example,
     * if only "/system/xbin/su" exists, the loop returns true on its third check, and with no
     * match it returns false.
     */
    public static boolean isBinaryInstalled(String binaryName) {
        boolean found = false;
        String xBinaryName = binaryName;
        if (!found) {
            String[] places = {"/sbin/", "/system/bin/", "/system/xbin/",
                    "/data/local/xbin/", "/data/local/bin/",
                    "/system/sd/xbin/", "/system/bin/failsafe/",
                    "/data/local/"};
            for (String where : places) {
                if (new File(where + xBinaryName).exists()) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

}
