/*
 * Adapts its own order list into rows showing symbol, side, volume and price, and highlights the
 * row whose position is stored in AppConfig. Callers fill it through addOrder, which skips ids
 * already present, and empty it with clearOrders, which also notifies the list. getItem, getCount
 * and getView all read this list rather than the ArrayAdapter's built-in storage, so orders added
 * any other way would not be shown.
 */
package com.telvevan.atihamrah.openOrderNew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dto.request.OrderType;
import com.telvevan.atihamrah.dto.response.OrderList;
import com.telvevan.atihamrah.util.NumberConverter;
import com.telvevan.atihamrah.util.ThousandsSeparator;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OpenOrderAdapter extends ArrayAdapter {
    Context context;

    int lastPosition = -1;
    NumberConverter formatter;
    ArrayList<OrderList> orders;

    public OpenOrderAdapter(Context context, int res_id) {
        super(context, res_id);
        this.context = context;
        orders = new ArrayList<OrderList>();
        // The number formatter follows the language current when the adapter is created.
        formatter = new NumberConverter(AppConfig.languageManager.getCurrentLanguage());
    }


    @Override
    public Object getItem(int position) {
        return getOrderAt(position);
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        View rowView = convertView;
        OpenOrderViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row keeps its OpenOrderViewHolder in the view tag, so inflation and
        // findViewById run only for new rows.
        if (rowView == null) {
            holder = new OpenOrderViewHolder();


            rowView = inflater.inflate(R.layout.row_open_order, parent, false);
            holder.symbolView = rowView.findViewById(R.id.tv_det1);
            holder.sideView = rowView.findViewById(R.id.tv_det2);
            holder.volumeView = rowView.findViewById(R.id.tv_det3);
            holder.priceView = rowView.findViewById(R.id.tv_det4);
            rowView.setTag(holder);
        } else {
            holder = (OpenOrderViewHolder) rowView.getTag();
        }

        holder.symbolView.setText(orders.get(position).getSymbole() + "");
        // Price is rounded to at most two decimals with no grouping, then passed through
        // ThousandsSeparator; e.g. 12345.678 becomes 12345.68 before separators are added.
        DecimalFormat df = new DecimalFormat("####.##");
        String orderPrice = ThousandsSeparator.addThousandsSeparators(df.format(orders.get(position).getOrderPrice()));
        holder.priceView.setText(orderPrice);
        // The side is matched by toString against BUY and SELL; any other side sets no text or
        // colour, so the view keeps whatever it last showed.
        if (orders.get(position).getOrderSide().toString().equals(OrderType.BUY.toString())) {
            holder.sideView.setText("" + getContext().getResources().getString(R.string.b_order_type_buy));
            holder.sideView.setTextColor(getContext().getResources().getColor(R.color.green_blue_300));
        } else if (orders.get(position).getOrderSide().toString().equals(OrderType.SELL.toString())) {
            holder.sideView.setText("" + getContext().getResources().getString(R.string.b_order_type_sell));
            holder.sideView.setTextColor(getContext().getResources().getColor(R.color.red));
        }

        holder.volumeView.setText(orders.get(position).getOrderVolume() + "");
        holder.symbolView.setTextColor(getContext().getResources().getColor(R.color.gold));
        holder.volumeView.setTextColor(getContext().getResources().getColor(R.color.white));
        holder.priceView.setTextColor(getContext().getResources().getColor(R.color.white));
        //text formating for selected row
        int selectedPosition = AppConfig.getSelectedOpOrder();
        // Every cell gets one of the two backgrounds on every bind, so a recycled row never
        // carries a highlight from its previous position.
        if (position == selectedPosition) {
            holder.symbolView.setBackgroundColor(getContext().getResources().getColor(R.color.dark_blue_50));
            holder.priceView.setBackgroundColor(getContext().getResources().getColor(R.color.dark_blue_50));
            holder.volumeView.setBackgroundColor(getContext().getResources().getColor(R.color.dark_blue_50));
            holder.priceView.setBackgroundColor(getContext().getResources().getColor(R.color.dark_blue_50));
            holder.sideView.setBackgroundColor(getContext().getResources().getColor(R.color.dark_blue_50));
        } else {
            holder.symbolView.setBackgroundColor(getContext().getResources().getColor(R.color.dark_blue_300));
            holder.priceView.setBackgroundColor(getContext().getResources().getColor(R.color.dark_blue_300));
            holder.volumeView.setBackgroundColor(getContext().getResources().getColor(R.color.dark_blue_300));
            holder.priceView.setBackgroundColor(getContext().getResources().getColor(R.color.dark_blue_300));
            holder.sideView.setBackgroundColor(getContext().getResources().getColor(R.color.dark_blue_300));
        }

        return rowView;
    }

    public OrderList getOrderAt(int position) {
        return orders.get(position);
    }

    /**
     * Ids are positions, so they change whenever the list is reloaded or reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    /**
     * Duplicates are found by a linear scan with equals on getOrderId, so an order with a null id
     * throws, and loading n orders costs up to n squared comparisons.
     */
    public void addOrder(OrderList order) {
        boolean isDuplicate = false;
        for (int i = 0; i < orders.size(); i++) {
            if(orders.get(i).getOrderId().equals(order.getOrderId())) {
                isDuplicate = true;
                break;
            }
        }
        if(!isDuplicate)
            orders.add(order);
    }

    /**
     * A fresh list replaces the old one and notifyDataSetChanged runs at once, so the ListView
     * redraws empty before new orders arrive.
     */
    public void clearOrders() {
        orders = new ArrayList<>();
        notifyDataSetChanged();
    }
}
