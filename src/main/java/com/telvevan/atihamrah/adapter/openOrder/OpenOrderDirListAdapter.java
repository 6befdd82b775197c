/*
 * Lists order directions (buy, sell, all) as selectable rows, with one entry highlighted. Rows
 * come from the types array given to setTypes rather than from ArrayAdapter's own storage, so
 * getItem, getCount and bindRow all read that array. Each bound row gets a click listener that
 * posts its OrderType on the event bus and calls setSelectedIndex. setSelectedIndex refreshes
 * every row, so only the new choice shows the selected background and icon.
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
import com.telvevan.atihamrah.dto.request.OrderType;

public class OpenOrderDirListAdapter extends ArrayAdapter {

    private Activity activity;
    private Context context;
    int resourceId;
    /**
     * Starts at 2, so the third row is highlighted before any tap.
     */
    private int selectedIndex = 2;

    private OrderType[] types;

    @Override
    public Object getItem(int position) {
        return getType(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public OpenOrderDirListAdapter(Activity activity, Context context, int resourceId) {
        // No list is passed to the superclass, because the rows are read from types.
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
        // The typeface is built from the asset on every bind and is not cached.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/CALIFR.TTF");
        viewHolder.titleTv.setTypeface(font);

        if (position == selectedIndex) {
            convertView.setBackgroundResource(R.drawable.background_item_list_selected_symbol_dialog_home_page);
            viewHolder.selectImg.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundResource(R.drawable.background_item_list_symbol_dialog_home_page);
            viewHolder.selectImg.setVisibility(View.INVISIBLE);
        }

        OrderType type = types[position];
        // Values "0", "1" and "-1" map to the buy, sell and all labels. Any other value leaves the
        // title as the recycled row had it.
        if (type.getValue().equalsIgnoreCase("0")) {
            viewHolder.titleTv.setText(R.string.b_order_type_buy);
        } else if (type.getValue().equalsIgnoreCase("1")) {
            viewHolder.titleTv.setText(R.string.b_order_type_sell);
        } else if (type.getValue().equalsIgnoreCase("-1")) {
            viewHolder.titleTv.setText(R.string.b_order_type_all);
        }
        // A new listener replaces the old one on every bind, so a recycled row always reports its
        // current type and position.
        convertView.setOnClickListener(new OpenOrderDirItemClickListener(this, type, position));
        return convertView;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count is fixed at three, so setTypes must supply at least three types before the
        // list is drawn, and rows past the third are never shown.
        return 3;
    }

    public OrderType getType(int id) {
        return types[id];
    }

    /**
     * Replaces the activity given to the constructor along with the types.
     */
    public void setTypes(Activity activity, OrderType[] types) {
        this.activity = activity;
        this.types = types;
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
