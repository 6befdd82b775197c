/*
 * Listens to a streamed item and writes each changed field into the text view mapped to it in
 * holder, briefly flashing its background to show the kind of change. onListenStart keeps the
 * subscription and sets every mapped view to "N/A"; onItemUpdate handles the numeric fields,
 * coloured by the direction of the change, and then the other fields, which do not compare values.
 * All view work is posted to the given handler as UpdateRunnable instances: one sets the value and
 * colour at once, and a second clears the background after 600 ms unless a newer update for that
 * field has invalidated it first.
 */
package com.telvevan.atihamrah.fragment.homepage;

import android.graphics.Color;
import android.os.Handler;

import com.lightstreamer.client.ItemUpdate;
import com.lightstreamer.client.Subscription;
import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.services.streaming.BaseItemListener;
import com.telvevan.atihamrah.util.NumberConverter;
import com.telvevan.atihamrah.util.TextColorHelper;
import com.telvevan.atihamrah.util.ThousandsSeparator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DeepInfo extends BaseItemListener {

    NumberConverter numberConverter;
    private Subscription sub;
    private Handler handler;
    private String[] fieldsList = {"latp", "lsp", "tvu", "htp", "lotp", "oi", "oic"};
    String[] otherFields;
    String[] numericFields;
    HashMap<String, CTextView> holder = null;
    /**
     * Holds the pending background reset of each field so that a newer update can cancel it.
     */
    private HashMap<String, UpdateRunnable> turnOffRunnables = new HashMap<String, UpdateRunnable>();

    /**
     * Fields in numericFields have their new value compared with the one the subscription holds;
     * otherFields are coloured without any comparison.
     */
    public DeepInfo(final String[] numericFields,String[] otherFields, Handler handler, HashMap<String, CTextView> holder) {
        super("DeepInfo");
        this.numericFields= numericFields;
        this.otherFields = otherFields;
        this.handler = handler;
        this.holder = holder;
    }


    public void onListenStart(final Subscription sub) {
        super.onListenStart(sub);

        // updateView reads current field values through sub, so it is only usable between
        // onListenStart and onListenEnd.
        this.sub = sub;
        handler.post(new Runnable() {
            @Override
            public synchronized void run() {
                resetHolder(holder,numericFields );
                resetHolder(holder,otherFields );

            }
            private void resetHolder(HashMap<String, CTextView> holder, String[] fields) {
                for (int i = 0; i < fields.length; i++) {
                    CTextView tv = holder.get(fields[i]);
                    if (tv!=null)
                        tv.setText("N/A");

                }
            }
        });
    }

    public void onListenEnd(Subscription sub) {
        super.onListenEnd(sub);
        this.sub = null;
    }

    public void onItemUpdate(ItemUpdate itemUpdate) {
        super.onItemUpdate(itemUpdate);
        updateView(itemUpdate, numericFields, true);
        updateView(itemUpdate, otherFields, false);
    }

    /**
     * A snapshot flashes blue. A live update flashes red when the value fell and green otherwise:
     * "100" to "98.5" gives a delta of -1.5 and red. With setColors false or a value that does not
     * parse, delta stays 0, so the flash is green.
     */
    private void updateView(final ItemUpdate itemUpdate,  String[] fieldNames, boolean setColors) {

        final boolean isSnapshot = itemUpdate.isSnapshot();
        String quoteName= itemUpdate.getItemName();

        // Only the fieldNames changed in this update are visited, and fields with no mapped view
        // are skipped.
        for (Map.Entry<String, String> e : itemUpdate.getChangedFields().entrySet()) {
            final String value = e.getValue();
            final String field = e.getKey();
            final CTextView tv = holder.get(field);
            if (tv == null || !Arrays.asList(fieldNames).contains(field))
                continue;
            int colorResId = R.color.transparent;
            if (!isSnapshot) {
                final String oldValue;
                double delta = 0;
                if (setColors) {
                    oldValue = sub.getValue(quoteName, field);
                    try {
                        delta = Double.parseDouble(value) - Double.parseDouble(oldValue);
                    } catch (NumberFormatException nfe) {
                        delta = 0;
                    }
                }
                colorResId = delta < 0 ? R.color.red : R.color.green;
            } else {
                colorResId = R.color.blue;
            }

            // Invalidating the earlier reset keeps it from clearing this newer flash before its
            // own 600 ms have passed.
            final UpdateRunnable oldRunnable = this.turnOffRunnables.get(field);
            if (oldRunnable != null) {
                oldRunnable.invalidate();

            }

            // A null text makes this runnable restore only the background and leave the text as it
            // is.
            UpdateRunnable runnable = new UpdateRunnable(this,tv, null,
                    R.color.transparent);
            this.turnOffRunnables.put(field, runnable);

            handler.post(new UpdateRunnable(this,tv, value,
                    colorResId));
            handler.postDelayed(runnable, 600);
        }
    }

    /**
     * run and invalidate are synchronized because invalidate is called from the listener thread
     * while run executes on the handler's thread, and the lock makes the cleared flag visible to
     * run.
     */
    static class UpdateRunnable implements Runnable {
        final DeepInfo deepInfo;
        private CTextView view;
        private String text;
        private int background;
        private boolean valid;

        UpdateRunnable( DeepInfo deepInfo,  CTextView tv, String text, int resourceId) {
            this.deepInfo  = deepInfo;
            valid = true;
            this.view = tv;
            this.text = text;
            this.background = resourceId;
        }

        @Override
        public synchronized void run() {
            deepInfo.numberConverter = new NumberConverter(AppConfig.languageManager.getCurrentLanguage());
            if (valid) {
                if (this.text!=null) {
                    this.view.setText(ThousandsSeparator.addThousandsSeparators(text.toString()));
                }
                this.view.setBackgroundResource(this.background);
                // Every update sets the same fixed text colour, whatever the direction of the
                // change.
                TextColorHelper.setTextColor(this.view, Color.parseColor("#28d8b2"));
                this.view.invalidate();
            }
        }

        public synchronized void invalidate() {
            this.valid = false;
        }

    }
}
