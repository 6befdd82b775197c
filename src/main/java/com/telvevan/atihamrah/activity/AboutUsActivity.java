/*
 * Hosts the about-us screen. It picks the orientation from boolean resources, lets BaseActivity
 * build the toolbar and drawer, then places one AboutUsFragment in the content layout. The system
 * back key finishes the activity instead of popping the fragment back stack.
 */
package com.telvevan.atihamrah.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.telvevan.R;
import com.telvevan.atihamrah.fragment.aboutUs.AboutUsFragment;

public class AboutUsActivity extends BaseActivity {

    boolean isTenInch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isTenInch = getResources().getBoolean(R.bool.ten_inch_device);
        // Orientation is requested before super.onCreate. BaseActivity.onCreate then makes the
        // same choice from the same resources.
        if (getResources().getBoolean(R.bool.portrait)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getResources().getBoolean(R.bool.landscape)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // This must run before BaseActivity.onPostCreate, which selects the drawer item with this
        // identifier. 14 is the identifier the drawer gives its about-us entry.
        BaseActivity.setNavSelection(14);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment aboutUsFragment = new AboutUsFragment();

        fragmentTransaction.replace(R.id.content_layout, aboutUsFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        aboutUsFragment.setRetainInstance(true);

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarTitle(getResources().getString(R.string.b_activity_about_us));
        // backButton is looked up in BaseActivity.onPostCreate, so this listener can only be
        // attached after the super call above.
        backButton.setOnClickListener(new AboutUsBackListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
