/*
 * Supplies the three order-type rows of a selection list, for both the closed view and the
 * dropdown rows. setOrderTypes must be called before the list draws, because bindView reads that
 * array directly by index. Each bound row gets a TradesDirClickListener. Its click posts the type
 * on the bus and calls setSelectedPosition, whose notifyDataSetChanged makes every visible row
 * rebind and move the highlight.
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
import com.telvevan.atihamrah.dto.request.OrderType;

public class TradesDirListAdapter extends ArrayAdapter {

    private OrderType[] orderTypes;
    int layoutResId;
    private Context context;
    private Activity activity;
    /**
     * Index of the highlighted row. It starts at 2, the third of the three rows that getCount
     * reports.
     */
    private int selectedPosition = 2;

    public TradesDirListAdapter(Activity activity, Context context, int layoutResourceId) {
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
     * getView and getDropDownView both use this method, so both show the same row. A recycled
     * convertView carries its Wrapper in its tag, so the views are looked up only when a row is
     * first inflated.
     */
    public View bindView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        Wrapper tradesDirWrapper;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (rowView == null) {
            rowView = layoutInflater.inflate(R.layout.item_selection_dialog_list_home_page, parent, false);
            tradesDirWrapper = new Wrapper(rowView);
            rowView.setTag(tradesDirWrapper);
        } else {
            tradesDirWrapper = (Wrapper) rowView.getTag();
        }
        Typeface typeface = Typeface
                .createFromAsset(context.getAssets(), "fonts/CALIFR.TTF");
        tradesDirWrapper.titleTv.setTypeface(typeface);
        // Both branches set the background and the icon visibility, because a recycled row may
        // still show the previous highlight state.
        if (position == selectedPosition) {
            rowView.setBackgroundResource(R.drawable.background_item_list_selected_symbol_dialog_home_page);
            tradesDirWrapper.selectImg.setVisibility(View.VISIBLE);
        } else {
            rowView.setBackgroundResource(R.drawable.background_item_list_symbol_dialog_home_page);
            tradesDirWrapper.selectImg.setVisibility(View.INVISIBLE);
        }
        final OrderType orderType = this.orderTypes[position];
        // The OrderType value picks the label: "0" is buy, "1" is sell and "-1" is all. Any other
        // value sets no text here.
        if (orderType.getValue().equalsIgnoreCase("0")) {
            tradesDirWrapper.titleTv.setText(R.string.b_order_type_buy);
        } else if (orderType.getValue().equalsIgnoreCase("1")) {
            tradesDirWrapper.titleTv.setText(R.string.b_order_type_sell);
        } else if (orderType.getValue().equalsIgnoreCase("-1")) {
            tradesDirWrapper.titleTv.setText(R.string.b_order_type_all);
        }
        // A new listener is attached on every bind, so the captured type and position match the
        // row's current slot.
        rowView.setOnClickListener(new TradesDirClickListener(this, orderType, position));
        return rowView;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    /**
     * The row count is fixed at three whatever the array's length, so orderTypes needs at least
     * three entries.
     */
    @Override
    public int getCount() {
        return 3;
    }

    public OrderType getOrderType(int position) {
        return orderTypes[position];
    }

    @Override
    public Object getItem(int position) {
        return getOrderType(position);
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
