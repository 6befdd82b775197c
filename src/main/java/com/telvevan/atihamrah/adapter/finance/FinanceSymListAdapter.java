/*
 * Lists exchange symbols for single selection in a dialog or drop-down. setSymbols replaces the
 * list. getRowView binds a new or recycled row, styles it by comparing its position with
 * selectedPosition, and attaches a FinanceSymbolClickListener. That listener publishes the symbol
 * and calls setSelectedPosition, which notifies the adapter so every visible row redraws with the
 * new highlight.
 */
package com.telvevan.atihamrah.adapter.finance;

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

import java.util.ArrayList;
import java.util.List;

public class FinanceSymListAdapter extends ArrayAdapter {
    private Activity activity;
    private Context context;
    int resource;
    private List<ExchangeSymbol> symbols;
    /**
     * Starts at 0, so the first symbol shows as selected before any tap.
     */
    private int selectedPosition = 0;

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public Object getItem(int position) {
        return getSymbol(position);
    }

    public FinanceSymListAdapter(Activity activity, Context context, int resource) {
        super(context, resource);
        this.activity = activity;
        this.context = context;
        this.resource = resource;
        this.symbols = new ArrayList<>();
    }

    @Override // android.widget.ArrayAdapter, android.widget.BaseAdapter
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

    @Override // android.widget.ArrayAdapter, android.widget.BaseAdapter, android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

    public View getRowView(int position, View convertView, ViewGroup parent) {
        Wrapper wrapper;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        // The statement-type adapter inflates this same row layout.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_selection_dialog_list_home_page, parent, false);
            wrapper = new Wrapper(convertView);
            convertView.setTag(wrapper);
        } else {
            wrapper = (Wrapper) convertView.getTag();
        }
        // createFromAsset throws if the font file is missing from the app's assets.
        Typeface typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/CALIFR.TTF");
        wrapper.titleTv.setTypeface(typeface);
        // Both branches run on every bind because a recycled row keeps its old background and
        // icon. INVISIBLE keeps the icon's space.
        if (position == this.selectedPosition) {
            convertView.setBackgroundResource(R.drawable.background_item_list_selected_symbol_dialog_home_page);
            wrapper.selectImg.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundResource(R.drawable.background_item_list_symbol_dialog_home_page);
            wrapper.selectImg.setVisibility(View.INVISIBLE);
        }
        ExchangeSymbol symbol = this.symbols.get(position);
        wrapper.titleTv.setText(symbol.getSymbol());
        // A new listener is attached on each bind because a recycled row may now show a different
        // symbol and position.
        convertView.setOnClickListener(new FinanceSymbolClickListener(this, symbol, position));
        return convertView;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override // android.widget.ArrayAdapter, android.widget.BaseAdapter, android.widget.Adapter
    public int getCount() {
        // A null list, as after setSymbols(null), makes size throw, and the catch then reports
        // zero rows.
        try {
            return this.symbols.size();
        } catch (Exception e) {
            return 0;
        }
    }

    public ExchangeSymbol getSymbol(int postion) {
        return this.symbols.get(postion);
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    /**
     * The given list is kept by reference, so later changes to it appear on the next redraw.
     * selectedPosition is not reset, so the highlight stays on the same index, whichever symbol is
     * now there.
     */
    public void setSymbols(List<ExchangeSymbol> symbols) {
        this.activity = this.activity;
        this.symbols = symbols;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's selection icon and title, bound by Butter Knife from the row view in the
     * constructor.
     */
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
