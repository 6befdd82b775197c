/*
 * Holds process-wide state for the app as an Application subclass: the selections screens share
 * (indices, symbol, direction, broker), the login token, streaming connection settings, the
 * current activity, the exchange symbol list and the active locale. Android runs the constructor
 * first, which stores the instance and seeds the streaming settings from AppConstants. onCreate
 * then applies the stored language through LanguageManager, creates the event bus and starts crash
 * reporting. After that, onConfigurationChanged puts the chosen language back whenever the system
 * configuration changes. Most members are static, so any class can read them without holding the
 * instance.
 */
package com.telvevan.atihamrah.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.telvevan.R;
import com.telvevan.atihamrah.event.EventSubject;
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;
import com.telvevan.atihamrah.services.streaming.StreamClient;
import com.telvevan.atihamrah.util.CrashReportDialog;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import org.acra.config.ACRAConfiguration;
import org.acra.config.ACRAConfigurationException;
import org.acra.config.ConfigurationBuilder;
import org.acra.sender.HttpSender;

/**
 * The crash-report settings declared here (dialog mode, JSON POST, texts and icon from resources)
 * are the starting point for the ConfigurationBuilder in onCreate, which only swaps in its own
 * dialog class.
 */
@ReportsCrashes(
        mode = ReportingInteractionMode.DIALOG,
        reportType = HttpSender.Type.JSON,
        httpMethod = HttpSender.Method.POST,
        formUri = "http://acra.crashreports.example:5984/acra-app-android/_design/acra-storage/_update/report",
        formUriBasicAuthLogin = "ACRA_LOGIN",
        formUriBasicAuthPassword = "ACRA_PASSWORD",
        resToastText = R.string.crash_toast_text,
        resDialogText = R.string.crash_dialog_text,
        resDialogTitle = R.string.crash_dialog_title,
        resDialogIcon = R.drawable.ic_error_red_48dp,

        resDialogTheme = R.style.MaterialDrawerBaseTheme_Light_AlertDialog,
        resDialogNegativeButtonText = R.string.cancel

)
public class AppConfig extends Application {


    /**
     * This is assigned in onCreate and stays null before it runs.
     */
    public static LanguageManager languageManager;

    /**
     * Because this is a final false, showToast never shows anything.
     */
    private static final boolean toastEnable = false;
    /**
     * These selection indices start at 0 and live only in memory for the life of the process.
     */
    public static int ls_i_home_page = 0;
    public static int ls_i_profit_loss = 0;
    public static int selectedIncome = 0;
    public static int selectedOpOrder = 0;
    public static int selectedStatement = 0;
    private EventSubject bus;
    public static StreamClient client = null;
    /**
     * This is set in both the constructor and onCreate, so getInstance and getContext return this
     * object from the moment Android constructs it.
     */
    private static AppConfig instance;
    public static String stSelectedSymbol = "";
    public static String stSelectedDesc = "";
    public static String stSelectedDirection = "";
    public static String stSelectedBroker = "";
    public static String token_login = "";
    public static String pushServerUrl = "";
    public static String connectionAdapter = "";
    public static int streamingTimeout = 0;
    public static int reconnectionTimeout = 0;
    public static int connectionTimeout = 0;
    /**
     * This stays null until changeApplicationLocale runs, which onCreate does first.
     * onConfigurationChanged uses that null check to decide whether to reapply a language.
     */
    private static Locale locale = null;

    public static AppConfig getInstance() {

        return instance;
    }

    public static void setInstance(AppConfig app) {

        instance = app;
    }

    /**
     * This returns null unless some caller has stored an activity through setCurrentActivity.
     */
    public static Activity getCurrentActivity() {

        return currentActivity;
    }

    public static void setCurrentActivity(Activity currentActivity) {

        AppConfig.currentActivity = currentActivity;
    }

    // application current activity
    private static Activity currentActivity;

    public static int getLs_i_profit_loss() {

        return ls_i_profit_loss;

    }

    public static void setLs_i_profit_loss(int ls_i_profit_loss) {

        AppConfig.ls_i_profit_loss = ls_i_profit_loss;
    }

    public static int getLs_i_home_page() {

        return ls_i_home_page;

    }

    public static void setLs_i_home_page(int ls_i_home_page) {

        AppConfig.ls_i_home_page = ls_i_home_page;
    }

    public static int getSelectedIncome() {

        return selectedIncome;

    }

    public static void setSelectedIncome(int selectedIncome) {

        AppConfig.selectedIncome = selectedIncome;
    }


    /**
     * This returns the Application object itself, so the context belongs to the application and
     * not to any activity.
     */
    public static Context getContext() {

        return instance;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // The static locale here only acts as a flag; the locale actually applied comes from
        // LanguageManager.getLocale. A new Configuration carrying only that locale goes to
        // updateConfiguration, so a system change such as a rotation does not switch the app back
        // to the device language.
        if (locale != null) {
            Configuration localeConfig = new Configuration();
            localeConfig.locale = LanguageManager.getLocale();
            getApplicationContext().getResources().updateConfiguration(localeConfig, getApplicationContext().getResources().getDisplayMetrics());
        }


        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreate() {

        super.onCreate();

        /// set default Language
        languageManager = new LanguageManager(this);
        // getBaseContext is already attached when onCreate runs, so the stored language can be
        // applied even before the bus and crash reporting are set up.
        changeApplicationLocale(languageManager.getCurrentLanguageLocale());


        AppConfig.instance = this;

        // Each process gets one bus, handed out through bus(). It is null until this line runs.
        bus = new EventSubject();




// If build throws, the exception is only printed and the null configuration is still passed to
// ACRA.init.
ACRAConfiguration configuration = null;
        try {
            configuration = new ConfigurationBuilder(this)
                    .setReportDialogClass(CrashReportDialog.class)
                    .build();
        } catch (ACRAConfigurationException e)

        {
            e.printStackTrace();
        }
        Log.i("Application life cycle", "onActivityCreated");
        ACRA.init(this, configuration);

        // An editor applies clear() before its puts when it commits, whatever order they were
        // called in. So MyPref is emptied and then holds exactly these five keys after every
        // start.
        pref = getSharedPreferences("MyPref", MODE_APPEND);
        editor = pref.edit();
        editor.putString("LastSession", "0");
        editor.putString("LastSession2", "0");
        editor.putString("LastSession3", "0");
        editor.putInt("LastSessionIndex", 0);
        editor.putInt("FlagTest", 15);
        editor.clear();
        pref.edit().clear();
        editor.apply();
        editor.commit();
    }


    public EventSubject bus() {

        return bus;
    }

    /**
     * This reapplies the locale last recorded by changeApplicationLocale to the base context's
     * resources.
     */
    public void setAppLocale() {

        Resources res = getBaseContext().getResources();
        // Change locale settings in the app.
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }

    public static Locale getLocale() {

        return locale;
    }

    /**
     * This changes the resources' own Configuration object in place, pushes it through
     * updateConfiguration, and then records newLocale. That recorded value is what getLocale
     * returns and what onConfigurationChanged checks.
     */
    public void changeApplicationLocale(Locale newLocale) {

        Resources res = getBaseContext().getResources();
        // Change locale settings in the app.
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        conf.locale = newLocale;
        res.updateConfiguration(conf, dm);
        getResources().getConfiguration().locale.getDisplayName();
        AppConfig.locale = newLocale;

    }

    /**
     * This runs before onCreate. Each streaming setting starts from its AppConstants default (for
     * example, connectionTimeout is 30000) until a setter replaces it.
     */
    public AppConfig() {

        super();
        instance = this; // setting instance

        // The list starts empty. setSymbolList swaps in the caller's list by reference, so later
        // addSymbol calls change that same list.
        this.exchangeSymbolList = new ArrayList<ExchangeSymbol>();
        pushServerUrl = AppConstants.PUSH_SERVER_URL;
        connectionAdapter = AppConstants.CONNECTION_ADAPTER;
        streamingTimeout = AppConstants.STREAMING_TIMEOUT;
        reconnectionTimeout = AppConstants.RECONNECTION_TIMEOUT;
        connectionTimeout = AppConstants.CONNECTION_TIMEOUT;

    }

    /**
     * show Toast helper
     *
     * @param c       get context
     * @param message get toast text
     */
    public static void showToast(Context c, String message) {

        if (toastEnable)
            Toast.makeText(c, message, Toast.LENGTH_SHORT).show();


    }


    private List<ExchangeSymbol> exchangeSymbolList;

    public List<ExchangeSymbol> getSymbolList() {

        return exchangeSymbolList;
    }

    /**
     * An index outside 0 to getSymbolCount() - 1 makes the list throw IndexOutOfBoundsException.
     */
    public ExchangeSymbol getItemSymbolList(int i) {

        return this.exchangeSymbolList.get(i);
    }

    /**
     * A null argument here would make addSymbol, getItemSymbolList and getSymbolCount throw
     * NullPointerException.
     */
    public void setSymbolList(List<ExchangeSymbol> exchangeSymbolList) {

        this.exchangeSymbolList = exchangeSymbolList;
    }

    public void addSymbol(ExchangeSymbol symbol) {

        this.exchangeSymbolList.add(symbol);
    }

    public int getSymbolCount() {

        return this.exchangeSymbolList.size();
    }

    public static String getStSelectedDirection() {

        return stSelectedDirection;
    }

    public static void setStSelectedDirection(String stSelectedDirection) {

        AppConfig.stSelectedDirection = stSelectedDirection;
    }

    public static String getStSelectedSymbol() {

        return stSelectedSymbol;
    }

    public static void setStSelectedSymbol(String stSelectedSymbol) {

        AppConfig.stSelectedSymbol = stSelectedSymbol;
    }

    public static String getStSelectedDesc() {

        return stSelectedDesc;
    }

    public static void setStSelectedDesc(String stSelectedDesc) {

        AppConfig.stSelectedDesc = stSelectedDesc;
    }

    public static int getSelectedStatement() {

        return selectedStatement;

    }

    public static void setSelectedStatement(int selectedStatement) {

        AppConfig.selectedStatement = selectedStatement;
    }


    public static String getStSelectedBroker() {

        return stSelectedBroker;
    }

    public static void setStSelectedBroker(String stSelectedBroker) {

        AppConfig.stSelectedBroker = stSelectedBroker;
    }

    public static String getToken_login() {

        return token_login;
    }

    /**
     * The token is held only in a static field, so it is lost when the process ends.
     */
    public static void setToken_login(String token_login) {

        AppConfig.token_login = token_login;
    }

    public static String getPushServerUrl() {

        return pushServerUrl;
    }

    public static void setPushServerUrl(String pushServerUrl) {

        AppConfig.pushServerUrl = pushServerUrl;
    }

    public static String getConnectionAdapter() {

        return connectionAdapter;
    }

    public static void setConnectionAdapter(String connectionAdapter) {

        AppConfig.connectionAdapter = connectionAdapter;
    }

    public static int getStreamingTimeout() {

        return streamingTimeout;
    }

    public static void setStreamingTimeout(int streamingTimeout) {

        AppConfig.streamingTimeout = streamingTimeout;
    }

    public static int getReconnectionTimeout() {

        return reconnectionTimeout;
    }

    public static void setReconnectionTimeout(int reconnectionTimeout) {

        AppConfig.reconnectionTimeout = reconnectionTimeout;
    }

    public static int getConnectionTimeout() {

        return connectionTimeout;
    }

    public static void setConnectionTimeout(int connectionTimeout) {

        AppConfig.connectionTimeout = connectionTimeout;
    }

    public static int getSelectedOpOrder() {

        return selectedOpOrder;
    }

    public static void setSelectedOpOrder(int selectedOpOrder) {

        AppConfig.selectedOpOrder = selectedOpOrder;
    }

    /**
     * Both are assigned in onCreate.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * These are static and every call to decrypt overwrites them, so all callers share one cipher
     * and one result buffer.
     */
    private static Cipher cipher;
    private static byte[] decryptedBytes;
    private static String decryptedText;


    /**
     * Builds an RSA private key from its PKCS#8 bytes and decrypts encryptedBytes in a single
     * doFinal call, so the input must be no larger than one RSA block for that key.
     */
    public static String decrypt(byte[] encryptedBytes, byte[] privateKeyBytes) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidKeySpecException {


        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = null;
        try {
            // build the private key from its PKCS#8 encoded bytes
            privateKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(privateKeyBytes));
        } catch (Exception e) {
        }


        // Asking for just "RSA" leaves the mode and padding to the provider's default.
        cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // decrypt the whole message and turn the bytes into a string
        decryptedBytes = cipher.doFinal(encryptedBytes);
        // The bytes are decoded with the platform default charset.
        decryptedText = new String(decryptedBytes);


        return decryptedText;
    }


}
