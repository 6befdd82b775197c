/*
 * Shows a fixed list of three order types as selectable rows for a list or a drop-down, with one
 * row highlighted. setOrderTypes supplies the array and redraws the list. getView and
 * getDropDownView both go through bindView, which reuses a row's Wrapper from its tag, marks the
 * selected row and labels the row by its OrderType value. A tap on a row sends that OrderType on
 * the bus and moves the highlight through setSelectedPosition, which redraws the list.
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
import com.telvevan.atihamrah.dto.request.OrderType;

public class OpenPosExchDirListAdapter extends ArrayAdapter {

    private Activity activity;
    private Context context;
    int layoutResId;
    private OrderType[] orderTypes;
    /**
     * Starts at 2, so the third row is highlighted until a row is tapped or setSelectedPosition is
     * called.
     */
    private int selectedPosition = 2;


    @Override
    public Object getItem(int position) {
        return getOrderType(position);
    }

    public OpenPosExchDirListAdapter(Activity act, Context context, int layoutResourceId) {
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

    /**
     * orderTypes must be set with at least three entries before the view draws, because getCount
     * reports 3 and this method indexes the array by position.
     */
    public View bindView(final int position, final View recycledView, ViewGroup parent) {
        View convertView = recycledView;

        LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        Wrapper wrapper;
        // A new row is inflated and its Wrapper is kept as the tag. A recycled row brings back its
        // Wrapper, so each row looks up its views only once.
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

        // Both branches set the background and the icon, so a recycled row never keeps the look of
        // the row it showed before.
        if (position == selectedPosition) {
            convertView.setBackgroundResource(R.drawable.background_item_list_selected_symbol_dialog_home_page);

            wrapper.selectImg.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundResource(R.drawable.background_item_list_symbol_dialog_home_page);

            wrapper.selectImg.setVisibility(View.INVISIBLE);
        }

        OrderType orderType = orderTypes[position];

        // Only the values "0", "1" and "-1" set a title; any other value leaves the title text as
        // it was.
        if (orderType.getValue().equalsIgnoreCase("0")) {
            wrapper.titleTv.setText(R.string.b_order_type_buy);
        } else if (orderType.getValue().equalsIgnoreCase("1")) {
            wrapper.titleTv.setText(R.string.b_order_type_sell);
        } else if (orderType.getValue().equalsIgnoreCase("-1")) {
            wrapper.titleTv.setText(R.string.b_order_type_all);
        }

        // The listener is replaced on each bind so that it carries this row's current OrderType
        // and position.
        convertView.setOnClickListener(new DirListClickListener(OpenPosExchDirListAdapter.this, orderType, position));

        return convertView;

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return 3;
    }

    public OrderType getOrderType(int position) {
        return orderTypes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOrderTypes(Activity activity, OrderType[] orderTypes) {
        this.activity = activity;
        this.orderTypes = orderTypes;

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
