package com.telvevan.atihamrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.support.v7.widget.SwitchCompat;

import com.sun.net.httpserver.HttpServer;
import com.telvevan.R;
import com.telvevan.atihamrah.activity.AboutUsActivity;
import com.telvevan.atihamrah.activity.BillHistoryActivity;
import com.telvevan.atihamrah.activity.ContactUsActivity;
import com.telvevan.atihamrah.activity.DashboardActivity;
import com.telvevan.atihamrah.activity.FinanceActivity;
import com.telvevan.atihamrah.activity.HomePageActivity;
import com.telvevan.atihamrah.activity.LoginActivity;
import com.telvevan.atihamrah.activity.MainActivity;
import com.telvevan.atihamrah.activity.MessageActivity;
import com.telvevan.atihamrah.activity.OpenOrderActivity;
import com.telvevan.atihamrah.activity.OpenPositionsActivity;
import com.telvevan.atihamrah.activity.ProfitLossActivity;
import com.telvevan.atihamrah.activity.SettingActivity;
import com.telvevan.atihamrah.activity.TradesActivity;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager;
import com.telvevan.atihamrah.database.DatabaseHelper;
import com.telvevan.atihamrah.database.UsernameModel;
import com.telvevan.atihamrah.restInterface.RXBrokerService;
import com.telvevan.atihamrah.restInterface.RXDateTimeService;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;
import com.telvevan.atihamrah.util.CrashReportDialog;

import org.acra.ACRA;
import org.acra.sender.SenderService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import stubs.StandIns;

/** Start, root warning, version check, brokers, login, drawer, session expiry, crash report. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @After
    public void leave() {
        // Runs after every test so screens left open by one test do not carry over into the next.
        AppDriver.leaveAll();
    }

    @Test
    public void rootedDeviceWarningStoresAcceptOrClosesLogin() throws Exception {
        AppDriver.startStandIns();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent MainActivity starts is kept so login can be opened from it twice, once for
        // each button of the warning.
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);

        // Login is resumed while the su file exists, so this opening shows the warning dialog.
        Activity login = openWithSuBinary(toLogin);
        Dialog dialog = AppDriver.latestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains(login.getString(R.string.root_device_dialog)));
        // Accepting stores rootAccept as true and dismisses the dialog, leaving login open.
        dialog.findViewById(R.id.approval_dialog_accept_btn).performClick();
        assertTrue(prefs.getBoolean("rootAccept", false));
        assertFalse(dialog.isShowing());
        assertFalse(login.isFinishing());

        // commit writes the flag synchronously, so the second opening reads false and warns again.
        prefs.edit().putBoolean("rootAccept", false).commit();
        login = openWithSuBinary(toLogin);
        // Cancelling instead of accepting finishes the login screen.
        AppDriver.latestDialog().findViewById(R.id.approval_dialog_cancel_btn).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void versionCheckLoadsBrokersOrShowsTheUpdateDialog() {
        Activity login = AppDriver.openLogin();
        assertEquals(3, ((Spinner) login.findViewById(R.id.sp_broker)).getAdapter().getCount());

        // Version code 2 makes the installed build outdated; the finally block restores 1 so later
        // tests see a passing check.
        StandIns.trading.setLatestVersionCode(2);
        try {
            // A new MainActivity repeats the check, and follow yields the screen it leads to,
            // which has the sp_broker spinner.
            Activity outdated = AppDriver.follow(Robolectric.buildActivity(MainActivity.class).setup().get());
            String title = outdated.getString(R.string.dialog_update_version);
            // The dialog appears only after the check returns, so its presence is awaited before
            // it is fetched again.
            AppDriver.waitFor("update dialog", () -> shownDialogWith(title) != null);
            Dialog dialog = shownDialogWith(title);
            List<String> texts = AppDriver.texts(dialog.getWindow().getDecorView());
            // The expected message is a Persian line, a newline, then the download URL.
            assertTrue(texts.toString(), texts.contains("نسخهٔ جدید برنامه منتشر شده است؛ لطفاً آن را نصب کنید.\n"
                    + "http://www.broker.example/app/latest.apk"));
            assertTrue(texts.contains(outdated.getString(R.string.dialog_download)));
            assertTrue(texts.contains(outdated.getString(R.string.dialog_exit)));
            // When the build is outdated the brokers are not loaded, so the spinner stays empty.
            assertEquals(0, ((Spinner) outdated.findViewById(R.id.sp_broker)).getCount());
            // Accept is the download button: it opens the URL with ACTION_VIEW and finishes the
            // screen.
            dialog.findViewById(R.id.approval_dialog_accept_btn).performClick();
            Intent link = shadowOf(outdated).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("http://www.broker.example/app/latest.apk", link.getDataString());
            assertTrue(outdated.isFinishing());
        } finally {
            // Restored even if an assertion fails, since StandIns.trading outlives this test.
            StandIns.trading.setLatestVersionCode(1);
        }
    }

    @Test
    public void brokerSpinnerShowsNamesAndLogosAndFillsSavedCredentials() {
        // A default credential for broker 102 is stored before login opens, so selecting that
        // broker has something to fill in.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).saveUsername(new UsernameModel("reza", "reza123", true, "102"));
        Activity login = AppDriver.openLogin();
        Spinner spinner = login.findViewById(R.id.sp_broker);
        // Row 1 is built through the adapter, without selecting it, to check its label and logo.
        View row = spinner.getAdapter().getView(1, null, spinner);
        assertEquals(Arrays.asList("کارگزاری مهر"), AppDriver.texts(row));
        ImageView logo = AppDriver.find(row, ImageView.class);
        // The logo loads after the row is built, so only a non-null drawable is awaited.
        AppDriver.waitFor("broker logo", () -> logo.getDrawable() != null);

        // Index 1 is broker 102, so both fields fill from its stored default.
        spinner.setSelection(1);
        AppDriver.waitFor("saved credentials", () -> "reza".equals(text(login, R.id.et_username)));
        assertEquals("reza123", text(login, R.id.et_pass));
        // Index 2 has no stored credential, so both fields are cleared rather than left holding
        // the previous broker's values.
        spinner.setSelection(2);
        AppDriver.waitFor("no saved credentials", () -> text(login, R.id.et_username).isEmpty());
        assertEquals("", text(login, R.id.et_pass));
    }

    @Test
    public void loginChecksFieldsAndKeepsCredentials() {
        Activity login = AppDriver.openLogin();
        // A missing field is reported at once in the exception dialog; the username is checked
        // before the password.
        login.findViewById(R.id.bt_login).performClick();
        assertEquals(login.getString(R.string.login_uname_empty), dialogDescription());
        setText(login, R.id.et_username, "ali");
        login.findViewById(R.id.bt_login).performClick();
        assertEquals(login.getString(R.string.login_pass_empty), dialogDescription());
        setText(login, R.id.et_pass, "wrong");
        login.findViewById(R.id.bt_login).performClick();
        AppDriver.waitFor("wrong password", () -> login.getString(R.string.login_uname_pass_wrong).equals(dialogDescription()));
        assertNull(shadowOf(login).peekNextStartedActivity());

        ((SwitchCompat) login.findViewById(R.id.sw_keep_me)).setChecked(true);
        // With keep-me on and the right password, login starts the dashboard, stores both tokens
        // and saves the credential as broker 101's default.
        setText(login, R.id.et_pass, "ali123");
        login.findViewById(R.id.bt_login).performClick();
        AppDriver.waitFor("dashboard", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(DashboardActivity.class.getName(), shadowOf(login).peekNextStartedActivity().getComponent().getClassName());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(login);
        assertFalse(prefs.getString("token", "").isEmpty());
        assertFalse(prefs.getString("lsToken", "").isEmpty());
        DatabaseHelper db = new DatabaseHelper(login);
        // saved on a background thread, in steps
        AppDriver.waitFor("saved credentials", () -> new UsernameModel("ali", "ali123", true, "101").equals(db.getDefaultUsername("101")));
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        // Tokens saved beforehand give MainActivity a session whose drawer can be clicked.
        Activity main = startWithSavedSession();
        // Drawer positions mapped to the screen each one starts; the HashMap's order does not
        // matter because every click is checked on its own.
        Map<Integer, Class<?>> screens = new HashMap<>();
        screens.put(2, DashboardActivity.class);
        screens.put(3, HomePageActivity.class);
        screens.put(4, OpenOrderActivity.class);
        screens.put(5, OpenPositionsActivity.class);
        screens.put(6, TradesActivity.class);
        screens.put(7, ProfitLossActivity.class);
        screens.put(9, BillHistoryActivity.class);
        screens.put(10, FinanceActivity.class);
        screens.put(11, MessageActivity.class);
        screens.put(12, SettingActivity.class);
        screens.put(13, ContactUsActivity.class);
        screens.put(14, AboutUsActivity.class);
        screens.put(15, LoginActivity.class);
        for (Map.Entry<Integer, Class<?>> item : screens.entrySet()) {
            AppDriver.clickDrawerItem(main, item.getKey());
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // click.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals("item " + item.getKey(), item.getValue().getName(), next.getComponent().getClassName());
        }
        // Item 1 opens a web page with ACTION_VIEW instead of a screen.
        AppDriver.clickDrawerItem(main, 1);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.broker.example/Default.aspx?tabid=83", web.getDataString());

        // The item of the screen shown starts it once, in place of that screen (English, then Persian drawer).
        for (LanguageManager.LANGUAGE language : new LanguageManager.LANGUAGE[] {LanguageManager.LANGUAGE.LANGUAGE_EN, LanguageManager.LANGUAGE.LANGUAGE_FA}) {
            AppConfig.languageManager.changeLanguage(language);
            // About is opened again for each language, so its drawer is built in that language.
            Activity about = AppDriver.open(new Intent(main, AboutUsActivity.class));
            AppDriver.clickDrawerItem(about, 14);
            assertEquals(AboutUsActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
            // Nothing further is started, and the current screen finishes in favour of its new
            // copy.
            assertNull(shadowOf(about).getNextStartedActivity());
            assertTrue(about.isFinishing());
        }
    }

    @Test
    public void expiredSessionShowsDialogThenLogin() {
        // A normal login comes first so the dashboard opens with a valid session.
        Activity login = AppDriver.openLogin();
        setText(login, R.id.et_username, "sara");
        setText(login, R.id.et_pass, "sara123");
        login.findViewById(R.id.bt_login).performClick();
        AppDriver.waitFor("dashboard", () -> shadowOf(login).peekNextStartedActivity() != null);
        // Sessions are dropped only after login succeeds, so the dashboard's own calls are the
        // ones refused as expired.
        StandIns.trading.dropSessions();
        Activity dash = AppDriver.follow(login);
        String expired = dash.getString(R.string.ser_error_session_expired);
        AppDriver.waitFor("session expired dialog", () -> shownDialogWith(expired) != null);
        // Accepting the expired-session dialog sends the user back to login.
        shownDialogWith(expired).findViewById(R.id.exception_dialog_accept_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void crashReportDialogSendsTheReport() throws Exception {
        AppDriver.startStandIns();
        // ACRA keeps its reporter in statics that outlive an earlier test's application in this JVM:
        // start it afresh from AppConfig, as a new process would.
        for (String field : new String[]{"errorReporterSingleton", "mApplication", "configProxy"}) {
            Field f = ACRA.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        }
        RuntimeEnvironment.getApplication().onCreate();
        // Reports already held are counted, so the new one is found at index before whatever
        // earlier tests posted.
        int before = StandIns.trading.crashReports().size();
        ACRA.getErrorReporter().handleException(new IllegalStateException("crash for the report"));
        // ACRA starts CrashReportDialog from the application, so the intent is read from the
        // application's shadow.
        AppDriver.waitFor("crash dialog", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashReportDialog.class.getName(), intent.getComponent().getClassName());
        Activity crash = AppDriver.open(intent);
        AlertDialog dialog = (AlertDialog) AppDriver.latestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains(crash.getString(R.string.crash_dialog_text)));
        // The positive button sends the report, which starts SenderService.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor("sender service", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SenderService.class.getName(), send.getComponent().getClassName());
        Robolectric.buildIntentService(SenderService.class, send).create().startCommand(0, 1);
        AppDriver.waitFor("crash report posted", () -> StandIns.trading.crashReports().size() > before);
        assertTrue(StandIns.trading.crashReports().get(before).contains("crash for the report"));

        // then the login screen, told of the crash by its stack trace
        Intent toLogin = shadowOf(crash).getNextStartedActivity();
        // The stack trace travels to login as the stacktrace extra.
        assertTrue(toLogin.getStringExtra("stacktrace").contains("crash for the report"));
        Activity login = AppDriver.open(toLogin);
        assertTrue(login instanceof LoginActivity);
        assertTrue(shownDialogWith(login.getString(R.string.error_session_crashed)) != null);
    }

    @Test
    public void retrofitServiceFactoryPicksInterceptorPerApiKeyAndSendsTheIssuedToken() throws Exception {
        // Synchronized because HttpServer runs the handler on its own threads while the test reads
        // and removes entries.
        List<Map<String, String>> seen = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free port, read back below to build the URL.
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", exchange -> {
            Map<String, String> headers = new HashMap<>();
            headers.put("x-auth-token", exchange.getRequestHeaders().getFirst("x-auth-token"));
            headers.put("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
            seen.add(headers);
            // Every request gets the same successful JSON body, so every call completes and its
            // headers are recorded.
            byte[] body = "{\"successful\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        recorder.start();
        try {
            Activity login = AppDriver.openLogin();
            ((Spinner) login.findViewById(R.id.sp_broker)).setSelection(2);
            // The login below must go to broker 103, so the wait lasts until its name is saved in
            // broker_name_fa.
            AppDriver.waitFor("broker 103", () -> "کارگزاری آرمان".equals(PreferenceManager
                    .getDefaultSharedPreferences(login).getString("broker_name_fa", "")));
            setText(login, R.id.et_username, "nima");
            setText(login, R.id.et_pass, "nima123");
            login.findViewById(R.id.bt_login).performClick();
            // A successful login stores the token that authenticated calls send later.
            AppDriver.waitFor("dashboard", () -> shadowOf(login).peekNextStartedActivity() != null);

            String url = "http://127.0.0.1:" + recorder.getAddress().getPort() + "/services/";
            // Each call blocks for the first response, then takes the recorded headers, so seen
            // holds at most one entry between calls.
            Function<String, Map<String, String>> call = api -> {
                RetrofitServiceFactory.createService(RXBrokerService.class, url, api).resp().toBlocking().first();
                return seen.remove(0);
            };
            // The broker list call carries neither a token nor a content type.
            Map<String, String> brokers = call.apply("BROKERS");
            assertNull(brokers.get("x-auth-token"));
            assertNull(brokers.get("Content-Type"));
            // checkversion and Login send JSON content but no token.
            for (String api : new String[]{"checkversion", "Login"}) {
                Map<String, String> plain = call.apply(api);
                assertNull(api, plain.get("x-auth-token"));
                assertEquals(api, "application/json", plain.get("Content-Type"));
            }
            // Any other key, such as customerOrders, sends the token issued at login.
            String token = call.apply("customerOrders").get("x-auth-token");
            // The overload without an api key sends the same token.
            RetrofitServiceFactory.createService(RXDateTimeService.class, url).resp().toBlocking().first();
            assertEquals(token, seen.remove(0).get("x-auth-token"));
        } finally {
            // Stopping frees the port, so the calls below are refused.
            recorder.stop(0);
        }
        // A refused connection reaches the subscriber as itself, whichever interceptor the key picks.
        String closed = "http://127.0.0.1:" + recorder.getAddress().getPort() + "/services/";
        for (String api : new String[]{"brokers", "login", "customerOrders"}) {
            try {
                RetrofitServiceFactory.createService(RXBrokerService.class, closed, api).resp().toBlocking().first();
                fail(api);
            } catch (RuntimeException e) {
                // The blocking call wraps the checked ConnectException in a RuntimeException, so
                // its cause is checked.
                assertTrue(api + ": " + e.getCause(), e.getCause() instanceof ConnectException);
            }
        }
    }

    @Test
    public void databaseKeepsOneDefaultCredentialPerBroker() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Nothing is stored yet, so broker 101 has no default.
        assertNull(db.getDefaultUsername("101"));
        db.saveUsername(new UsernameModel("ali", "ali123", true, "101"));
        db.saveUsername(new UsernameModel("reza", "reza123", true, "102"));
        // A second default for 101 takes over from the first, while 102 keeps its own.
        db.saveUsername(new UsernameModel("sara", "sara123", true, "101"));
        assertEquals("sara", db.getDefaultUsername("101").getUsername());
        assertEquals("reza", db.getDefaultUsername("102").getUsername());

        // Saving an existing username again updates its password and makes it the default again.
        db.saveUsername(new UsernameModel("ali", "new-pass", true, "101"));
        assertEquals(new UsernameModel("ali", "new-pass", true, "101"), db.getDefaultUsername("101"));

        // A non-default save leaves the current default in place, yet the row is stored under its
        // broker.
        db.saveUsername(new UsernameModel("nima", "nima123", false, "101"));
        assertEquals("ali", db.getDefaultUsername("101").getUsername());
        // The lookup matches username and broker; the empty password does not stop the match.
        assertTrue(db.usernameExists(new UsernameModel("nima", "", false, "101")));
        assertFalse(db.usernameExists(new UsernameModel("nima", "", false, "102")));
    }

    // ---- helpers for these screens ----

    static Activity startWithSavedSession() {
        // commit rather than apply, so the tokens are written before MainActivity reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("token", "saved-token").putString("lsToken", "saved-ls-token").commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens login; while it resumes, a file named su lies in one of the places the root check looks at. */
    private static Activity openWithSuBinary(Intent toLogin) throws Exception {
        // create and start run before the file is placed; only resume and later steps see it.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, toLogin).create().start();
        File dir = new File("/data/local/");
        // Only what this method created is removed afterwards, so an existing directory or file is
        // left alone.
        boolean madeDir = !dir.exists() && dir.mkdirs();
        File su = new File(dir, "su");
        boolean madeSu = su.createNewFile();
        try {
            return controller.resume().visible().get();
        } finally {
            if (madeSu) {
                su.delete();
            }
            if (madeDir) {
                dir.delete();
                // mkdirs may also have created /data, so the parent is removed too; File.delete
                // returns false and leaves the directory when it is not empty.
                dir.getParentFile().delete();
            }
        }
    }

    private static String dialogDescription() {
        Dialog dialog = AppDriver.latestDialog();
        // null when no dialog has been shown; otherwise the description text of the latest dialog.
        return dialog == null ? null
                : String.valueOf(((android.widget.TextView) dialog.findViewById(R.id.exception_dialog_description_tv)).getText());
    }

    private static Dialog shownDialogWith(String text) {
        // Searches every dialog shown so far, not only the latest, and skips those already
        // dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && AppDriver.texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static void setText(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }
}
