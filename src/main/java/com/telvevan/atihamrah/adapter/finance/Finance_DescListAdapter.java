/*
 * Lists statement types for single selection, showing a localized title for each type's value.
 * setTypes supplies the array and the activity. getRowView reuses or inflates a row, highlights
 * the one at selectedPosition, sets the title and attaches a StatementTypeClickListener for that
 * row. setSelectedPosition notifies the adapter so the highlight moves on the next redraw.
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
import com.telvevan.atihamrah.dto.request.ImeStatementType;

public class Finance_DescListAdapter extends ArrayAdapter {
    private Activity activity;
    private Context context;
    int resource;
    /**
     * Stays null until setTypes runs, and getCount reads its length, so setTypes must come before
     * the list is shown.
     */
    private ImeStatementType[] types;
    /**
     * Starts at index 9, so the tenth type is highlighted until setSelectedPosition is called.
     * With fewer than ten types, no row is highlighted at first.
     */
    private int selectedPosition = 9;

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public Object getItem(int position) {
        return getType(position);
    }

    public Finance_DescListAdapter(Activity activity, Context context, int resource) {
        super(context, resource);
        this.activity = activity;
        this.context = context;
        this.resource = resource;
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
        ImeStatementType type = this.types[position];
        // Values 1 to 9 map to their own description strings, and 10 maps to the all-symbols
        // history title. The match ignores case but not surrounding spaces. Any other value sets
        // no text, so a recycled row keeps its old title.
        if (type.getValue().equalsIgnoreCase("1")) {
            wrapper.titleTv.setText(R.string.b_statement_desc_st1);
        } else if (type.getValue().equalsIgnoreCase("2")) {
            wrapper.titleTv.setText(R.string.b_statement_desc_st2);
        } else if (type.getValue().equalsIgnoreCase("3")) {
            wrapper.titleTv.setText(R.string.b_statement_desc_st3);
        } else if (type.getValue().equalsIgnoreCase("4")) {
            wrapper.titleTv.setText(R.string.b_statement_desc_st4);
        } else if (type.getValue().equalsIgnoreCase("5")) {
            wrapper.titleTv.setText(R.string.b_statement_desc_st5);
        } else if (type.getValue().equalsIgnoreCase("6")) {
            wrapper.titleTv.setText(R.string.b_statement_desc_st6);
        } else if (type.getValue().equalsIgnoreCase("7")) {
            wrapper.titleTv.setText(R.string.b_statement_desc_st7);
        } else if (type.getValue().equalsIgnoreCase("8")) {
            wrapper.titleTv.setText(R.string.b_statement_desc_st8);
        } else if (type.getValue().equalsIgnoreCase("9")) {
            wrapper.titleTv.setText(R.string.b_statement_desc_st9);
        } else if (type.getValue().equalsIgnoreCase("10")) {
            wrapper.titleTv.setText(R.string.all_symbol_history_page);
        }
        // The listener captures this row's type and position, and a fresh one is set on each bind
        // because recycled views move between rows.
        convertView.setOnClickListener(new StatementTypeClickListener(this, type, position));
        return convertView;
    }

    /**
     * Notifying redraws every visible row, which clears the old highlight and draws the new one in
     * the same pass.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override // android.widget.ArrayAdapter, android.widget.BaseAdapter, android.widget.Adapter
    public int getCount() {
        return this.types.length;
    }

    public ImeStatementType getType(int postion) {
        return this.types[postion];
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the given array itself along with the activity. The selected index is not reset, so it
     * stays on the same position for the new types.
     */
    public void setTypes(Activity activity, ImeStatementType[] types) {
        this.activity = activity;
        this.types = types;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's selection icon and title, bound by Butter Knife in the constructor. Both ids
     * must exist in the row view, or binding throws.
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
