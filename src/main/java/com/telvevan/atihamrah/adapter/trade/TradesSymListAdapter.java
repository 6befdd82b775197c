/*
 * Supplies a selectable list of exchange symbols for both the closed view and the dropdown rows.
 * setSymbols provides the data and triggers a redraw; until then getCount reports zero, so no rows
 * are requested. Tapping a row goes through TradesSymClickListener, which posts the symbol on the
 * bus and calls setSelectedPosition to move the highlight.
 */
package com.telvevan.atihamrah.adapter.trade;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;

import java.util.List;

public class TradesSymListAdapter extends ArrayAdapter {

    private List<ExchangeSymbol> symbols;
    int layoutResId;
    private Context context;
    private Activity activity;
    /**
     * Index of the highlighted row. As an int field it starts at 0, so the first symbol is marked
     * until a row is tapped.
     */
    private int selectedPosition;

    public TradesSymListAdapter(Activity activity, Context context, int layoutResourceId) {
        super(context, layoutResourceId);
        this.activity = activity;
        this.context = context;
        this.layoutResId = layoutResourceId;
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
     * Works like the order-type list. The Wrapper is kept in the row tag so recycled rows reuse
     * their views, and both branches set the highlight state because a recycled row may still show
     * the old one.
     */
    public View bindView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        Wrapper tradesSymWrapper;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (rowView == null) {
            rowView = layoutInflater.inflate(R.layout.item_selection_dialog_list_home_page, parent, false);
            tradesSymWrapper = new Wrapper(rowView);
            rowView.setTag(tradesSymWrapper);
        } else {
            tradesSymWrapper = (Wrapper) rowView.getTag();
        }
        Typeface typeface = Typeface
                .createFromAsset(context.getAssets(), "fonts/CALIFR.TTF");
        tradesSymWrapper.titleTv.setTypeface(typeface);
        if (position == selectedPosition) {
            rowView.setBackgroundResource(R.drawable.background_item_list_selected_symbol_dialog_home_page);
            tradesSymWrapper.selectImg.setVisibility(View.VISIBLE);
        } else {
            rowView.setBackgroundResource(R.drawable.background_item_list_symbol_dialog_home_page);
            tradesSymWrapper.selectImg.setVisibility(View.INVISIBLE);
        }
        final ExchangeSymbol exchangeSymbol = this.symbols.get(position);
        tradesSymWrapper.titleTv.setText(exchangeSymbol.getSymbol());
        // A new listener on every bind keeps the captured symbol and position in step with the
        // row's current slot.
        rowView.setOnClickListener(new TradesSymClickListener(this, exchangeSymbol, position));
        return rowView;
    }

    /**
     * notifyDataSetChanged rebinds the visible rows, which clears the old highlight and draws the
     * new one.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    /**
     * When symbols is still null, size() throws, and the catch turns that into a count of zero.
     */
    @Override
    public int getCount() {
        int count = 0;
        try {
            count = this.symbols.size();
        } catch (Exception e) {
            // no symbols set yet
        }
        return count;
    }

    public ExchangeSymbol getSymbol(int position) {
        return symbols.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getSymbol(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The list reference is stored as given, not copied.
     */
    public void setSymbols(List<ExchangeSymbol> exchangeSymbols) {
        this.activity = activity;
        this.symbols = exchangeSymbols;
        notifyDataSetChanged();
    }

    static class Wrapper {
        @BindView(R.id.item_selection_home_page_enable_icon)
        ImageView selectImg;
        @BindView(R.id.item_selection_home_page_title_tv)
        CTextView titleTv;

        public Wrapper(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
