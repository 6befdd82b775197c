/*
 * Receives world prices from an RxJava stream and writes one entry's price, absolute change and
 * absolute change percent into the static price, change and change-percent views of the dollar
 * fragment. onNext casts the untyped item and passes it to showDollarPrice, which picks the entry
 * by comparing each code with a fixed string and colours both change views by the sign of the raw
 * change value. Completion and errors are ignored, and any exception while processing is
 * swallowed, so processing simply stops where it failed.
 */
package com.telvevan.atihamrah.fragment.dashboard;

import android.os.Build;
import android.util.Log;

import com.telvevan.R;
import com.telvevan.atihamrah.dto.response.AllWorldPrice;
import com.telvevan.atihamrah.dto.response.Response;
import com.telvevan.atihamrah.util.ThousandsSeparator;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import rx.Subscriber;

class DollarPriceObserver extends Subscriber {
    /**
     * The fragment that created this observer
     */
    final RXDashboardCurrencyDollarFragment fragment;

    /**
     * Builds a new DollarPriceObserver instance
     */
    DollarPriceObserver(RXDashboardCurrencyDollarFragment fragment) {
        // The fragment is kept to reach its resources for the background drawables.
        this.fragment = fragment;
    }

    /**
     * Called when a new result is returned
     *
     * @param object the object that is returned by the observable
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object object) {
        // The cast is unchecked; an item of another type throws here, before the try block inside
        // showDollarPrice.
        showDollarPrice((Response<List<AllWorldPrice>>) object);
    }

    /**
     * Called when the observable has completed
     */
    @Override
    public void onCompleted() {
    }

    /**
     * Called when an error occurs during the call
     *
     * @param e the exception that was thrown by the call
     */
    @Override
    public void onError(Throwable e) {
    }

    /**
     * Shows Dollar price to the user
     *
     * @param object contains the dollar price
     */
    public void showDollarPrice(Response<List<AllWorldPrice>> object) {
        Log.i("onnext", "12");
        try {
            double firstChange = 0;

            // Reading element 0 makes an empty or null response throw at once; the catch below
            // swallows it, so no view changes.
            firstChange = Math.abs(object.getResponse().get(0).getChangeValue());

            for (int i = 0; i < object.getResponse().size(); i++) {

                // Every matching entry rewrites the same views, so if several entries match, the
                // last one wins; an entry with a null code throws and ends the loop.
                if (object.getResponse().get(i).getCode().equals("3-4-9")) {

                    double price = 0;
                    price = object.getResponse().get(i).getPrice();

                    double change = 0;
                    // Change and percent are shown as absolute values; the sign is conveyed only
                    // by the background colour chosen below.
                    change = Math.abs(object.getResponse().get(i).getChangeValue());

                    double changepercent = 0;
                    changepercent = Math.abs(object.getResponse().get(i).getChangePercent());


                    // The pattern keeps at most two decimals and drops trailing zeros, so 42150.5
                    // becomes "42150.5" and 42150.0 becomes "42150" before separators are added.
                    String formattedPrice = ThousandsSeparator.addThousandsSeparators(new DecimalFormat("####.##").format(price));
                    RXDashboardCurrencyDollarFragment.priceView.setText(formattedPrice);

                    // setBackground only exists from API 16, so older devices go through the
                    // deprecated setBackgroundDrawable with the same drawables.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        // Positive change selects the green-blue pair, negative the red pair and
                        // zero the transparent pair; a NaN change fails all three tests and keeps
                        // the previous backgrounds.
                        if (object.getResponse().get(i).getChangeValue() > 0) {
                            RXDashboardCurrencyDollarFragment.changeView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.round_corner_green_blue_left));
                            RXDashboardCurrencyDollarFragment.changePercentView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.round_corner_green_blue_right));
                        } else if (object.getResponse().get(i).getChangeValue() < 0) {
                            RXDashboardCurrencyDollarFragment.changeView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.round_corner_red_left));
                            RXDashboardCurrencyDollarFragment.changePercentView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.round_corner_red_right));
                        } else if (object.getResponse().get(i).getChangeValue() == 0) {
                            RXDashboardCurrencyDollarFragment.changeView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.round_corner_transparent_left));
                            RXDashboardCurrencyDollarFragment.changePercentView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.round_corner_transparent_right));
                        }
                    } else {
                        if (object.getResponse().get(i).getChangeValue() > 0) {
                            RXDashboardCurrencyDollarFragment.changeView.setBackground(fragment.getResources().getDrawable(R.drawable.round_corner_green_blue_left));
                            RXDashboardCurrencyDollarFragment.changePercentView.setBackground(fragment.getResources().getDrawable(R.drawable.round_corner_green_blue_right));
                        } else if (object.getResponse().get(i).getChangeValue() < 0) {
                            RXDashboardCurrencyDollarFragment.changeView.setBackground(fragment.getResources().getDrawable(R.drawable.round_corner_red_left));
                            RXDashboardCurrencyDollarFragment.changePercentView.setBackground(fragment.getResources().getDrawable(R.drawable.round_corner_red_right));
                        } else if (object.getResponse().get(i).getChangeValue() == 0) {
                            RXDashboardCurrencyDollarFragment.changeView.setBackground(fragment.getResources().getDrawable(R.drawable.round_corner_transparent_left));
                            RXDashboardCurrencyDollarFragment.changePercentView.setBackground(fragment.getResources().getDrawable(R.drawable.round_corner_transparent_right));
                        }
                    }


                    // The percent keeps up to two decimals with half-even rounding, so 0.456 is
                    // shown as "(0.46)".
                    NumberFormat myFormatter = new DecimalFormat("#.##");
                    String formattedChangePercent = myFormatter.format(changepercent);

                    // The change is rounded to a whole number first, so 1250.6 becomes "1251"
                    // before separators are added.
                    String formattedChange = ThousandsSeparator.addThousandsSeparators(new DecimalFormat("#").format(change));
                    RXDashboardCurrencyDollarFragment.changeView.setText(formattedChange);
                    RXDashboardCurrencyDollarFragment.changePercentView.setText("(" + formattedChangePercent + ")");
                }
            }
        } catch (Exception e) {
            if (fragment.getActivity() != null) {
            }
        }
    }
}
