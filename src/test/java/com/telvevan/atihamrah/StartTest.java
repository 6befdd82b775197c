package com.telvevan.atihamrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.telvevan.R;

import com.telvevan.atihamrah.activity.LoginActivity;
import com.telvevan.atihamrah.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutTokenMainActivityShowsLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withSavedSessionMainActivityStaysWithDrawer() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("token", "saved-token").putString("lsToken", "saved-ls-token").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(main).getNextStartedActivity());
        ListView drawerList = AppDriver.find(main.getWindow().getDecorView(), ListView.class);
        List<String> texts = AppDriver.texts(drawerList);
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.b_slidemenu_dashboard)));
        assertTrue(texts.contains(main.getString(R.string.b_slidemenu_send_order)));
    }
}
