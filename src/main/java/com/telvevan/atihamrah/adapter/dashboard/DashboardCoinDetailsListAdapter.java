/*
 * Builds the rows of a list or spinner of world prices, each showing a title, price, change and
 * daily low and high. getView and getDropDownView both route to getRowView, which inflates
 * row_list for a new row and keeps a Wrapper in the view's tag, so ButterKnife lookups happen only
 * when a row is created. The language read from AppConfig.languageManager picks the title field.
 * The shown change figures are absolute values, so the sign of the change value is carried only by
 * the text color.
 */
package com.telvevan.atihamrah.adapter.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager;
import com.telvevan.atihamrah.dto.response.AllWorldPrice;
import com.telvevan.atihamrah.util.NumberConverter;
import com.telvevan.atihamrah.util.ThousandsSeparator;

import java.math.BigDecimal;
import java.util.List;

public class DashboardCoinDetailsListAdapter extends ArrayAdapter<AllWorldPrice> {

    private Context context;
    int resource;
    private List<AllWorldPrice> prices;
    NumberConverter formatter;


    public DashboardCoinDetailsListAdapter(final Context context, int resource, List<AllWorldPrice> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.prices = objects;
        formatter = new NumberConverter(AppConfig.languageManager.getCurrentLanguage());

    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup parent) {
        return getRowView(i, view, parent);
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        return getRowView(i, view, parent);
    }

    /**
     * Reuses the given view when it is non-null, and its tag must then be a Wrapper set by this
     * method or the cast fails. Position i indexes prices directly, so it must be below
     * prices.size().
     */
    public View getRowView(final int i, View view, ViewGroup parent) {

        final Wrapper viewHolder;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {
            view = inflater.inflate(R.layout.row_list, parent,
                    false);

            viewHolder = new Wrapper(view);

            view.setTag(viewHolder);
        } else {
            viewHolder = (Wrapper) view.getTag();
        }

        // Prints at most two fraction digits and drops trailing zeros: 2.456 gives "2.46" and 3.0
        // gives "3".
        java.text.NumberFormat nf = new java.text.DecimalFormat(
                "####.##");

        AllWorldPrice model = prices.get(i);
        viewHolder.price = prices.get(i);

        // Only Persian and English set the title; under any other language the row keeps whatever
        // title it last had.
        if (LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage()) {
            viewHolder.tv_gold_rate.setText(String.valueOf(viewHolder.price.getTitle()));
        } else if (LanguageManager.LANGUAGE.LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage()) {
            viewHolder.tv_gold_rate.setText(String.valueOf(viewHolder.price.getEnTitle()));
        }

        // intValue truncates toward zero before abs, so a change of -1234.7 is shown as 1234, and
        // the sign is shown by the color set below.
        String changeValueText = ThousandsSeparator.addThousandsSeparators(String.valueOf(Math.abs(model.getChangeValue().intValue())));
        String changePercentText = nf.format(Math.abs(model.getChangePercent().doubleValue()));
        viewHolder.tv_changes.setText(changeValueText + "\n(" + changePercentText + ")");

        // The price goes through its string form into BigDecimal, and intValue drops the fraction,
        // so 1234.99 shows as 1234 before grouping.
        String priceFloat = ThousandsSeparator.addThousandsSeparators(String.valueOf(new BigDecimal(String.valueOf(model.getPrice())).intValue()));
        viewHolder.tv_price.setText(priceFloat);

        int min = model.getMinPrice().intValue();
        int max = model.getMaxPrice().intValue();


        String minFloat = ThousandsSeparator.addThousandsSeparators(String.valueOf(min));

        String maxFloat = ThousandsSeparator.addThousandsSeparators(String.valueOf(max));

        viewHolder.tv_min.setText(minFloat);
        viewHolder.tv_max.setText(maxFloat);

        viewHolder.tv_max.setTextColor(getContext().getResources().getColor(R.color.white));
        viewHolder.tv_min.setTextColor(getContext().getResources().getColor(R.color.white));
        viewHolder.tv_price.setTextColor(getContext().getResources().getColor(R.color.white));


        // Zero counts as a rise and gets green_blue_300; only a negative change value turns red.
        if (model.getChangeValue().doubleValue() >= 0)
            viewHolder.tv_changes.setTextColor(getContext().getResources().getColor(R.color.green_blue_300));
        else viewHolder.tv_changes.setTextColor(getContext().getResources().getColor(R.color.red));
        return view;
    }

    /**
     * ButterKnife fills these fields from the row. price is the one last bound to this row.
     */
    public static class Wrapper {
        @BindView(R.id.tv_gold_rate) public CTextView
         tv_gold_rate;
        @BindView(R.id.tv_changes) public CTextView
         tv_changes;
        @BindView(R.id.tv_price) public CTextView
         tv_price;
        @BindView(R.id.tv_max) public CTextView
         tv_max;
        @BindView(R.id.tv_min) public CTextView
         tv_min;

        public AllWorldPrice price;

        public Wrapper(View view) {
            // Fills the @BindView fields from the row; getRowView relies on this having run before
            // it sets any text.
            ButterKnife.bind(this, view);
        }
    }
}
