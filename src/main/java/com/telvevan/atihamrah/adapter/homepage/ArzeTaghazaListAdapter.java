/*
 * Shows ArzeTaghazaDataRow objects in a ListView from the adapter's own dataList, not the
 * ArrayAdapter's built-in storage. getView inflates or reuses a row view and stores a ViewHolder
 * as its tag, which ArzeTaghazaDataRow.extractHolder later reads for streaming repaints. It also
 * records the position, which fill() uses to choose the depth level. A tap on either side of a row
 * opens the amount input on HomePageActivity, using the price text shown on that side.
 */
package com.telvevan.atihamrah.adapter.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.activity.HomePageActivity;
import com.telvevan.atihamrah.fragment.homepage.HomePageBottomBarFragment;

import java.util.ArrayList;

public class ArzeTaghazaListAdapter extends ArrayAdapter<ArzeTaghazaDataRow> {

    /**
     * getCount, getItem and getPosition read this list, so rows must be added through addItem; the
     * inherited add methods fill a list the adapter never reads.
     */
    ArrayList<ArzeTaghazaDataRow> dataList;
    Context context;
    LayoutInflater inflater;

    /**
     * The layout id goes to super, but getView inflates R.layout.row_arze_taghaza directly.
     */
    public ArzeTaghazaListAdapter(Context context, int row_arze_taghaza) {
        super(context, row_arze_taghaza);
        this.dataList = new ArrayList<ArzeTaghazaDataRow>();
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_arze_taghaza, null);

            holder.buyCount = convertView.findViewById(R.id.count_buy_commitment_cell_tv);
            holder.buyPrice = convertView.findViewById(R.id.price_buy_commitment_cell_tv);
            holder.sellCount = convertView.findViewById(R.id.count_sell_commitment_tv);
            holder.sellPrice = convertView.findViewById(R.id.price_sell_commitment_tv);
            holder.sellLayout = convertView.findViewById(R.id.sell_commitment_cell_layout);
            holder.buyLayout = convertView.findViewById(R.id.buy_commitment_cell_layout);

            // ArzeTaghazaDataRow.extractHolder reads this tag to paint streaming updates into the
            // visible row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reassigned on every bind because a recycled view can move to another position.
        // adaptPosition decides which depth level fill() paints into this holder.
        holder.arzeTaghazaDataRow = dataList.get(position);
        holder.adaptPosition = position;

        holder.buyCount.setText(holder.arzeTaghazaDataRow.getBuyCount());
        holder.buyPrice.setText(holder.arzeTaghazaDataRow.getBuyPrice());
        holder.sellCount.setText(holder.arzeTaghazaDataRow.getSellCount());
        holder.sellPrice.setText(holder.arzeTaghazaDataRow.getSellPrice());

         // The listeners are replaced on every bind and read the text when tapped, so they pass
         // the formatted price as shown. The context must be a HomePageActivity, or the cast
         // throws.
         holder.sellLayout.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 ((HomePageActivity) context).showAmountInput(holder.sellPrice.getText().toString());
                 HomePageBottomBarFragment.setVolume();
             }
         });

        holder.buyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomePageActivity) context).showAmountInput(holder.buyPrice.getText().toString());
                HomePageBottomBarFragment.setVolume();
            }
        });

        return convertView;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ArzeTaghazaDataRow getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Matches by equals, which compares only the four displayed values, so it returns the first
     * equal row, or -1 if none.
     */
    @Override
    public int getPosition(ArzeTaghazaDataRow item) {
        for (int i = 0; i < dataList.size(); i++) {
            if (item.equals(dataList.get(i)))
                return i;
        }
        return -1;
    }

    public void addItem(ArzeTaghazaDataRow dataRow) {
        dataList.add(dataRow);
        notifyDataSetChanged();
    }

    public void removeAll() {
        // Swaps in a new empty list; getCount then returns 0.
        dataList = new ArrayList<ArzeTaghazaDataRow>();
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public ArzeTaghazaDataRow arzeTaghazaDataRow;
        public CTextView buyCount;
        public CTextView buyPrice;
        public CTextView sellCount;
        public CTextView sellPrice;
        RelativeLayout buyLayout;
        RelativeLayout sellLayout;
        public int adaptPosition;
    }

}
