/*
 * Receives the customer-state response and writes its figures into StatusBarFragment's static
 * views. Each amount is formatted with grouping and up to five decimals, then passed through the
 * fragment's number converter before it is shown. The state text depends on the current language,
 * and the call-margin icon depends on the customer state. After that it requests the date and time
 * again, rebuilds the static status subscription and, if an item was chosen earlier, subscribes it
 * again.
 */
package com.telvevan.atihamrah.fragment.StatusBar;

import com.lightstreamer.client.Subscription;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.AppConstants;
import com.telvevan.atihamrah.core.LanguageManager;
import com.telvevan.atihamrah.dto.response.ImeCustomerStatus;
import com.telvevan.atihamrah.dto.response.Response;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import rx.Subscriber;

/**
 * Completion and errors are ignored, so a failed request leaves every view unchanged.
 */
class CustomerStateSubscriber extends Subscriber {
	
	final StatusBarFragment fragment;
	CustomerStateSubscriber(StatusBarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable e) {

	}

	@Override
	public void onNext(Object response) {

		// The cast is unchecked; a payload that is not a Response fails here with a
		// ClassCastException.
		updateCustomerState((Response<ImeCustomerStatus>)response);

	}
	
	public void updateCustomerState(Response<ImeCustomerStatus> response) {
		String number = null;
		// Example: 1234567.891 becomes "1,234,567.891", and 5.0 becomes "5" because optional
		// decimal digits drop trailing zeros.
		NumberFormat formmater = new DecimalFormat("#,###.#####");

		number = formmater.format(response.getResponse().getImeOnlineCustomerStateInfo().getMargin());
		// numberFormatter is created in the fragment's onCreateView, so this code depends on that
		// view having been built first.
		number = StatusBarFragment.numberFormatter.convert(number);

		StatusBarFragment.minimumGuaranteeText.setText(number);

		number = formmater.format(response.getResponse().getImeOnlineCustomerStateInfo().getInitialMargin());
		number = StatusBarFragment.numberFormatter.convert(number);
		StatusBarFragment.initialMarginText.setText(number);

		number = formmater.format(response.getResponse().getImeOnlineCustomerStateInfo().getAvailableBalance());
		number = StatusBarFragment.numberFormatter.convert(number);
		StatusBarFragment.availableBalanceText.setText(number);

		number = formmater.format(response.getResponse().getImeOnlineCustomerStateInfo().getCustomerOrderPosition());
		number = StatusBarFragment.numberFormatter.convert(number);
		StatusBarFragment.orderPositionText.setText(number);

		number = formmater.format(response.getResponse().getImeOnlineCustomerStateInfo().getBalance());
		number = StatusBarFragment.numberFormatter.convert(number);
		StatusBarFragment.userBudgetText.setText(number);
		
		// Farsi shows getStatus and English shows getCustomerState; any other language leaves the
		// previous text in place.
		if (LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage()) {

			StatusBarFragment.callMarginStateText.setText(response.getResponse().getImeOnlineCustomerStateInfo().getStatus());

		} else if (LanguageManager.LANGUAGE.LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage()) {
			StatusBarFragment.callMarginStateText.setText(response.getResponse().getImeOnlineCustomerStateInfo().getCustomerState());

		}

		
		// The match ignores case through toLowerCase, and an unrecognised state keeps the last
		// icon. In each branch the bitmap is cleared so the background drawable is what shows.
		if
		(response.getResponse().getImeOnlineCustomerStateInfo().getCustomerState().toLowerCase().equals("none")){
			StatusBarFragment.callMarginImage.setImageBitmap(null);
			StatusBarFragment.callMarginImage.setBackgroundResource(R.drawable.ic_call_margin_gray);
		}else if(response.getResponse().getImeOnlineCustomerStateInfo().getCustomerState().toLowerCase().equals("normal"))
		{
			StatusBarFragment.callMarginImage.setImageBitmap(null);
			StatusBarFragment.callMarginImage.setBackgroundResource(R.drawable.ic_call_margin);
		}
		else if(response.getResponse().getImeOnlineCustomerStateInfo().getCustomerState().toLowerCase().equals("atrisk"))
		{
			StatusBarFragment.callMarginImage.setImageBitmap(null);
			StatusBarFragment.callMarginImage.setBackgroundResource(R.drawable.ic_call_margin_orange);
		}
		else if(response.getResponse().getImeOnlineCustomerStateInfo().getCustomerState().toLowerCase().equals("callmargin"))
		{
			StatusBarFragment.callMarginImage.setImageBitmap(null);
			StatusBarFragment.callMarginImage.setBackgroundResource(R.drawable.ic_call_margin_red);
		}
		// Each customer-state update also starts a new date/time request.
		StatusBarFragment.loadDateTime();

		// A fresh MERGE subscription keyed by broker id and user name replaces the static one; it
		// is only configured and registered when selectedItem is non-zero.
		StatusBarFragment.statusSubscription = new Subscription("MERGE", AppConstants.getBrokerId() + "_" + AppConstants.getUsername(),
				StatusBarFragment.statusFieldValues);
		if (StatusBarFragment.selectedItem != 0) {
			StatusBarFragment.subscribeItem(StatusBarFragment.selectedItem);
		}
		
	}

}
