/*
 * Runs the messages screen: onCreate sets the orientation, registers with AppConfig, and fills one
 * container with a status bar fragment and another with MessageListFragment. showMessageContent
 * switches the toolbar into a detail layout, hides the status bar, plays a colour reveal and swaps
 * the list for the given content fragment; restoreToolbar undoes each of those steps and puts the
 * same list fragment back. On ten-inch layouts showTabletMessage shows a title and text in a
 * separate panel. detailOpen and that panel's visibility decide what back does, and a
 * StreamClientListener is attached to AppConfig.client only between onResume and onPause.
 */
package com.telvevan.atihamrah.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import at.markushi.ui.RevealColorView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.lightstreamer.client.ClientListener;
import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.fragment.StatusBar.StatusBarFragment;
import com.telvevan.atihamrah.fragment.message.MessageContentFragment;
import com.telvevan.atihamrah.fragment.message.MessageListFragment;
import com.telvevan.atihamrah.services.streaming.StreamClient;
import com.telvevan.atihamrah.services.streaming.StreamClientListener;

/**
 * The Class MessageActivity.
 */
public class MessageActivity extends BaseActivity {
    /**
     * Kept as a field so restoreToolbar and showMessageContent use the same manager;
     * showStockDetail declares a local with the same name.
     */
    FragmentManager fragmentManager;
    StreamClient streamClient;

    StatusBarFragment statusBarFragment;

    /**
     * One instance lives as long as the activity, so restoreToolbar puts back this same list, not
     * a new one.
     */
    MessageListFragment listFragment;

    /**
     * The tablet fields are assigned only when ten_inch_device is true; showTabletMessage
     * dereferences them unguarded, so it throws NullPointerException on other devices.
     */
    RelativeLayout tabletContentLayout;
    CTextView tabletTitle, tabletDescription;
    ImageButton tabletCloseButton;
    boolean tenInchDevice;
    /**
     * The client listener.
     */
    private ClientListener clientListener;

    /**
     * The handler.
     */
    private Handler handler;

    /**
     * The pn controls.
     */
    private boolean pnControls = false;

    /**
     * The stream active.
     */
    private boolean streamActive = false;

    /**
     * True from showMessageContent until restoreToolbar; on non-tablet devices onBackPressed uses
     * it to restore the list instead of finishing.
     */
    boolean detailOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate here; portrait wins unless only the
        // landscape flag is true.
        tenInchDevice = getResources().getBoolean(
                R.bool.ten_inch_device);
        if (getResources().getBoolean(R.bool.portrait)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getResources().getBoolean(R.bool.landscape)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message);

        BaseActivity.setNavSelection(11);


        streamClient = AppConfig.client;
        // The client is read and this activity registered before the listener is built, matching
        // the order in HomePageActivity.
        AppConfig.setCurrentActivity(this);

        handler = new Handler();
        // The Handler binds to the main thread running onCreate; the listener is attached only in
        // onResume.
        clientListener = new StreamClientListener(this, handler);


        /*
         * Displaying Status bar Fragment
         */
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        statusBarFragment = new StatusBarFragment();
        fragmentTransaction.replace(R.id.status_bar_framelayout_message_activity, statusBarFragment);
        fragmentTransaction.addToBackStack(null);
        // The status bar is committed with state loss allowed, while the list below uses plain
        // commit, which throws if state was already saved.
        fragmentTransaction.commitAllowingStateLoss();

        /*
         *  Displaying List Fragment
		 */
        listFragment = new MessageListFragment();
        FragmentTransaction fragmentTransactionNavFragment = fragmentManager.beginTransaction();
        fragmentTransactionNavFragment.replace(R.id.content_framelayout_message_activity, listFragment);
        fragmentTransactionNavFragment.addToBackStack(null);
        fragmentTransactionNavFragment.commit();

        // Reads the resource again instead of tenInchDevice; both give the same value.
        if (getResources().getBoolean(
                R.bool.ten_inch_device)) {
            tabletContentLayout = (RelativeLayout) findViewById(R.id.message_content_tablet_framelayout);
            tabletTitle = (CTextView) findViewById(R.id.message_content_tablet_title_tv);
            tabletDescription = (CTextView) findViewById(R.id.message_content_tablet_description_tv);
            tabletCloseButton = (ImageButton) findViewById(R.id.close_message_tablet_btn);
            // Wires the panel's close button; this exists only in the tablet layout.
            tabletCloseButton.setOnClickListener(new MessageSlideOutClickListener(this));

        }

        // The static status bar flag is set to false here, while the home screen sets it to true.
        StatusBarFragment.setExpanded(false);

    }

    /**
     * Acts only when the panel is hidden: a call while a message is showing is ignored, so the
     * first message stays until back closes the panel.
     */
    public void showTabletMessage(String title, String description) {
        if (tabletContentLayout.getVisibility() != View.VISIBLE) {
            tabletDescription.setText(description);
            tabletTitle.setText(title);
            Animation slide = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_in_bottom);
            if (tabletContentLayout.getVisibility() == View.VISIBLE)
                tabletContentLayout.setVisibility(View.GONE);
            // Made visible before the animation starts so the panel is drawn while it slides in.
            tabletContentLayout.setVisibility(View.VISIBLE);
            tabletContentLayout.startAnimation(slide);

        }
    }


    @Override
    public void onBackPressed() {

        if (getResources().getBoolean(
                R.bool.ten_inch_device)) {
            // On tablets a first back slides the panel out and hides it, and only a back with the
            // panel already hidden finishes the activity.
            if (tabletContentLayout.getVisibility() == View.VISIBLE) {
                Animation slide = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
                tabletContentLayout.startAnimation(slide);
                tabletContentLayout.setVisibility(View.GONE);
            } else {
                finish();
            }
        } else if (detailOpen) {
            // On other devices back from an open message returns to the list instead of finishing.
            restoreToolbar();
        } else {
            finish();
        }


    }

    /**
     * Reverses showMessageContent step by step: restores the normal toolbar buttons and title,
     * shows the status bar again, plays a dark blue reveal from the navigation button and replaces
     * the content with listFragment. Each open and close pushes a back stack entry, so one open
     * and close cycle adds two.
     */
    final void restoreToolbar() {
        CTextView contentTitle = toolbar.findViewById(R.id.toolbar_message_content_title_tv);
        contentTitle.setVisibility(View.GONE);
        MaterialRippleLayout closeButton = toolbar.findViewById(R.id.ripple_close_btn);
        closeButton.setVisibility(View.GONE);
        MaterialRippleLayout navigationButton = toolbar.findViewById(R.id.ripple_navigation_btn);
        navigationButton.setVisibility(View.VISIBLE);
        MaterialRippleLayout rippleBack = toolbar.findViewById(R.id.ripple_back_btn);
        rippleBack.setVisibility(View.VISIBLE);
        CTextView titleTV = toolbar.findViewById(R.id.toolbar_title_tv);
        titleTV.setVisibility(View.VISIBLE);
        statusBarFragment.setContentVisible(true);
        revealFrom(toolbar.findViewById(R.id.ripple_navigation_btn), getResources().getColor(R.color.dark_blue_500));
        FragmentTransaction fragmentTransactionNavFragment = fragmentManager.beginTransaction();
        fragmentTransactionNavFragment.replace(R.id.content_framelayout_message_activity, listFragment);
        fragmentTransactionNavFragment.addToBackStack(null);
        fragmentTransactionNavFragment.commit();
        findViewById(R.id.status_bar_framelayout_message_activity).setVisibility(View.VISIBLE);
        detailOpen = false;

    }

    /**
     * <p>
     * Refreshes the message list adapters
     * </p>
     */

    public void refreshMessageLists() {
        // Both the private and public adapters are refreshed in the one list fragment that is kept
        // for the activity's lifetime.
        listFragment.refreshPrivateAdapter();
        listFragment.refreshPublicAdapter();

    }

    /**
     * Sets detailOpen first, then hides the navigation, back and title views and the status bar,
     * shows the message title and close button, plays a green-blue reveal from the toolbar back
     * button and swaps in messageContentFragment.
     */
    public void showMessageContent(MessageContentFragment messageContentFragment) {
        detailOpen = true;
        CTextView contentTitle = toolbar.findViewById(R.id.toolbar_message_content_title_tv);
        contentTitle.setVisibility(View.VISIBLE);
        MaterialRippleLayout closeButton = toolbar.findViewById(R.id.ripple_close_btn);
        closeButton.setVisibility(View.VISIBLE);
        MaterialRippleLayout navigationButton = toolbar.findViewById(R.id.ripple_navigation_btn);
        navigationButton.setVisibility(View.GONE);
        MaterialRippleLayout rippleBack = toolbar.findViewById(R.id.ripple_back_btn);
        rippleBack.setVisibility(View.GONE);
        CTextView titleTV = toolbar.findViewById(R.id.toolbar_title_tv);
        titleTV.setVisibility(View.GONE);
        statusBarFragment.setContentVisible(false);
        findViewById(R.id.status_bar_framelayout_message_activity).setVisibility(View.GONE);
        revealFrom(toolbar.findViewById(R.id.toolbar_back_btn), getResources().getColor(R.color.green_blue_400));
        closeButton.setOnClickListener(new MessageCloseClickListener(this));
        FragmentTransaction fragmentTransactionNavFragment = fragmentManager.beginTransaction();
        fragmentTransactionNavFragment.replace(R.id.content_framelayout_message_activity, messageContentFragment);
        fragmentTransactionNavFragment.addToBackStack(null);
        fragmentTransactionNavFragment.commit();
        // The subject is read from the fragment object, so it works although the commit above has
        // only been scheduled.
        contentTitle.setText(messageContentFragment.getSubject());
    }


    /**
     * Starts the toolbar reveal at the trigger button's centre with a start radius of half its
     * height, for 940 ms; for example, a 48 px tall button gives a start radius of 24.
     */
    public void revealFrom(View triggerButton, int color) {
        RevealColorView revealColorView = toolbar.findViewById(R.id.toolbar_reveal);


        Point offset = centerOffset(revealColorView, triggerButton);

        revealColorView.reveal(offset.x, offset.y, color,
                triggerButton.getHeight() / 2, 940, null);
    }

    /**
     * Returns the trigger's centre relative to the target's top-left, both from screen
     * coordinates; for example, a 48x48 button at (300, 40) and a target at (0, 24) give (300 +
     * 24, 40 - 24 + 24) = (324, 40).
     */
    private Point centerOffset(View target, View triggerButton) {
        int[] destLoc = new int[2];
        triggerButton.getLocationOnScreen(destLoc);

        int[] srcLoc = new int[2];
        target.getLocationOnScreen(srcLoc);

        destLoc[0] = (destLoc[0] - srcLoc[0]) + triggerButton.getWidth() / 2;
        destLoc[1] = (destLoc[1] - srcLoc[1]) + triggerButton.getHeight() / 2;

        return new Point(destLoc[0], destLoc[1]);

    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Call superclass
        super.onPostCreate(savedInstanceState);

        // Set title
        setToolbarTitle(getResources().getString(R.string.message_activity_title));
        // Replaces the back handler that BaseActivity's backButton would otherwise use on this
        // screen.
        backButton.setOnClickListener(new MessageBackClickListener(this));


    }


    /**
     * Returns 0 when there is no intent, no extras or no "itemNum" key, since Bundle.getInt
     * defaults to 0.
     */
    private int getRequestedItem() {
        int requestedItem = 0;

        Intent intent = getIntent();
        if (intent != null) {
            Bundle intentBundle = intent.getExtras();
            if (intentBundle != null) {
                requestedItem = intentBundle.getInt("itemNum");
            }
        }

        return requestedItem;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Stored so the following onResume reads the new extras through getRequestedItem.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        // Call superclass
        super.onPause();

        streamClient.removeClientListener(clientListener);
        // The listener is removed in onPause and added back in onResume, so stream events reach
        // this activity only while it is in the foreground.
        streamClient.setPaused(false);
    }

    @Override
    public void onResume() {
        // Call superclass
        super.onResume();

        // Add to this client
        streamClient.addClientListener(clientListener);
        streamActive = streamClient.setAutoRetry(false);

        int requestedItem = getRequestedItem();

        if (requestedItem == 0
                && findViewById(R.id.list_layout) == null
                && requestedItem == 0) {
            // Example: with no "itemNum" extra and no view with id list_layout, 0 becomes 2 and a
            // new status bar fragment is shown; if list_layout exists, it stays 0 and
            // showStockDetail is skipped.
            requestedItem = 2;
        }

        if (requestedItem != 0) {

            // Show item details tablet/mobile
            showStockDetail(requestedItem);
        }
    }

    /**
     * <p>
     * Show details of stock details
     * </p>
     *
     * @param item
     */
    public void showStockDetail(int item) {
        // Status
        Log.v("MessageActivity", "Stock detail selected");

        // Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // This local shadows the statusBarFragment field, which keeps pointing to the fragment
        // from onCreate that this replace removes; restoreToolbar and showMessageContent still
        // call that field.
        StatusBarFragment statusBarFragment = new StatusBarFragment();

        // Put item number
        Bundle argBundle = new Bundle();
        // Unlike the home screen, only "item" and "pn_controls" are passed, with no clock values.
        argBundle.putInt("item", item);
        argBundle.putBoolean("pn_controls", pnControls);
        // Bind to fragment
        statusBarFragment.setArguments(argBundle);

        // Replace content with details fragment
        fragmentTransaction.replace(R.id.status_bar_framelayout_message_activity, statusBarFragment,
                "DETAILS_FRAGMENT");
        // Add to end of stack
        fragmentTransaction.addToBackStack(null);

        // Commit fragment
        fragmentTransaction.commitAllowingStateLoss();
    }

}
