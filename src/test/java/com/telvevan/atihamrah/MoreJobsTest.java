/*
 * Drives the screens reached after login under Robolectric: the message list with paging, refresh,
 * tabs and unread indicator, settings for default broker and language, the about screen's version
 * and publication date, and the contact form's checks. Screen tests start from AppDriver.login and
 * drawer positions, wait on results that arrive later, and idle the main looper where a posted
 * step must run before an assertion. The remaining tests call DatabaseHelper's message store,
 * LanguageManager and PersianDateConverter directly. Language choice is stored by LanguageManager
 * and read back by each new instance, and it changes the strings the application returns.
 */
package com.telvevan.atihamrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.telvevan.R;
import com.telvevan.atihamrah.BackgroundService.MessageBackgroundService;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager;
import com.telvevan.atihamrah.database.DatabaseHelper;
import com.telvevan.atihamrah.dto.response.Broker;
import com.telvevan.atihamrah.dto.response.ObserverMessage;
import com.telvevan.atihamrah.fragment.message.MessageListFragment;
import com.telvevan.atihamrah.util.persianDate.GregorianDate;
import com.telvevan.atihamrah.util.persianDate.PersianDate;
import com.telvevan.atihamrah.util.persianDate.PersianDateConverter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.joda.time.DateTime;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

    /** The screen left in front is paused and stopped, as when the app goes away, so the next test's status bar can subscribe. */
    @After
    public void leaveFront() {
        AppDriver.leaveAll();
    }

    @Test
    public void messagesPageRefreshTabsOpenAndUnreadIndicator() {
        // Login gives the dashboard whose toolbar button is watched for the unread icon.
        Activity dash = AppDriver.login("ali", "ali123");
        // The system creates the service BaseActivity binds; its first poll stores page 1 unread.
        Robolectric.buildService(MessageBackgroundService.class).create();
        // The navigation button shows the notification drawable while unseen messages are stored,
        // and the plain menu icon otherwise.
        ImageButton dashMenu = dash.findViewById(R.id.toolbar_navigation_btn);
        AppDriver.waitFor("unread indicator", () -> icon(dashMenu) == R.drawable.ic_menu_message_notification);

        // Drawer item 11 opens the messages screen.
        Activity messages = AppDriver.openDrawerItem(dash, 11);
        ListView list = messages.findViewById(R.id.messages_listview);
        // A page holds 10 messages, and the second page adds the remaining 3 for 13.
        AppDriver.waitFor("page 1", () -> list.getAdapter().getCount() == 10);
        // Scrolled to the last row: the next page follows.
        list.setSelection(9);
        // A layout pass with a real size lets the selection of the last row take effect, which is
        // what asks for the next page.
        list.layout(0, 0, 480, 800);
        AppDriver.waitFor("page 2", () -> list.getAdapter().getCount() == 13);
        // All but the newest message already read: opening it later reads the last unread one.
        DatabaseHelper store = new DatabaseHelper(messages);
        // Index 0 is skipped, so exactly one message, the first row, stays unread.
        for (int i = 1; i < 13; i++) {
            store.updateMessageSeen((ObserverMessage) list.getAdapter().getItem(i), true);
        }

        MessageListFragment fragment = (MessageListFragment) ((FragmentActivity) messages).getSupportFragmentManager()
                .findFragmentById(R.id.content_framelayout_message_activity);
        fragment.onRefresh(); // what pulling the list down calls
        // Refresh drops back to page 1; three idle seconds then show that no second page loads on
        // its own.
        AppDriver.waitFor("page 1 again", () -> list.getAdapter().getCount() == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(10, list.getAdapter().getCount());

        // The private tab is empty here, and switching back to public shows the 10 again.
        messages.findViewById(R.id.private_message_btn).performClick();
        assertEquals(0, list.getAdapter().getCount());
        messages.findViewById(R.id.public_message_btn).performClick();
        assertEquals(10, list.getAdapter().getCount());

        ImageButton menu = messages.findViewById(R.id.toolbar_navigation_btn);
        // The unread row keeps the notification icon until it is opened.
        assertEquals(R.drawable.ic_menu_message_notification, icon(menu));
        ObserverMessage first = (ObserverMessage) list.getAdapter().getItem(0);
        // Clicking the rendered row opens the message body and marks the message seen in the
        // store.
        list.getAdapter().getView(0, null, list).performClick();
        AppDriver.waitFor("message shown", () -> messages.findViewById(R.id.message_body_tv) != null);
        assertTrue(AppDriver.texts(messages.findViewById(R.id.message_body_tv)).contains(first.getMessageText()));
        assertTrue(store.isMessageSeen(first));
        assertFalse(store.hasUnseenMessages());
        // Idling runs the posted icon update before the plain menu icon is expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_menu_white_24dp, icon(menu));

        // The screen turns with the message open and the session gone: the screen is made again, and the
        // refused first page stops the spinner.
        StandIns.trading.dropSessions();
        // recreate returns the rebuilt screen, whose views must be looked up afresh.
        Activity turned = AppDriver.recreate(messages);
        SwipeRefreshLayout spinner = turned.findViewById(R.id.swipe_refresh_layout_message_list);
        // The spinner is first seen running, then stopped once the refused call returns.
        AppDriver.waitFor("spinner", spinner::isRefreshing);
        AppDriver.waitFor("spinner stops", () -> !spinner.isRefreshing());
    }

    @Test
    public void settingsSwitchLanguageAndDefaultBroker() {
        // Drawer item 12 opens settings; row 1 of its menu is the default broker and row 0 the
        // language.
        Activity settings = AppDriver.openDrawerItem(AppDriver.login("ali", "ali123"), 12);
        ListView menu = settings.findViewById(R.id.list_setting);
        menu.getAdapter().getView(1, null, menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView brokers = settings.findViewById(R.id.list_broker_setting);
        // The broker list loads later, so both a non-null adapter and its three rows are awaited.
        AppDriver.waitFor("brokers", () -> brokers.getAdapter() != null && brokers.getAdapter().getCount() == 3);
        assertEquals("102", ((Broker) brokers.getAdapter().getItem(1)).getCode());
        // Picking row 1 makes broker 102 the default.
        brokers.getAdapter().getView(1, null, brokers).performClick();

        // Back returns from the broker list to the settings menu.
        settings.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        menu.getAdapter().getView(0, null, menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView languages = settings.findViewById(R.id.list_language_setting);
        assertEquals(Arrays.asList("فارسی", "انگلیسی"),
                Arrays.asList(languages.getAdapter().getItem(0), languages.getAdapter().getItem(1)));
        // Choosing row 1 switches to English and finishes settings, so follow yields the screen
        // rebuilt in English.
        languages.performItemClick(languages.getAdapter().getView(1, null, languages), 1, 1);
        assertTrue(settings.isFinishing());
        Activity english = AppDriver.follow(settings);
        assertEquals("Settings", ((TextView) english.findViewById(R.id.toolbar_title_tv)).getText().toString());
        assertTrue(AppDriver.texts(english.findViewById(R.id.list_setting)).contains("Default broker"));

        // Drawer item 15 opens login, where the saved default broker is preselected.
        Activity login = AppDriver.openDrawerItem(english, 15);
        Spinner sp = login.findViewById(R.id.sp_broker);
        AppDriver.waitFor("brokers", () -> sp.getAdapter() != null && sp.getAdapter().getCount() == 3);
        // Idling lets the saved default be applied after the brokers arrive.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sp.getSelectedItemPosition());
        assertTrue(AppDriver.texts(sp.getSelectedView()).contains("Mehr Brokerage"));
    }

    @Test
    public void aboutShowsVersionAndPublicationDateInTheLanguagesCalendar() throws Exception {
        // The installed package, built 2024-07-01 (Persian 1403/4/11).
        File apk = File.createTempFile("installed", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // The time of the classes.dex entry is what the about screen is expected to show as
            // the publication date.
            ZipEntry dex = new ZipEntry("classes.dex");
            dex.setTime(new DateTime(2024, 7, 1, 12, 0).getMillis());
            zip.putNextEntry(dex);
            zip.closeEntry();
        }
        Application app = RuntimeEnvironment.getApplication();
        // Pointing the package's sourceDir at the temporary file makes the app read that file as
        // its installed package.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.sourceDir = apk.getPath();

        Activity about = AppDriver.openDrawerItem(AppDriver.login("ali", "ali123"), 14);
        List<String> shown = AppDriver.texts(about.findViewById(R.id.content_layout));
        // In Persian the date appears in the Persian calendar, with month and day unpadded.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("1.2.0", "1403/4/11")));

        // Both the stored language and the application locale are changed before about is reopened
        // from itself.
        new LanguageManager(app).changeLanguage(LanguageManager.LANGUAGE.LANGUAGE_EN);
        ((AppConfig) app).changeApplicationLocale(new Locale("en"));
        Activity english = AppDriver.openDrawerItem(about, 14);
        shown = AppDriver.texts(english.findViewById(R.id.content_layout));
        // In English the same day appears in the Gregorian calendar.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("1.2.0", "2024/7/1")));
        assertEquals("About us", ((TextView) english.findViewById(R.id.toolbar_title_tv)).getText().toString());
    }

    @Test
    public void contactUsChecksFieldsThenSends() {
        Activity contact = AppDriver.openDrawerItem(AppDriver.login("ali", "ali123"), 13);
        EditText email = contact.findViewById(R.id.et_email);
        EditText subject = contact.findViewById(R.id.et_subject);
        EditText text = contact.findViewById(R.id.et_content);
        // Counted first, so the invalid attempts can be shown to post nothing.
        int kept = StandIns.trading.contactMessages().size();
        // Each row gives email, subject, body and the expected Persian error; a subject of only a
        // space counts as missing.
        String[][] cases = {
                {"", "Margin", "Please call me", "لطفاً نشانی ایمیل خود را وارد کنید."},
                {"ali@", "Margin", "Please call me", "نشانی ایمیل معتبر نیست."},
                {"ali@mail.example", " ", "Please call me", "لطفاً موضوع را وارد کنید."},
                {"ali@mail.example", "Margin", "", "لطفاً متن پیام را وارد کنید."},
        };
        for (String[] c : cases) {
            email.setText(c[0]);
            subject.setText(c[1]);
            text.setText(c[2]);
            contact.findViewById(R.id.bt_send).performClick();
            assertTrue(c[3], AppDriver.texts(AppDriver.latestDialog().getWindow().getDecorView()).contains(c[3]));
            // Each error dialog is dismissed so the next click shows a fresh one.
            AppDriver.latestDialog().dismiss();
        }
        assertEquals(kept, StandIns.trading.contactMessages().size());

        // Only the body needs resetting; email and subject still hold the valid values of the last
        // case.
        text.setText("Please call me");
        contact.findViewById(R.id.bt_send).performClick();
        AppDriver.waitFor("sent", () -> AppDriver.latestDialog().isShowing());
        assertTrue(AppDriver.texts(AppDriver.latestDialog().getWindow().getDecorView())
                .contains("پیام شما ارسال شد. سپاسگزاریم."));
        // The new message is the first one after kept and carries the logged-in username.
        JsonObject sent = StandIns.trading.contactMessages().get(kept);
        assertEquals("ali@mail.example|Margin|Please call me|ali", sent.get("email").getAsString() + "|"
                + sent.get("subject").getAsString() + "|" + sent.get("text").getAsString() + "|"
                + sent.get("username").getAsString());
        // A successful send clears all three fields.
        assertEquals("", email.getText().toString() + subject.getText() + text.getText());
    }

    @Test
    public void messageStoreSeenRules() {
        DatabaseHelper store = new DatabaseHelper(RuntimeEnvironment.getApplication());
        ObserverMessage message = new ObserverMessage();
        message.setMessageId(701);
        message.setReceiver(0L);
        ObserverMessage unknown = new ObserverMessage();
        unknown.setMessageId(999);
        unknown.setReceiver(0L);
        // The store starts empty, so nothing is unseen.
        assertFalse(store.hasUnseenMessages());

        // A newly inserted message starts unseen.
        store.insertMessage(message);
        assertFalse(store.isMessageSeen(message));
        assertTrue(store.hasUnseenMessages());

        // updateMessageSeen returns the number of rows it changed: 1 for a stored message, 0 for
        // the one never inserted.
        assertEquals(1, store.updateMessageSeen(message, true));
        assertTrue(store.isMessageSeen(message));
        assertFalse(store.hasUnseenMessages());
        // A later poll stores the same message again: it stays read.
        store.insertMessage(message);
        assertTrue(store.isMessageSeen(message));
        assertFalse(store.hasUnseenMessages());

        assertEquals(0, store.updateMessageSeen(unknown, true));
        assertFalse(store.isMessageSeen(unknown));
        // Setting seen back to false makes the store report unseen messages again.
        assertEquals(1, store.updateMessageSeen(message, false));
        assertTrue(store.hasUnseenMessages());
    }

    @Test
    public void languageManagerSavedLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        // With nothing saved, a new manager reports Persian and the fa locale.
        LanguageManager fresh = new LanguageManager(app);
        assertEquals(LanguageManager.LANGUAGE.LANGUAGE_FA, fresh.getCurrentLanguage());
        assertEquals("fa", fresh.getCurrentLanguageLocale().getLanguage());

        fresh.changeLanguage(LanguageManager.LANGUAGE.LANGUAGE_EN);
        // A new manager reads the saved choice, and the change also switches the application's
        // strings.
        LanguageManager later = new LanguageManager(app);
        assertEquals(LanguageManager.LANGUAGE.LANGUAGE_EN, later.getCurrentLanguage());
        assertEquals("en", later.getCurrentLanguageLocale().getLanguage());
        assertEquals("Settings", app.getString(R.string.setting_title));

        later.changeLanguage(LanguageManager.LANGUAGE.LANGUAGE_FA);
        // Switching back is likewise stored and changes the strings back.
        assertEquals(LanguageManager.LANGUAGE.LANGUAGE_FA, new LanguageManager(app).getCurrentLanguage());
        assertEquals("تنظیمات", app.getString(R.string.setting_title));
    }

    @Test
    public void persianDateConverterCalendarSwitchAndCycleEnd() {
        // 1582-10-04 (Julian calendar) was followed by 1582-10-15 (Gregorian).
        assertEquals(2299160, PersianDateConverter.toJulianDay(new GregorianDate(1582, 10, 4)));
        // The two dates map to consecutive Julian day numbers, so the days skipped at the switch
        // leave no gap.
        assertEquals(2299161, PersianDateConverter.toJulianDay(new GregorianDate(1582, 10, 15)));
        // The last day of a 2820-year cycle and the first of the next.
        long lastDay = PersianDateConverter.persianToJulianDay(3295, 1, 1) - 1;
        PersianDate end = PersianDateConverter.fromJulianDay(lastDay);
        PersianDate next = PersianDateConverter.fromJulianDay(lastDay + 1);
        assertEquals("3294/12/30 3295/1/1", end.getYear() + "/" + end.getMonth() + "/" + end.getDay() + " "
                + next.getYear() + "/" + next.getMonth() + "/" + next.getDay());
    }

    private static int icon(ImageButton button) {
        // Icons are compared by the resource id Robolectric recorded when the drawable was
        // created.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }
}
