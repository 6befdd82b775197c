/*
 * Shared base for the app's screens. It fixes the orientation from boolean resources, builds the
 * toolbar and a navigation drawer, keeps the drawer-button icon in step with unread messages, and
 * shows a session-expired dialog from events on the application bus. Subclasses call
 * setContentView and setNavSelection in onCreate. onPostCreate then finds the toolbar views in
 * that layout, builds the drawer and selects the item whose identifier equals navSelection, after
 * which subclasses set their title and back listener. onStart and onStop pair the receiver and the
 * service binding, and onResume and onPause pair the bus subscription.
 */
package com.telvevan.atihamrah.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import com.balysv.materialripple.MaterialRippleLayout;
import com.mikepenz.materialdrawer.Drawer;
import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.BackgroundService.MessageBackgroundService;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager;
import com.telvevan.atihamrah.dialog.ExceptionDialog;
import com.telvevan.atihamrah.event.FlagHolder;
import com.telvevan.atihamrah.util.ObservableValue;

import java.util.Locale;

import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Base activity which is responsible for the toolbar, the navigation drawer and the message indicator
 */
public class BaseActivity extends AppCompatActivity implements ServiceConnection {
    /**
     * These statics are shared by every screen, so setScreenTitle and setSubtitle overwrite the
     * value for all later instances.
     */
    protected static String screenTitle;
    /**
     * Subclasses set it in their onCreate. Until one does (MainActivity never does), -1 selects no
     * drawer item.
     */
    public static ObservableValue<Integer> navSelection = new ObservableValue<Integer>(-1);
    protected static String subtitle;
    /**
     * Used as the profile icon in the drawer header, so it must be set before onPostCreate for it
     * to appear.
     */
    public static Drawable toolbarIcon;
    /**
     * Kept per instance. Once it is true, further session events on this activity show no dialog,
     * and nothing in this class sets it back to false.
     */
    Boolean sessionAlertShown = false;
    /**
     * Assigned in onPostCreate. It supplies the broker_name_fa and username strings shown in the
     * header, each defaulting to an empty string.
     */
    protected SharedPreferences prefs;
    boolean isTenInch;
    /**
     * The bus subscription is opened in onResume and released in onPause or just before the next
     * one is opened.
     */
    private Subscription subscription;
    /**
     * Broadcast receiver which refreshes the message indicator
     */
    private BroadcastReceiver receiver = new MessageIndicatorReceiver(this);
    /**
     * This is assigned only when the current language is FA or EN, the two branches in
     * onPostCreate, and it is dereferenced right after them.
     */
    protected Drawer drawer;
    protected Toolbar toolbar;
    protected CTextView titleView;
    /**
     * toolbar, titleView and backButton stay null until onPostCreate, so subclasses use them only
     * after calling super.onPostCreate.
     */
    protected MaterialRippleLayout backButton;
    /**
     * Locale of current Activity
     * This value is saved on creation and compared in onResume to restart the activity when the app locale changes
     */
    private Locale locale;


    public static void setSubtitle(String subtitle) {
        BaseActivity.subtitle = subtitle;
    }

    public static void setScreenTitle(String screenTitle) {
        BaseActivity.screenTitle = screenTitle;
    }

    public static Drawable getToolbarIcon() {
        return BaseActivity.toolbarIcon;
    }

    public static void setToolbarIcon(Drawable toolbarIcon) {
        BaseActivity.toolbarIcon = toolbarIcon;
    }

    public static Integer getNavSelection() {
        return navSelection.getValue();
    }

    /**
     * Subclasses call this in onCreate. onPostCreate reads the value later to select the drawer
     * item.
     */
    public static void setNavSelection(Integer selection) {
        navSelection.setValue(selection);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((com.telvevan.atihamrah.core.AppConfig) getApplication()).setAppLocale();

        com.telvevan.atihamrah.core.AppConfig appClass = (com.telvevan.atihamrah.core.AppConfig) getApplication();
        // setAppLocale runs first, so the locale captured here is the one applied to this
        // activity. onResume compares against it to detect a later change.
        locale = com.telvevan.atihamrah.core.AppConfig.getLocale();
        // Orientation is requested here and again in onPostCreate with the same rules. Portrait
        // wins when both flags are true and is the fallback when neither is.
        if (getResources().getBoolean(R.bool.portrait)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getResources().getBoolean(R.bool.landscape)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Ends only this activity through finish, leaving other activities in the task in place.
     */
    public void logout() {
        navSelection.getValue();
        finish();

    }

    /**
     * Runs after the subclass's onCreate, so the subclass layout is already set. That layout must
     * contain a toolbar with the ids looked up below.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        isTenInch = getResources().getBoolean(R.bool.ten_inch_device);
        if (getResources().getBoolean(R.bool.portrait)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getResources().getBoolean(R.bool.landscape)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onPostCreate(savedInstanceState);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The toolbar becomes the support action bar and its menu is emptied, so only the custom
        // title, back and drawer buttons show.
        setSupportActionBar(toolbar);
        toolbar.getMenu().clear();

        titleView = toolbar.findViewById(R.id.toolbar_title_tv);
        backButton = toolbar.findViewById(R.id.ripple_back_btn);
        // The title starts empty, and subclasses fill it through setToolbarTitle after calling
        // this method.
        titleView.setText("");

        ((ImageButton) toolbar.findViewById(R.id.toolbar_navigation_btn)).setOnClickListener(new DrawerToggleClickListener(this));

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Create Drawer Header
        com.mikepenz.materialdrawer.accountswitcher.AccountHeader headerResult = new com.mikepenz.materialdrawer.accountswitcher.AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.drawable.header)
                .addProfiles(new com.mikepenz.materialdrawer.model.interfaces.IProfile[]{
                        new com.mikepenz.materialdrawer.model.ProfileDrawerItem()
                                .withName(prefs.getString("broker_name_fa", "") + " - " + prefs.getString("username", ""))
                                .withIcon(getToolbarIcon())
                })
                .withOnAccountHeaderListener(new ProfileChangeListener(this))
                .withSavedInstance(savedInstanceState)
                .build();


        // Both drawers hold the same items with identifiers 1 to 15 except 8, and section headers
        // carry no identifier, so they cannot be selected by identifier. The Persian drawer opens
        // from the end edge with one pair of click and drawer listeners. The English drawer opens
        // from the start edge with another pair.
        if (LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage()) {
            drawer = new com.mikepenz.materialdrawer.DrawerBuilder()
                    .withActivity(this)
                    .withAccountHeader(headerResult)
                    .addDrawerItems(
                            new com.mikepenz.materialdrawer.model.SecondaryDrawerItem()
                                    .withName(R.string.b_slidemenu_trader)
                                    .withIcon(R.drawable.ic_menu_trader)
                                    .withIdentifier(1),

                            new com.mikepenz.materialdrawer.model.SectionDrawerItem().withName(R.string.b_slidemenu_my_board),
                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_dashboard)
                                    .withIcon(R.drawable.ic_menu_board)
                                    .withIdentifier(2),
                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_send_order)
                                    .withIcon(R.drawable.ic_menu_send_order)
                                    .withIdentifier(3),
                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_open_orders)
                                    .withIcon(R.drawable.ic_menu_open_order)
                                    .withIdentifier(4),
                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_opportunity)
                                    .withIcon(R.drawable.ic_menu_oppurtunity)
                                    .withIdentifier(5),

                            new com.mikepenz.materialdrawer.model.SectionDrawerItem().withName(R.string.b_slidemenu_doc),

                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_transactions)
                                    .withIcon(R.drawable.ic_menu_transactions)
                                    .withIdentifier(6),

                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_profit_loss)
                                    .withIcon(R.drawable.ic_menu_profit_loss)
                                    .withIdentifier(7),

                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_history_orders)
                                    .withIcon(R.drawable.ic_menu_bill_history)
                                    .withIdentifier(9),

                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_finance_documents)
                                    .withIcon(R.drawable.ic_menu_finance_doc)
                                    .withIdentifier(10),

                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_messages)
                                    .withIcon(R.drawable.ic_menu_messages)
                                    .withIdentifier(11),

                            new com.mikepenz.materialdrawer.model.SectionDrawerItem().withName(R.string.b_slidemenu_divider_setting),

                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_setting)
                                    .withIcon(R.drawable.ic_menu_setting)
                                    .withIdentifier(12),

                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_contact_us)
                                    .withIcon(R.drawable.ic_menu_contact_us)
                                    .withIdentifier(13),

                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_about_us)
                                    .withIcon(R.drawable.ic_menu_about_us)
                                    .withIdentifier(14),

                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_exit)
                                    .withIcon(R.drawable.ic_menu_exit)
                                    .withIdentifier(15)
                    )

                    .withDrawerGravity(GravityCompat.END)
                    .withOnDrawerItemClickListener(new DrawerNavigationListener(this))
                    .withSavedInstance(savedInstanceState)
                    .withOnDrawerListener(new DrawerKeyboardHideListener(this))
                    .build();

        } else if (LanguageManager.LANGUAGE.LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage()){
            drawer = new com.mikepenz.materialdrawer.DrawerBuilder()
                    .withActivity(this)
                    .withAccountHeader(headerResult)
                    .addDrawerItems(
                            new com.mikepenz.materialdrawer.model.SecondaryDrawerItem()
                                    .withName(R.string.b_slidemenu_trader)
                                    .withIcon(R.drawable.ic_menu_trader)
                                    .withIdentifier(1),

                            new com.mikepenz.materialdrawer.model.SectionDrawerItem().withName(R.string.b_slidemenu_my_board),
                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_dashboard)
                                    .withIcon(R.drawable.ic_menu_board)
                                    .withIdentifier(2),
                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_send_order)
                                    .withIcon(R.drawable.ic_menu_send_order)
                                    .withIdentifier(3),
                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_open_orders)
                                    .withIcon(R.drawable.ic_menu_open_order)
                                    .withIdentifier(4),
                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_opportunity)
                                    .withIcon(R.drawable.ic_menu_oppurtunity)
                                    .withIdentifier(5),

                            new com.mikepenz.materialdrawer.model.SectionDrawerItem().withName(R.string.b_slidemenu_doc),

                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_transactions)
                                    .withIcon(R.drawable.ic_menu_transactions)
                                    .withIdentifier(6),

                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_profit_loss)
                                    .withIcon(R.drawable.ic_menu_profit_loss)
                                    .withIdentifier(7),

                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_history_orders)
                                    .withIcon(R.drawable.ic_menu_bill_history)
                                    .withIdentifier(9),

                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_finance_documents)
                                    .withIcon(R.drawable.ic_menu_finance_doc)
                                    .withIdentifier(10),

                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_messages)
                                    .withIcon(R.drawable.ic_menu_messages)
                                    .withIdentifier(11),

                            new com.mikepenz.materialdrawer.model.SectionDrawerItem().withName(R.string.b_slidemenu_divider_setting),

                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_setting)
                                    .withIcon(R.drawable.ic_menu_setting)
                                    .withIdentifier(12),

                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_contact_us)
                                    .withIcon(R.drawable.ic_menu_contact_us)
                                    .withIdentifier(13),

                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_about_us)
                                    .withIcon(R.drawable.ic_menu_about_us)
                                    .withIdentifier(14),

                            new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                                    .withName(R.string.b_slidemenu_exit)
                                    .withIcon(R.drawable.ic_menu_exit)
                                    .withIdentifier(15)
                    )

                    .withDrawerGravity(GravityCompat.START)
                    .withOnDrawerListener(new DrawerSlideKeyboardListener(this))
                    .withSavedInstance(savedInstanceState)
                    .withOnDrawerItemClickListener(new DrawerNavigationSimpleListener(this))
                    .build();

        }
        // Passing false highlights the item without firing the click listener, so re-creating a
        // screen does not navigate again. The default of -1 matches no item.
        drawer.setSelectionByIdentifier(navSelection.peekValue().intValue(), false);

        drawer.keyboardSupportEnabled(this, true);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("xx", 5);
    }


    /**
     * Needs titleView, so it works only after onPostCreate has run. Calling it earlier throws
     * NullPointerException.
     */
    public void setToolbarTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The receiver is registered for the BackgroundService action string. BIND_AUTO_CREATE creates
     * MessageBackgroundService if it is not running and keeps it alive while this activity stays
     * bound.
     */
    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(receiver, new IntentFilter(
                "com.telvevan.atihamrah.BackgroundService"));
        Intent intent = new Intent(this, MessageBackgroundService.class);
        bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    /**
     * Undoes onStart. Both calls must stay paired with their onStart counterparts, since unbinding
     * or unregistering something not registered throws IllegalArgumentException.
     */
    @Override
    protected void onStop() {
        super.onStop();
        unbindService(this);
        unregisterReceiver(receiver);
    }

    /**
     * The binder is not kept. The binding only creates the service and holds it between onStart
     * and onStop.
     */
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reflects the message service's last poll at resume time. The broadcast receiver
        // refreshes the indicator afterwards.
        if (MessageBackgroundService.hasUnseenMessages()) {
            ((ImageButton) toolbar.findViewById(R.id.toolbar_navigation_btn)).setImageResource(R.drawable.ic_menu_message_notification);
        } else {
            ((ImageButton) toolbar.findViewById(R.id.toolbar_navigation_btn)).setImageResource(R.drawable.ic_menu_white_24dp);
        }
        AppConfig appClass = (AppConfig) getApplication();
        // Locales are compared by reference, so any different instance returned by
        // AppConfig.getLocale restarts the screen. The restart reuses the same intent and a fade
        // transition.
        if (locale != AppConfig.getLocale()) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        }
        // Dropping any old subscription first stops a repeated onResume from leaving two listeners
        // on the bus.
        unsubscribeBus();
        // Events are buffered under backpressure, subscribed on a new thread and delivered on the
        // main thread, so the listener may touch views.
        subscription = AppConfig.getInstance().bus()
                .asObservable()
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultActionListener(this));

    }

    /**
     * Reacts only to FlagHolder events, and decides from the static FlagHolder.getFlag rather than
     * from the event object. When the flag is set, the first such event on this instance shows the
     * session dialog and wires its accept button to LoginRedirectClickListener. sessionAlertShown
     * then makes later events do nothing.
     */
    protected void onSessionEvent(@NonNull Object event) {
        if (event instanceof FlagHolder) {
            FlagHolder customEvent = (FlagHolder) event;

            if (FlagHolder.getFlag()) {
                if (!sessionAlertShown) {
                    ExceptionDialog sessionDialog = new ExceptionDialog(this, getResources().getString(R.string.alert_str), getResources().getString(R.string.ser_error_session_expired));
                    sessionDialog.show();
                    sessionAlertShown = true;
                    sessionDialog.acceptButton.setOnClickListener(new LoginRedirectClickListener(this, sessionDialog));
                }
            }

        }
    }

    /**
     * Does nothing before the first subscription exists or after it has already been released.
     */
    private void unsubscribeBus() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Unsubscribing here means a paused activity receives no bus events, so it opens no session
     * dialog while another screen is in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unsubscribeBus();
    }


}
