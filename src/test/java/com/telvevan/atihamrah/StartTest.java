/*
 * Checks the launch guard: a MainActivity set up in a fresh app, with no login yet, immediately
 * starts LoginActivity and finishes itself.
 */
package com.telvevan.atihamrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telvevan.atihamrah.activity.LoginActivity;
import com.telvevan.atihamrah.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutTokenMainActivityShowsLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedActivity returns the intent the activity fired during setup.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Closing login must not uncover this screen without a login.
        assertTrue(main.isFinishing());
    }
}
