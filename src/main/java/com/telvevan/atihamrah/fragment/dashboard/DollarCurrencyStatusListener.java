/*
 * Turns streamed item updates into brief highlights on dashboard cells. Each changed field that
 * has a matching cell gets its new value and colour at once, then is blanked to null text with a
 * transparent colour 600 ms later. All view work is posted to the given handler, so it runs on
 * that handler's thread rather than on the listener callback's thread. pendingUpdates keeps the
 * blank task for each field, so a newer update can cancel the older blank before it fires.
 * fieldName and fieldValue are shared fields, rewritten for every changed field of every update.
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

/**
 * Dollar twin of DashboardCurrencyStatusListener: streams item updates into the cells in
 * cellViews through DollarCellsResetTask and DollarCellUpdater, run on the given handler. The
 * package-private fields are read by those tasks.
 */
public class DollarCurrencyStatusListener extends BaseItemListener {
	String[] topKeys, bottomKeys;
	/**
	 * Overwritten for each changed field.
	 */
	String fieldValue;
	String fieldName;
	SharedPreferences preferences;
	HashMap<String, CTextView> cellViews;
	NumberConverter formatter;
	/**
	 * Holds at most one delayed text-null updater per field name.
	 */
	private HashMap<String, DollarCellUpdater> pendingUpdates = new HashMap<>();
	private Handler handler;

	public DollarCurrencyStatusListener(String[] topKeys, String[] bottomKeys, Handler handler, HashMap<String, CTextView> cellViews) {
		super("DashboardCurrencyStatusDollar");
		this.topKeys = topKeys;
		this.bottomKeys = bottomKeys;
		this.handler = handler;
		this.cellViews = cellViews;
	}

	@Override
	public void onListenStart(Subscription subscription) {
		super.onListenStart(subscription);
		// clear views
		handler.post(new DollarCellsResetTask(this));
	}

	@Override
	public void onItemUpdate(ItemUpdate itemUpdate) {
		super.onItemUpdate(itemUpdate);
		// Snapshot values get blue; live updates get red.
		int toColor = itemUpdate.isSnapshot() ? R.color.blue : R.color.red;
		for (Map.Entry<String, String> e : itemUpdate.getChangedFields().entrySet()) {
			fieldName = e.getKey();
			fieldValue = e.getValue();
			CTextView view = cellViews.get(fieldName);
			// Fields with no cell in cellViews are skipped, so no pending entry is ever created
			// for them.
			if (view != null) {
				// Only the newest delayed task per field stays active.
				DollarCellUpdater previousUpdater = pendingUpdates.get(fieldName);
				if (previousUpdater != null) {
					previousUpdater.cancel();
				}
				// The blank task is created before anything is posted, so it can be registered
				// here and then cancelled by a later update for the same field.
				DollarCellUpdater blankTask = new DollarCellUpdater(this, view, null, R.color.transparent);
				pendingUpdates.put(fieldName, blankTask);
				handler.post(new DollarCellUpdater(this, view, fieldValue, toColor));
				// Example: two updates for one field arrive at 0 ms and 400 ms. The first blank,
				// due at 600 ms, is cancelled at 400 ms, and the cell clears at 1000 ms.
				handler.postDelayed(blankTask, 600);
			}
		}
	}
}
