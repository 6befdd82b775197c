/*
 * Parses the server's date/time string and writes the time into the status bar's time view. On
 * error it calls loadDateTime again, so failures keep retrying for as long as the network check
 * passes.
 */
package com.telvevan.atihamrah.fragment.StatusBar;

import com.telvevan.atihamrah.dto.response.GetDateTime;
import com.telvevan.atihamrah.dto.response.Response;
import com.telvevan.atihamrah.util.sundatepicker.date.JalaliDate;

import rx.Subscriber;

final class DateTimeSubscriber extends Subscriber {

	@Override
	public void onNext(Object response) {
		updateDateTime((Response<GetDateTime>)response);

	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable e) {
		StatusBarFragment.loadDateTime();

	}

	public void updateDateTime(Response<GetDateTime> response) {
		String date = null, minutes, hours;

		String dateTime = response.getResponse().getValue();

		// Fixed positions are used: characters 0–9 hold the date, 11–12 the hour and 13–15 the
		// rest of the time. A shorter string throws StringIndexOutOfBoundsException.
		date = dateTime.substring(0, 10);
		hours = dateTime.substring(11, 13);
		minutes = dateTime.substring(13, 16);

		// Converts to a 12-hour clock: hour "15" becomes "3", "12" stays "12" and "00" stays "00".
		if (Integer.valueOf(hours).intValue() > 12) {
			hours = String.valueOf(Integer.valueOf(hours).intValue() - 12);

		}

		int year = Integer.parseInt(date.trim().substring(0, 4));
		int month = Integer.parseInt(date.trim().substring(5, 7));
		int day = Integer.parseInt(date.trim().substring(8, 10));

		JalaliDate jalaliDate = new JalaliDate(year, month, day);

		String dayOfWeek = String.valueOf(jalaliDate.getDayName());

		String time = hours + minutes;

		time = StatusBarFragment.numberFormatter.convert(time);
		StatusBarFragment.timeText.setText(time);

	}

}
