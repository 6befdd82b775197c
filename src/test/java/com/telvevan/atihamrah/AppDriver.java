/*
 * Test helpers that run the app under Robolectric and keep their own record of open activities.
 * Every opened activity's controller goes into opened, and follow and close take it out again.
 * controllerOf finds a controller by its activity, so recreate and close work only on activities
 * opened here. waitFor does the waiting: it alternately idles the paused main looper and sleeps in
 * real time, so replies handled on other threads can arrive.
 */
package com.telvevan.atihamrah;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lightstreamer.client.Subscription;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.telvevan.R;
import com.telvevan.atihamrah.activity.BaseActivity;
import com.telvevan.atihamrah.activity.MainActivity;
import com.telvevan.atihamrah.fragment.StatusBar.StatusBarFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import stubs.StandIns;

/** Drives the app as a user does: starts the stand-ins, follows started activities, waits on replies. */
public final class AppDriver {

    /** The activities the driver opened and nothing has left yet. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    public static void startStandIns() {
        StandIns.start();
    }

    /** Starts the stand-ins and the app; returns the login screen once its brokers have loaded. */
    public static Activity openLogin() {
        startStandIns();
        // MainActivity must already have started its next activity during setup, or follow fails.
        Activity login = follow(Robolectric.buildActivity(MainActivity.class).setup().get());
        Spinner spinner = login.findViewById(R.id.sp_broker);
        // The broker spinner needs entries and the broker_name_fa preference must be stored before
        // the form is used.
        waitFor("brokers", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0
                && PreferenceManager.getDefaultSharedPreferences(login).contains("broker_name_fa"));
        return login;
    }

    /** Logs in as the user with the first broker; returns the dashboard. */
    public static Activity login(String user, String password) {
        return login(user, password, activity -> { });
    }

    /** Logs in; prepare runs on the dashboard before it is created (to watch its fragments, say). */
    public static Activity login(String user, String password, Consumer<Activity> prepare) {
        Activity login = openLogin();
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_pass)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        // Only peeks here; follow then takes the same intent off the queue.
        waitFor("dashboard", () -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login, prepare);
    }

    /** Taps the drawer item with the identifier, as a user does. */
    public static void clickDrawerItem(Activity activity, int identifier) {
        ListView items;
        try {
            // The drawer is a private field of BaseActivity and is read by reflection. A missing
            // field fails the test.
            Field field = BaseActivity.class.getDeclaredField("drawer");
            field.setAccessible(true);
            items = ((Drawer) field.get(activity)).getListView();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (int i = 0; i < items.getCount(); i++) {
            Object item = items.getItemAtPosition(i);
            if (item instanceof IDrawerItem && ((IDrawerItem) item).getIdentifier() == identifier) {
                // A fresh row view is built from the adapter because the item may not be on
                // screen. performItemClick then calls the list's listener as a tap would.
                items.performItemClick(items.getAdapter().getView(i, null, items), i, items.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no drawer item " + identifier);
    }

    /**
     * Waits until the status bar's account subscription ({@code <broker>_<user>}, no snapshot) is active,
     * so that an account action pushed from now on reaches the screen.
     */
    public static void waitForAccountSubscription() {
        waitFor("account subscription", () -> {
            try {
                Field field = StatusBarFragment.class.getDeclaredField("statusSubscription");
                field.setAccessible(true);
                // statusSubscription is static, hence get(null). The wait ends once it exists and
                // reports itself subscribed.
                Subscription subscription = (Subscription) field.get(null);
                return subscription != null && subscription.isSubscribed();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Taps the drawer item and opens the screen it starts. */
    public static Activity openDrawerItem(Activity activity, int identifier) {
        clickDrawerItem(activity, identifier);
        return follow(activity);
    }

    /** Opens the activity the given one started last as Android does: the one left is paused, then stopped. */
    public static Activity follow(Activity from) {
        return follow(from, activity -> { });
    }

    private static Activity follow(Activity from, Consumer<Activity> prepare) {
        // getNextStartedActivity takes the intent off the queue, so a second follow moves on to
        // the activity started after it, if any.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            fail(from.getClass().getSimpleName() + " started no activity");
        }
        // The old activity is paused before the new one is made, and stopped only after the new
        // one is resumed, in the order Android uses.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(from);
        Activity to = open(next, prepare);
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(from);
        // The old activity stays created but is no longer tracked, so leaveAll won't pause it
        // again.
        opened.removeIf(controller -> controller.get() == from);
        return to;
    }

    public static Activity open(Intent intent) {
        return open(intent, activity -> { });
    }

    /** Creates, starts and resumes the activity; prepare runs on it before it is created. */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent, Consumer<Activity> prepare) {
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // prepare sees the constructed activity before onCreate, so hooks it installs catch
            // the fragments made during creation.
            prepare.accept(controller.get());
            controller.setup();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Leaves the screens still in front, as when the app goes away, so their streams stop before the next test. */
    public static void leaveAll() {
        for (ActivityController<?> controller : opened) {
            // Activities are paused and stopped here, not destroyed. The list is then emptied, so
            // the next test starts with none tracked.
            controller.pause().stop();
        }
        opened.clear();
    }

    /** Turns the screen: the activity in front is made again from its saved state; returns the new one. */
    public static Activity recreate(Activity activity) {
        // The controller stays in opened.
        return controllerOf(activity).recreate().get();
    }

    /** Closes the activity in front as back does: it is paused, stopped and destroyed. */
    public static void close(Activity activity) {
        ActivityController<?> controller = controllerOf(activity);
        controller.pause().stop().destroy();
        // Dropped from opened, so leaveAll won't pause it again.
        opened.remove(controller);
    }

    private static ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        // Fails for an activity that was never opened here, or that follow or close already left.
        throw new AssertionError(activity.getClass().getSimpleName() + " is not in front");
    }

    /** Lets the time pass: the stand-ins' replies arrive meanwhile, and the main looper's clock moves on as much. */
    public static void pass(long ms) {
        // Real time is waited out first so background threads can deliver, and waitFor's rounds
        // move the looper clock meanwhile. The final idleFor then runs any posts that fall due
        // within ms more.
        long end = System.currentTimeMillis() + ms;
        waitFor("time", () -> System.currentTimeMillis() > end);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs the main looper until the condition holds, as replies from the stand-ins arrive, letting its
     * clock pass 100 ms a round so delayed posts fall due.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 15 s of real time. The condition is tested after each 100 ms of looper
        // time, so even a condition that already holds costs one idle.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, so the loop ends here.
                fail("timed out waiting for " + what);
            }
            try {
                // The 20 ms real sleep gives other threads time to deliver before the next round.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts a user sees in the view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The first view of the type in the tree, depth first. */
    public static <T extends View> T find(View view, Class<T> type) {
        // The root itself counts, and hidden views are searched too, unlike in texts. Returns null
        // when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        // A view that isn't VISIBLE hides its whole subtree, as it would on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts are collected. Empty texts are
        // skipped.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Only static helpers; no instances are made.
     */
    private AppDriver() {
    }
}
