/*
 * Applies a list of world prices to the euro currency fragment. Only entries whose code equals
 * "3-4-5" are used: their price and absolute change values are formatted into the fragment's
 * priceView, changesView and changesPercentView, and the sign of the raw change picks the
 * background drawables. Any exception while doing so is swallowed, so the fragment keeps showing
 * what it had.
 */
package com.telvevan.atihamrah.fragment.dashboard;

import android.os.Build;

import com.telvevan.R;
import com.telvevan.atihamrah.dto.response.AllWorldPrice;
import com.telvevan.atihamrah.dto.response.Response;
import com.telvevan.atihamrah.util.ThousandsSeparator;

import java.text.DecimalFormat;
import java.util.List;

import rx.Subscriber;

class EuroPriceObserver extends Subscriber {

    final DashboardCurrencyEuroFragment fragment;

    EuroPriceObserver(DashboardCurrencyEuroFragment dashboardCurrencyEuroFragment) {
        this.fragment = dashboardCurrencyEuroFragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object response) {
        onPriceResponse((Response<List<AllWorldPrice>>) response);

    }

    public void onPriceResponse(Response<List<AllWorldPrice>> response) {
        try {
            // Every entry is scanned. If several match, each overwrites the views in turn and the
            // last one stays shown.
            for (int i = 0; i < response.getResponse().size(); i++) {
                if (response.getResponse().get(i).getCode().equals("3-4-5")) {
                    double changeValue, changePercentValue;
                    double price = response.getResponse().get(i).getPrice();
                    // Math.abs drops the sign from the shown numbers; direction is conveyed only
                    // by the background drawables chosen below.
                    changeValue = Math.abs(response.getResponse().get(i).getChangeValue());
                    changePercentValue = Math.abs(response.getResponse().get(i).getChangePercent());
                    // "####.##" keeps at most two decimals and rounds half-even with no grouping,
                    // so 1234.567 becomes "1234.57" before ThousandsSeparator adds separators.
                    String formattedPrice = ThousandsSeparator.addThousandsSeparators(new DecimalFormat("####.##").format(price));
                    fragment.priceView.setText(formattedPrice);
                    DecimalFormat mFormatChange = new DecimalFormat("#.##");
                    // "#" rounds to a whole number, so a change of -1234.6 is shown from "1235".
                    String formattedChange = ThousandsSeparator.addThousandsSeparators(new DecimalFormat("#").format(changeValue));
                    // No separators are added to the percentage; 1.234 formats as "1.23" and is
                    // shown as "(1.23)".
                    String formattedChangePercent = mFormatChange.format(changePercentValue);
                    fragment.changesView.setText(formattedChange);
                    fragment.changesPercentView.setText("(" + formattedChangePercent + ")");
                    // View.setBackground exists only from API 16 (Jelly Bean), so older devices
                    // use the deprecated setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        // The raw, signed change is tested: positive gives the green-blue pair,
                        // negative the red pair and zero the transparent pair. NaN matches none of
                        // the three, so the backgrounds stay as they were.
                        if (response.getResponse().get(i).getChangeValue() > 0) {
                            fragment.changesView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.round_corner_green_blue_left));
                            fragment.changesPercentView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.round_corner_green_blue_right));
                        } else if (response.getResponse().get(i).getChangeValue() < 0) {
                            fragment.changesView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.round_corner_red_left));
                            fragment.changesPercentView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.round_corner_red_right));
                        } else if (response.getResponse().get(i).getChangeValue() == 0) {
                            fragment.changesView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.round_corner_transparent_left));
                            fragment.changesPercentView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.round_corner_transparent_right));
                        }
                    } else {
                        if (response.getResponse().get(i).getChangeValue() > 0) {
                            fragment.changesView.setBackground(fragment.getResources().getDrawable(R.drawable.round_corner_green_blue_left));
                            fragment.changesPercentView.setBackground(fragment.getResources().getDrawable(R.drawable.round_corner_green_blue_right));
                        } else if (response.getResponse().get(i).getChangeValue() < 0) {
                            fragment.changesView.setBackground(fragment.getResources().getDrawable(R.drawable.round_corner_red_left));
                            fragment.changesPercentView.setBackground(fragment.getResources().getDrawable(R.drawable.round_corner_red_right));
                        } else if (response.getResponse().get(i).getChangeValue() == 0) {
                            fragment.changesView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.round_corner_transparent_left));
                            fragment.changesPercentView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.round_corner_transparent_right));

                        }
                    }
                }
            }
        } catch (Exception e) {
            if (fragment.getActivity() != null) {
            }
        }
    }
}
