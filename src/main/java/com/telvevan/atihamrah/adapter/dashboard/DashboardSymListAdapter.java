/*
 * Shows exchange symbols as rows with the symbol, last price, change and the day's high and low,
 * reusing the row_list layout. getView and getDropDownView share getRowView, which inflates a row
 * when none is given, keeps its Wrapper in the view tag, stores the bound symbol on that Wrapper
 * and hands the Wrapper to a click listener. Change figures are shown as absolute values, and
 * their sign is shown only by color.
 */
package com.telvevan.atihamrah.adapter.dashboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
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
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;
import com.telvevan.atihamrah.util.ThousandsSeparator;

import java.util.List;

public class DashboardSymListAdapter extends ArrayAdapter<ExchangeSymbol> {
    private Context context;
    private final String orderKey = "key_order_dashboard";
    private final String orderIdKey = "key_order_id_dashboard";
    private final String orderSymbolKey = "key_order_symbol_dashboard";
    private final String orderCommodityKey = "key_order_commidity_dashboard";
    private final String orderSymbolNameKey = "key_order_symbol_name_dashboard";
    private final String orderPriceKey = "key_order_price_dashboard";
    private final String orderVolumeKey = "key_order_volume_dashboard";
    private final String sendOrderKey = "key_send_order_dashboard";

    private List<ExchangeSymbol> symbols;
    int layoutRes;
    Activity activity;

    /**
     * ArrayAdapter starts with no items here and symbols stays null.
     */
    public DashboardSymListAdapter(Activity activity, Context context, int resource) {
        super(context, resource);
        this.activity = activity;
        this.context = context;
        this.layoutRes = resource;
    }

    /**
     * ArrayAdapter's count is built from the same list that getRowView indexes through symbols.
     */
    public DashboardSymListAdapter(Activity activity, Context context, int resource, List<ExchangeSymbol> symbols) {
        super(context, resource, symbols);
        this.activity = activity;
        this.context = context;
        this.layoutRes = resource;
        this.symbols = symbols;

    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup parent) {
        return getRowView(i, view, parent);
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        return getRowView(i, view, parent);
    }

    String orderPrice;
    String orderVolume;
    String symbolIsin;
    String symbolName;

    /**
     * A non-null view must carry a Wrapper tag set here, and i must be a valid index into symbols.
     */
    public View getRowView(int i, View view, ViewGroup parent) {

        Wrapper wrapper;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = inflater.inflate(R.layout.row_list, parent,
                    false);
            wrapper = new Wrapper(view);
            view.setTag(wrapper);
        } else {
            wrapper = (Wrapper) view.getTag();
        }


        Typeface.createFromAsset(context.getAssets(), "fonts/CALIFR.TTF");

        // Two fraction digits at most with trailing zeros dropped: a percent of -3.456 becomes
        // "3.46" after abs.
        java.text.NumberFormat nf = new java.text.DecimalFormat(
                "####.##");

        // Stored on the Wrapper so whatever holds the Wrapper, such as the click listener below,
        // can reach this row's current symbol.
        wrapper.symbol = symbols.get(i);
        // Both language branches show the same trimmed symbol; other languages leave the recycled
        // row's text unchanged.
        if (LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage()) {
            wrapper.tv_gold_rate.setText(String.valueOf(wrapper.symbol.getSymbol().trim()));
        } else if (LanguageManager.LANGUAGE.LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage()) {
            wrapper.tv_gold_rate.setText(String.valueOf(wrapper.symbol.getSymbol().trim()));
        }

        // intValue truncates before abs, so a value of -250.9 is shown as 250.
        String lastTradedVal = ThousandsSeparator.addThousandsSeparators(String.valueOf(Math.abs(wrapper.symbol.getLastTradedValue().intValue())));
        String lastTradedValPercent = nf.format(Math.abs(wrapper.symbol.getLastTradedValuePercent().doubleValue()));
        wrapper.tv_changes.setText(lastTradedVal + "\n(" + lastTradedValPercent + ")");

        // Price, high and low go through String.valueOf of their raw values, without the intValue
        // step used for the change.
        String lastTradedPrice = ThousandsSeparator.addThousandsSeparators(String.valueOf(wrapper.symbol.getLastTradedPrice()));
        wrapper.tv_price.setText(lastTradedPrice);

        String highTradedPrice = ThousandsSeparator.addThousandsSeparators(String.valueOf(wrapper.symbol.getHighTradedPrice()));
        wrapper.tv_max.setText(highTradedPrice);

        String lowTradedPrice = ThousandsSeparator.addThousandsSeparators(String.valueOf(wrapper.symbol.getLowTradedPrice()));
        wrapper.tv_min.setText(lowTradedPrice);


        // The color follows the sign of the percent, not of the value; zero counts as
        // green_blue_300.
        if (wrapper.symbol.getLastTradedValuePercent() < 0.0d)
            wrapper.tv_changes.setTextColor(getContext().getResources().getColor(R.color.red_300));
        else
            wrapper.tv_changes.setTextColor(getContext().getResources().getColor(R.color.green_blue_300));


        wrapper.tv_price.setTextColor(getContext().getResources().getColor(R.color.white));
        wrapper.tv_max.setTextColor(getContext().getResources().getColor(R.color.white));
        wrapper.tv_min.setTextColor(getContext().getResources().getColor(R.color.white));

        // The listener gets the Wrapper whose symbol field was just set to this row's item.
        view.setOnClickListener(new DashboardSymbolClickListener(this, wrapper));
        return view;
    }

    /**
     * ButterKnife fills these fields from the row. symbol is the one last bound to it.
     */
    public static class Wrapper {

        @BindView(R.id.tv_gold_rate) CTextView
         tv_gold_rate;
        @BindView(R.id.tv_changes) public CTextView
         tv_changes;
        @BindView(R.id.tv_price) public CTextView
         tv_price;
        @BindView(R.id.tv_max) public CTextView
         tv_max;
        @BindView(R.id.tv_min) public CTextView
         tv_min;

        public ExchangeSymbol symbol;

        public Wrapper(View view) {
            // Fills the @BindView fields; this must run before getRowView sets any text.
            ButterKnife.bind(this, view);
        }
    }
}
