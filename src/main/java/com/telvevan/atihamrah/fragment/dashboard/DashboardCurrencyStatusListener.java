/*
 * Turns streaming item updates into cell changes posted to a UI Handler. onListenStart keeps the
 * Subscription and posts EuroCellsResetTask, which sets every keyed cell to "-". onItemUpdate
 * matches each changed field to a CTextView through cellViews. For each match it posts a
 * EuroCellUpdater with the new text at once and a null-text EuroCellUpdater 600 ms later. The
 * delayed task is kept per field in pendingUpdates so that a newer update can cancel it. The
 * updaters and the reset task read and write this listener's package fields.
 */
package com.telvevan.atihamrah.fragment.dashboard;

import android.content.SharedPreferences;
import android.os.Handler;

import com.lightstreamer.client.ItemUpdate;
import com.lightstreamer.client.Subscription;
import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.services.streaming.BaseItemListener;
import com.telvevan.atihamrah.util.NumberConverter;

import java.util.HashMap;
import java.util.Map;

public class DashboardCurrencyStatusListener extends BaseItemListener {
	String[] topKeys, bottomKeys;
	/**
	 * Overwritten for each changed field.
	 */
	String fieldValue;
	String fieldName;
	SharedPreferences preferences;
	/**
	 * Maps field names to cell views. EuroCellUpdater finds the percent cell by comparing a view,
	 * by identity, with the "ChangePercent" entry here.
	 */
	HashMap<String, CTextView> cellViews = null;
	private Subscription subscription;
	/**
	 * Holds the latest delayed null-text task for each field name, so only the most recent one can
	 * still run.
	 */
	private HashMap<String, EuroCellUpdater> pendingUpdates = new HashMap<>();
	private Handler handler;

	NumberConverter formatter;

	/**
	 * @param topKeys
	 *            keys for top cells
	 * @param bottomKeys
	 *            keys for bottom cells
	 * @param handler
	 *            handler for processing data
	 * 
	 * @param cellViews
	 *            dictionary of keys to text views
	 */
	public DashboardCurrencyStatusListener(String[] topKeys, String[] bottomKeys, Handler handler, HashMap<String, CTextView> cellViews) {
        super("DashboardCurrencyStatusEuro");
        this.topKeys = topKeys;
		this.bottomKeys = bottomKeys;
		this.handler = handler;
		this.cellViews = cellViews;
	}

	@Override
	public void onListenStart(Subscription subscription) {
		super.onListenStart(subscription);
		// Kept so updateFields can read the subscription's stored value for a field; onListenEnd
		// sets it back to null.
		this.subscription = subscription;
		// clear views
		handler.post(new EuroCellsResetTask(this));
	}

	@Override
	public void onListenEnd(Subscription subscription) {
		super.onListenEnd(subscription);
		this.subscription = null;
	}

	@Override
	public void onItemUpdate(ItemUpdate itemUpdate) {
		super.onItemUpdate(itemUpdate);
		// Both calls walk the same changed fields, matched through cellViews, and differ only in
		// the compareHistory flag.
		updateFields(itemUpdate, topKeys, true);
		updateFields(itemUpdate, bottomKeys, false);
	}
	
	/**
	 * @param itemUpdate
	 *            the update info
	 * @param keys
	 *            the key set to access the views
	 * @param compareHistory
	 *            should determine up/down with history
	 */
	private void updateFields(ItemUpdate itemUpdate, String[] keys, boolean compareHistory) {
		boolean isSnapshot = itemUpdate.isSnapshot();
		String itemName = itemUpdate.getItemName();
		int toColor;
		for (Map.Entry<String, String> e : itemUpdate.getChangedFields()
				.entrySet()) {
			String fieldValue = e.getValue();
			String fieldName = e.getKey();
			this.fieldName = fieldName;
			this.fieldValue = fieldValue;

			CTextView view = cellViews.get(fieldName);
			if (view != null) {
				// Snapshot updates are given blue; live updates get the colour chosen by the
				// branch below.
				if (!isSnapshot) {
					if (compareHistory) {
						double diff = 0;
						String historyValue = subscription.getValue(itemName,
								fieldName);
						// If either value fails to parse as a double, diff stays 0.
						try {
							diff = Double.parseDouble(fieldValue)
									- Double.parseDouble(historyValue);
						} catch (NumberFormatException numberFormatException) {
							// do nothing
						}
						if (diff < 0) {
							toColor = R.color.red;
						} else {
							toColor = R.color.red;
						}
					} else {
						toColor = R.color.red;
					}
				} else {
					toColor = R.color.blue;
				}
				// Example: updates for one field arrive at 0 ms and 400 ms. The second cancels the
				// blank task due at 600 ms, so only the one due at 1000 ms runs.
				EuroCellUpdater previousUpdater = pendingUpdates.get(fieldName);
				if (previousUpdater != null) {
					previousUpdater.cancel();
				}
				EuroCellUpdater blankTask = new EuroCellUpdater(this, view, null,
						R.color.transparent);

				pendingUpdates.put(fieldName, blankTask);

				handler.post(new EuroCellUpdater(this, view, fieldValue,
						toColor));
				handler.postDelayed(blankTask, 600);
			}
		}
    }
}
