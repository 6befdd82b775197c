/*
 * Shows open orders as rows of R.layout.row_list with five text cells. getView reuses a recycled
 * row through the Wrapper in its tag. It fills symbol, price and volume from the OrderList at that
 * position, then sets the cell colors and the symbol's font.
 */
package com.telvevan.atihamrah.adapter.openOrder;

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
import com.telvevan.atihamrah.dto.response.OrderList;

import java.util.List;

public class OpenOrderListAdapter extends  ArrayAdapter<OrderList> {

    private List<OrderList> orders;
    private Context context;

    /**
     * Passes 0 as the resource id because getView inflates R.layout.row_list itself. getCount is
     * inherited, so the row count comes from the superclass's handling of the list.
     */
    protected OpenOrderListAdapter(Context context, List<OrderList> orders) {
        super(context, 0, orders);
        this.context = context;
        this.orders = orders;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        Wrapper viewHolder;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_list, parent, false);
            viewHolder = new Wrapper(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Wrapper) convertView.getTag();
        }


        // The max and min cells get colors below but no text here, so they show whatever the
        // layout or an earlier bind left in them.
        final OrderList order = this.orders.get(position);
        viewHolder.tv_symbol_det.setText(String.valueOf(order.getSymbole()));
        viewHolder.tv_last_price_det.setText(String.valueOf(order.getOrderPrice()));
        viewHolder.tv_count_det.setText(order.getOrderVolume());
        viewHolder.tv_last_price_det.setTextColor(getContext().getResources().getColor(R.color.white));
        viewHolder.tv_symbol_det.setTextColor(getContext().getResources().getColor(R.color.gold));
        viewHolder.tv_max_det.setTextColor(getContext().getResources().getColor(R.color.green_blue_300));
        viewHolder.tv_min_det.setTextColor(getContext().getResources().getColor(R.color.green_blue_300));
        // The font is loaded from the asset root on every call and applied only to the symbol
        // cell.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "TAHOMA.ttf");
        viewHolder.tv_symbol_det.setTypeface(font);
        // Returns the converted View the adapter uses
        return convertView;
    }

    static class Wrapper {
        @BindView(R.id.tv_det1)
        CTextView tv_symbol_det;

        @BindView(R.id.tv_det2)
        CTextView tv_max_det;

        @BindView(R.id.tv_det3)
        CTextView tv_min_det;

        @BindView(R.id.tv_det4)
        CTextView tv_last_price_det;

        @BindView(R.id.tv_det5)
        CTextView tv_count_det;

        public Wrapper(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }
}
