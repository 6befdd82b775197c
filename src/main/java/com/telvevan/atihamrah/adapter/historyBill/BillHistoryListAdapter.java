/*
 * Feeds a list view of order-history rows from a list of OrderList items, one row per order. It
 * shows contract symbol, order id, date, time, volume, side, state, executed volume and a
 * separated price. The shared state is the order list and the selected position. A tap on a row
 * goes through BillHistoryRowClickListener to setSelectedPosition, which redraws the list so only
 * the selected row shows its indicator. addOrder skips orders whose id is already listed and
 * clearOrders swaps in an empty list.
 */
package com.telvevan.atihamrah.adapter.historyBill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager;
import com.telvevan.atihamrah.dto.response.OrderList;
import com.telvevan.atihamrah.orderstate.OrderStateStrings;
import com.telvevan.atihamrah.util.NumberConverter;
import com.telvevan.atihamrah.util.ThousandsSeparator;
import com.telvevan.atihamrah.util.sundatepicker.date.JalaliDate;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BillHistoryListAdapter extends ArrayAdapter {
    Context context;
    ArrayList<OrderList> orders;
    int lastPosition = -1;
    NumberConverter formatter;
    /**
     * Defaults to 0, so the first row shows the indicator until another row is chosen.
     */
    private int selectedPosition;


    public BillHistoryListAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
        orders = new ArrayList<>();
        // The number formatter takes the language current at construction and is not updated if
        // the language changes later.
        this.formatter = new NumberConverter(AppConfig.languageManager.getCurrentLanguage());
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        BillHistoryListAdapter.ViewHolder holder;
        // New rows are inflated and their holder is stored as the view tag; recycled rows reuse
        // that holder. The gold contract colour is set only on inflation because recycled rows
        // keep it.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.row_bill_history_list, parent, false);
            holder = new BillHistoryListAdapter.ViewHolder(rowView);
            holder.contractTv.setTextColor(context.getResources().getColor(R.color.gold));
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (BillHistoryListAdapter.ViewHolder) convertView.getTag();
        }

        // year, month and day are read from fixed positions of the order date
        int year = Integer.parseInt(String.valueOf(orders.get(position).getOrderDate().charAt(0)) + String.valueOf(orders.get(position).getOrderDate().charAt(1)) + String.valueOf(orders.get(position).getOrderDate().charAt(2)) + String.valueOf(orders.get(position).getOrderDate().charAt(3)));
        // The date must hold at least 19 characters with fields at fixed offsets. For example
        // "2019-08-03 10:30:45" gives year 2019, month 8, day 3 and time "10:30:45". Indices 4, 7
        // and 10 are skipped, and a shorter string throws.
        String yearText = String.valueOf(orders.get(position).getOrderDate().charAt(0)) + String.valueOf(orders.get(position).getOrderDate().charAt(1)) + String.valueOf(orders.get(position).getOrderDate().charAt(2)) + String.valueOf(orders.get(position).getOrderDate().charAt(3));
        int month = Integer.parseInt(String.valueOf(orders.get(position).getOrderDate().charAt(5)) + String.valueOf(orders.get(position).getOrderDate().charAt(6)));
        int day = Integer.parseInt(String.valueOf(orders.get(position).getOrderDate().charAt(8)) + String.valueOf(orders.get(position).getOrderDate().charAt(9)));
        String date = String.valueOf(new JalaliDate(year, month, day).getFormattedDate());
        String time = orders.get(position).getOrderDate().trim().substring(11, 19);

        // "####.##" keeps at most two decimals and no grouping, so 1234567.891 becomes
        // "1234567.89" before thousands separators are added.
        DecimalFormat df = new DecimalFormat("####.##");
        holder.priceTv.setText(ThousandsSeparator.addThousandsSeparators(df.format(orders.get(position).getOrderPrice())));
        holder.contractTv.setText(orders.get(position).getSymbole().trim());
        // For a language other than FA or EN, dateTv keeps whatever text the recycled row last
        // held.
        if (LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage()) {
            holder.dateTv.setText(date);
        } else if (LanguageManager.LANGUAGE.LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage()) {
            holder.dateTv.setText(orders.get(position).getOrderDate().trim().substring(0, 10));
        }
        holder.numberTv.setText(orders.get(position).getiMEOrderID());
        holder.stateTv.setText(String.valueOf(OrderStateStrings.getOrderStateText(context, orders.get(position).getOrderState())));
        holder.volumeTv.setText(orders.get(position).getOrderVolume());

        // The side is matched exactly against "BUY" and "SELL". Any other value leaves the
        // recycled row's previous direction text and colour.
        if (orders.get(position).getOrderSide().equals("BUY")) {
            holder.directionTv.setText(context.getResources().getString(R.string.direction_filter_buy));
            holder.directionTv.setTextColor(context.getResources().getColor(R.color.green_blue_350));
        } else if (orders.get(position).getOrderSide().equals("SELL")) {
            holder.directionTv.setText(context.getResources().getString(R.string.direction_filter_sell));
            holder.directionTv.setTextColor(context.getResources().getColor(R.color.red_300));
        }
        holder.performTv.setText(orders.get(position).getOrderVolumeExecuted());
        holder.timeTv.setText(String.valueOf(time));

        if (position == getSelectedPosition()) {
            holder.labelView.setVisibility(View.VISIBLE);
        } else {
            holder.labelView.setVisibility(View.GONE);}

        // A fresh listener is attached on every bind so it carries this row's current position.
        rowView.setOnClickListener(new BillHistoryRowClickListener(this, position));

        lastPosition = position;
        return rowView;
    }

    public OrderList getOrder(int position) {
        return orders.get(position);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    static class ViewHolder {
        @BindView(R.id.contract_value_bill_history_row)
        CTextView contractTv;
        @BindView(R.id.number_value_bill_history_row)
        CTextView numberTv;
        @BindView(R.id.date_value_bill_history_row)
        CTextView dateTv;
        @BindView(R.id.time_value_bill_history_row)
        CTextView timeTv;
        @BindView(R.id.volume_value_bill_history_row)
        CTextView volumeTv;
        @BindView(R.id.direction_value_bill_history_row)
        CTextView directionTv;
        @BindView(R.id.state_value_bill_history_row)
        CTextView stateTv;
        @BindView(R.id.performed_value_bill_history_row)
        CTextView performTv;
        @BindView(R.id.price_value_bill_history_row)
        CTextView priceTv;
        @BindView(R.id.indicator_bill_history_row)
        View labelView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Duplicates are found by a linear scan on order id. No notifyDataSetChanged is called here,
     * so added orders appear only after a later notify.
     */
    public void addOrder(OrderList order) {
        boolean alreadyListed = false;
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).getOrderId().equals(order.getOrderId())) {
                alreadyListed = true;
                break;
            }
        }
        if (!alreadyListed) {
            orders.add(order);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Tapping the already selected row does nothing and triggers no redraw.
        if (getSelectedPosition() != selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    public void clearOrders() {
        // The old list object is replaced rather than emptied.
        orders = new ArrayList<>();
        notifyDataSetChanged();
    }
}
