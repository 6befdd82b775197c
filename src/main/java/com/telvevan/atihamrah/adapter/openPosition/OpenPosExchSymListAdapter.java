/*
 * Shows a list of ExchangeSymbol entries as selectable rows, with one row highlighted. setSymbols
 * swaps in the list and redraws. getView and getDropDownView both go through bindView, which
 * reuses a row's Wrapper from its tag, marks the selected row and shows the trimmed symbol text. A
 * tap sends the ExchangeSymbol on the bus and moves the highlight through setSelectedPosition,
 * which redraws the list.
 */
package com.telvevan.atihamrah.adapter.openPosition;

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

public class OpenPosExchSymListAdapter extends ArrayAdapter {

    private Activity activity;
    private Context context;
    int layoutResId;
    private List<ExchangeSymbol> symbols;
    /**
     * Defaults to 0, so the first row is highlighted until a row is tapped.
     */
    private int selectedPosition;

    @Override
    public Object getItem(int position) {
        return getExchangeSymbol(position);
    }

    public OpenPosExchSymListAdapter(Activity act, Context context, int layoutResourceId) {
        super(context, layoutResourceId);
        this.activity = act;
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

    public View bindView(final int position, final View recycledView, ViewGroup parent) {
        View convertView = recycledView;

        LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        Wrapper wrapper;
        // A new row is inflated and its Wrapper is kept as the tag; a recycled row brings back its
        // Wrapper.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_selection_dialog_list_home_page, parent, false);

            wrapper = new Wrapper(convertView);
            convertView.setTag(wrapper);

        } else {
            wrapper = (Wrapper) convertView.getTag();

        }
        Typeface fontRegular = Typeface.createFromAsset(context.getAssets(),
                "fonts/CALIFR.TTF");

        wrapper.titleTv.setTypeface(fontRegular);

        // Both branches set the background and the icon, so a recycled row shows only the current
        // selection.
        if (position == selectedPosition) {
            convertView.setBackgroundResource(R.drawable.background_item_list_selected_symbol_dialog_home_page);

            wrapper.selectImg.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundResource(R.drawable.background_item_list_symbol_dialog_home_page);

            wrapper.selectImg.setVisibility(View.INVISIBLE);
        }

        // With a null or empty list, no text and no click listener is set on the row.
        if (symbols != null && symbols.size() > 0) {

            ExchangeSymbol exchangeSymbol = symbols.get(position);
            if (exchangeSymbol.getSymbol() != null) {

                // A symbol of " ABC " shows as "ABC". A null symbol leaves the title text as it
                // was.
                wrapper.titleTv.setText(exchangeSymbol.getSymbol().trim());
            }

            // The listener is replaced on each bind so that it carries this row's current symbol
            // and position.
            convertView.setOnClickListener(new SymListClickListener(OpenPosExchSymListAdapter.this, exchangeSymbol, position));

        }
        return convertView;

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list throws inside the try and the count stays 0, so an adapter with no symbols
        // yet shows no rows.
        int result = 0;

        try {
            result = symbols.size();
        } catch (Exception ex) {

        }

        return result;
    }

    public ExchangeSymbol getExchangeSymbol(int position) {
        return symbols.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The adapter keeps this list itself and does not use ArrayAdapter's own storage, so getCount,
     * getItem and bindView all read this list.
     */
    public void setSymbols(List<ExchangeSymbol> symbols) {
        this.activity = activity;
        this.symbols = symbols;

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
