/*
 * Streams clock item updates into text views and schedules a follow-up task for each changed
 * field. For every changed field that has a view, it picks a color and posts a ClockUpdateTask
 * that sets the text at once. It also posts a second, null-value task 600 ms later as a reset.
 * pendingResets keeps one reset per field key, and a newer update deactivates the older reset. The
 * subscription stored at listen start supplies values for comparison and is cleared at listen end.
 */
package com.telvevan.atihamrah.fragment.StatusBar;

import android.content.SharedPreferences;
import android.os.Handler;

import com.lightstreamer.client.ItemUpdate;
import com.lightstreamer.client.Subscription;
import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.services.streaming.BaseItemListener;
import com.telvevan.atihamrah.util.NumberConverter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ClockStatusListener extends BaseItemListener {


    private String[] headerLabels = new String[]{"Value", "Value"};
    /**
     * Maps field names to views; fields absent from this map are ignored by updates and by the
     * clear task.
     */
    HashMap<String, CTextView> views = null;
    String[] deltaFields;
    String[] plainFields;
    NumberConverter translator;
    SharedPreferences preferences;
    /**
     * Holds the most recent reset task for each field key.
     */
    private HashMap<String, ClockUpdateTask> pendingResets = new HashMap<>();

    /**
     * All view work is posted here, so it runs on the thread of the handler's looper.
     */
    private Handler handler;

    private Subscription subscription;


    public ClockStatusListener(String[] deltaFields, String[] plainFields,
                               Handler handler, HashMap<String, CTextView> views) {
        super("StatusInfoForClock");
        this.deltaFields = deltaFields;
        this.plainFields = plainFields;
        this.handler = handler;
        this.views = views;
    }


    @Override
    public void onListenStart(Subscription subscription) {
        super.onListenStart(subscription);
        this.subscription = subscription;
        // Clearing is posted rather than done inline, so it runs on the handler thread like the
        // update tasks.
        this.handler.post(new ClockClearTask(this));
    }

    @Override
    public void onListenEnd(Subscription subscription) {
        super.onListenEnd(subscription);
        this.subscription = null;
    }

    @Override
    public void onItemUpdate(ItemUpdate itemUpdate) {
        super.onItemUpdate(itemUpdate);
        updateViews(itemUpdate, deltaFields, true);
        updateViews(itemUpdate, plainFields, false);
    }


    /**
     * Snapshot updates stay blue. Later updates turn red when a delta field's new value is below
     * the subscription's stored one, and green otherwise. For example, new "12.5" against stored
     * "13" gives -0.5 and red, while unparsable values leave the difference at zero and give
     * green.
     */
    private void updateViews(ItemUpdate itemUpdate, String[] fieldsList, boolean delta) {

        /** If the current update is for snapshot */
        boolean snapshot = itemUpdate.isSnapshot();

        String itemName = itemUpdate.getItemName();

        /** for each changed field/value pair in the current update, update the corresponding view */
        Iterator<Map.Entry<String, String>> fieldIterator = itemUpdate.getChangedFields().entrySet().iterator();

        while (fieldIterator.hasNext()) {

            Map.Entry<String, String> entry = fieldIterator.next();

            String value = entry.getValue();

            String key = entry.getKey();

            CTextView view = views.get(key);

            if (view != null) {

                int color = R.color.blue; // for snapshot

                /**
                 * If an update is not from a snapshot, compares a delta field's new value
                 * with the old one to establish whether it is an increment or a decrease.
                 */
                if (!snapshot) {

                    double diff = 0.0;

                    /**
                     * look for the old value to establish if it is an increment or a decrease
                     */
                    if (delta) {
                        String currentValue = subscription.getValue(
                                itemName, key);
                        try {
                            diff = Double.parseDouble(value)
                                    - Double.parseDouble(currentValue);
                        } catch (NumberFormatException nfe) {
                        }
                    }
                    color = (diff < 0.0) ? R.color.red : R.color.green;
                }

                // Cancelling the earlier reset means only the reset for the most recent update of
                // this field runs.
                ClockUpdateTask previousReset = pendingResets.get(key);
                if (previousReset != null)
                    previousReset.deactivate();

                ClockUpdateTask resetTask = new ClockUpdateTask(this, view, null, R.color.transparent);

                pendingResets.put(key, resetTask);

                this.handler.post(new ClockUpdateTask(this, view, value, color));

                /** runs the follow-up task after 600 milliseconds */
                this.handler.postDelayed(resetTask, 600);
            }
        }
    }

}
