/*
 * Runs the app until stopped, for a person to watch. Each 200 ms round idles the main looper and
 * follows a newly started activity that names its component. It then prints the screen's class
 * name and visible texts, but only when they differ from the last print.
 */
package com.telvevan.atihamrah;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.telvevan.atihamrah.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (mvn test -Dtest=AppStart): starts the stand-ins and the launcher
 * activity, prints each screen that shows with its visible texts, and runs until stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws InterruptedException {
        AppDriver.startStandIns();
        Activity current = Robolectric.buildActivity(MainActivity.class).setup().get();
        String shown = "";
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current).peekNextStartedActivity();
            // peek leaves the intent queued and follow then takes it. Intents without a component
            // are not followed, because open needs a class name.
            if (next != null && next.getComponent() != null) {
                current = AppDriver.follow(current);
            }
            String screen = current.getClass().getSimpleName() + ": "
                    + AppDriver.texts(current.getWindow().getDecorView());
            if (!screen.equals(shown)) {
                System.out.println(screen);
                shown = screen;
            }
            Thread.sleep(200);
        }
    }
}
