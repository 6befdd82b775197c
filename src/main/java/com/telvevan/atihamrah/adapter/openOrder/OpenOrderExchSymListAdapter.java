/*
 * Lists exchange symbols as selectable rows, one highlighted at a time. setSymbols supplies the
 * list and refreshes, and getCount, getItem and bindRow read that list instead of ArrayAdapter's
 * own storage. A tap on a row posts that symbol on the event bus and moves the highlight through
 * setSelectedIndex, which rebinds every visible row.
 */
package com.telvevan.atihamrah.adapter.openOrder;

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

public class OpenOrderExchSymListAdapter extends ArrayAdapter {

    private Activity activity;
    private Context context;
    int resourceId;
    /**
     * Defaults to 0, so the first symbol is highlighted until a row is tapped. setSymbols keeps
     * this value, so a new list shows the old index highlighted.
     */
    private int selectedIndex;

    private List<ExchangeSymbol> symbols;

    @Override
    public Object getItem(int position) {
        return getSymbol(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public OpenOrderExchSymListAdapter(Activity activity, Context context, int resourceId) {
        super(context, resourceId);
        this.activity = activity;
        this.context = context;
        this.resourceId = resourceId;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return bindRow(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return bindRow(pos, cnvtView, prnt);
    }

    /**
     * Rows use the same layout as the order-direction list, so both adapters share one Wrapper
     * shape.
     */
    public View bindRow(final int position, View convertView, ViewGroup parent) {

        Wrapper viewHolder;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_selection_dialog_list_home_page, parent, false);
            // Creates a ViewHolder and store references to the two children views
            viewHolder = new Wrapper(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Wrapper) convertView.getTag();
        }
        // The typeface is rebuilt from the asset on every bind.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/CALIFR.TTF");
        viewHolder.titleTv.setTypeface(font);

        // Both branches set the background and the icon, so a recycled row never keeps another
        // row's highlight.
        if (position == selectedIndex) {
            convertView.setBackgroundResource(R.drawable.background_item_list_selected_symbol_dialog_home_page);
            viewHolder.selectImg.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundResource(R.drawable.background_item_list_symbol_dialog_home_page);
            viewHolder.selectImg.setVisibility(View.INVISIBLE);
        }

        ExchangeSymbol symbol = symbols.get(position);
        viewHolder.titleTv.setText(symbol.getSymbol());
        // Built afresh on each bind, so a recycled row reports its current symbol and position.
        convertView.setOnClickListener(new OpenOrderExchSymItemClickListener(this, symbol, position));
        return convertView;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setSymbols is called, symbols is null and size() throws. The catch then leaves
        // the count at 0, so an unset list shows no rows instead of failing.
        int count = 0;
        try {
            count = symbols.size();
        } catch (Exception ignored) {
        }
        return count;
    }

    public ExchangeSymbol getSymbol(int id) {
        // Throws for an index outside the list, as List.get does.
        return symbols.get(id);
    }

    public void setSymbols(List<ExchangeSymbol> symbols) {
        this.symbols = symbols;
        notifyDataSetChanged();
    }

    static class Wrapper {

        @BindView(R.id.item_selection_home_page_title_tv)
        CTextView titleTv;

        @BindView(R.id.item_selection_home_page_enable_icon)
        ImageView selectImg;

        public Wrapper(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }
}
