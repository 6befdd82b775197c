/*
 * Shows a list of trades, one row each with symbol, side, quantity, price and date-time.
 * clearTrades replaces the backing list and notifies the view, while addTrade only appends.
 * bindView formats each TradeList field for display, colors the price and the side, and picks the
 * date form from the current app language.
 */
package com.telvevan.atihamrah.adapter.trade;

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
import com.telvevan.atihamrah.dto.response.TradeList;
import com.telvevan.atihamrah.util.ThousandsSeparator;
import com.telvevan.atihamrah.util.sundatepicker.date.JalaliDate;

import java.util.ArrayList;

public class TradesListAdapter extends ArrayAdapter {
    int layoutResId;
    private Context context;
    private ArrayList<TradeList> trades;
    /**
     * Holds the position most recently bound by bindView. It is -1 until the first row is drawn.
     */
    int currentPosition = -1;

    public TradesListAdapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
        this.context = context;
        this.layoutResId = layoutResourceId;
        trades = new ArrayList<>();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    /**
     * getView and getDropDownView both use this method. The row's Wrapper is kept in the view tag,
     * so recycled rows skip the view lookups.
     */
    public View bindView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        Wrapper wrapper;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (rowView == null) {
            rowView = layoutInflater.inflate(R.layout.row_list, parent, false);
            wrapper = new Wrapper(rowView);
            rowView.setTag(wrapper);
        } else {
            wrapper = (Wrapper) rowView.getTag();
        }

        TradeList trade = trades.get(position);
        // intValue drops any fraction before the separator utility formats the digits, so a price
        // of 1234.9 becomes the digits 1234 here.
        String price = String.valueOf(trade.getPrice().intValue());
        price = ThousandsSeparator.addThousandsSeparators(price);
        wrapper.tv_symbol.setText(String.valueOf(trade.getSymbol()));
        wrapper.tv_count.setText(String.valueOf(trade.getQuantity()));
        wrapper.tv_count.setTextColor(getContext().getResources().getColor(R.color.white));
        // Reads fixed character positions of the trimmed trade date: 0–3 are the year, 5–6 the
        // month, 8–9 the day and 11–18 the time. The string must therefore be at least 19
        // characters after trimming, or substring throws, and those slices must be digits for
        // parseInt. For example, "07" at positions 5–6 gives month 7.
        int year = Integer.parseInt(trade.getTradeDate().trim().substring(0, 4));
        int month = Integer.parseInt(trade.getTradeDate().trim().substring(5, 7));
        int day = Integer.parseInt(trade.getTradeDate().trim().substring(8, 10));
        String date = String.valueOf(new JalaliDate(year, month, day).getPersianDate());
        String time = trade.getTradeDate().trim().substring(11, 19);
        wrapper.tv_price.setText(price);
        wrapper.tv_price.setTextColor(getContext().getResources().getColor(R.color.green_blue_300));

        // In Farsi mode the row shows the JalaliDate rendering of the parsed numbers; in English
        // mode it shows the first ten raw characters. Both modes append the same time, and any
        // other language sets no date text here.
        if (LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage()) {
            wrapper.tv_date_time.setText(date + " " + time);
        } else if (LanguageManager.LANGUAGE.LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage()) {
            wrapper.tv_date_time.setText(trade.getTradeDate().trim().substring(0, 10) + " " + time);
        }

        // The raw side is written first, so an unknown value still appears. The four known sides,
        // compared in lower case, replace it with a resource string, and only buy and sell also
        // set a color.
        wrapper.tv_direction.setText("" + trade.getTradeSide());
        if (trade.getTradeSide().toLowerCase().equals("buy")) {
            wrapper.tv_direction.setText(R.string.b_order_type_buy);
            wrapper.tv_direction.setTextColor(getContext().getResources().getColor(R.color.green_blue_300));
        } else if (trade.getTradeSide().toLowerCase().equals("sell")) {
            wrapper.tv_direction.setText(R.string.b_order_type_sell);
            wrapper.tv_direction.setTextColor(getContext().getResources().getColor(R.color.red));
        } else if (trade.getTradeSide().toLowerCase().equals("cross")) {
            wrapper.tv_direction.setText(R.string.b_order_type_all);
        } else if (trade.getTradeSide().toLowerCase().equals("none")) {
            wrapper.tv_direction.setText(R.string.b_order_type_none);
        }
        currentPosition = position;
        return rowView;
    }

    /**
     * Replaces the list rather than emptying it, then notifies so the view shows no rows.
     */
    public void clearTrades() {
        trades = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addTrade(TradeList trade) {
        trades.add(trade);
    }

    @Override
    public Object getItem(int position) {
        return getTrade(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return trades.size();
    }

    public TradeList getTrade(int position) {
        return trades.get(position);
    }

    static class Wrapper {
        @BindView(R.id.tv_det1)
        CTextView tv_symbol;
        @BindView(R.id.tv_det2)
        CTextView tv_direction;
        @BindView(R.id.tv_det3)
        CTextView tv_count;
        @BindView(R.id.tv_det4)
        CTextView tv_price;
        @BindView(R.id.tv_det5)
        CTextView tv_date_time;

        public Wrapper(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
