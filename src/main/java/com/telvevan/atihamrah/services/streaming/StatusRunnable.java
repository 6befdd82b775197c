/*
 * When run, maps a streaming client status string to a status bar text and icon, reads the text
 * from the activity's resources and hands both to StatusBarFragment. Only the two DISCONNECTED
 * statuses show the offline text with ic_visibility_r. Every other status, including STALLED,
 * CONNECTING and any unlisted value, shows the online text with ic_visibility.
 */
package com.telvevan.atihamrah.services.streaming;

import android.app.Activity;

import com.telvevan.R;
import com.telvevan.atihamrah.fragment.StatusBar.StatusBarFragment;

/** Runnable that shows the connection status in the status bar.
 * <BR>It is posted by onStatusChange. */
public class StatusRunnable implements Runnable {
    private String status;
    private Activity activity; // used to read the status strings

    public Activity getActivity() { return activity; }

    public StatusRunnable(String status, Activity activity) {
        this.status = status;
        this.activity = activity;
    }

    private void showStatus(String status, int icon) {
        StatusBarFragment.setStatusText(status, icon);
    }

    /**
     * Switching on a String requires status to be non-null. For example, "DISCONNECTED:WILL-RETRY"
     * shows offline while the client retries, and "CONNECTED:WS-POLLING" shows online.
     */
    @Override public void run() {
        // map the status to a text and an icon
        switch(status)
        {
            case "CONNECTING":
                // Resources are read only when run executes, so the activity must be non-null at
                // that point.
                showStatus(getActivity().getResources().getString(R.string.status_online), R.drawable.ic_visibility);
                break;

            case "CONNECTED:STREAM-SENSING":
                showStatus(getActivity().getResources().getString(R.string.status_online), R.drawable.ic_visibility);
                break;

            case "DISCONNECTED":
                showStatus(getActivity().getResources().getString(R.string.status_offline), R.drawable.ic_visibility_r);
                break;
            case "DISCONNECTED:WILL-RETRY":
                showStatus(getActivity().getResources().getString(R.string.status_offline), R.drawable.ic_visibility_r);
                break;
            case "CONNECTED:HTTP-STREAMING":
                showStatus(getActivity().getResources().getString(R.string.status_online),R.drawable.ic_visibility);
                break;
            case "CONNECTED:WS-STREAMING":
                showStatus(getActivity().getResources().getString(R.string.status_online),R.drawable.ic_visibility);
                break;
            case "CONNECTED":
                showStatus(getActivity().getResources().getString(R.string.status_online),R.drawable.ic_visibility);
                break;
            case "CONNECTED:WS-POLLING":
                showStatus(getActivity().getResources().getString(R.string.status_online),R.drawable.ic_visibility);
                break;
            case "STALLED":
                showStatus(getActivity().getResources().getString(R.string.status_online),R.drawable.ic_visibility);
                break;
            // Unlisted statuses fall back to the online text and icon, the same as the connected
            // cases.
            default:
                showStatus(getActivity().getResources().getString(R.string.status_online),R.drawable.ic_visibility);
                break;
        }
    }

}
