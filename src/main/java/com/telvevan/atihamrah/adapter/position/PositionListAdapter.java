/*
 * Lists a customer's open positions with title, quantity, average price and side, and marks one
 * row with a side indicator. Items come only through addItem, which skips contract IDs already
 * present, and getCount and getItem read that list rather than ArrayAdapter's storage. getRowView
 * looks up the row's views by ID once, keeps them in a PositionViewHolder tag and rebinds text,
 * colors and the indicator on every call, using AppConfig for both the language and the marked
 * row.
 */
package com.telvevan.atihamrah.adapter.position;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager;
import com.telvevan.atihamrah.dto.request.OrderType;
import com.telvevan.atihamrah.dto.response.CustomerStateList;
import com.telvevan.atihamrah.util.ThousandsSeparator;

import java.util.ArrayList;
import java.util.List;

public class PositionListAdapter extends ArrayAdapter {

    private Context context;
    private List<CustomerStateList> items;
    int layoutRes;

    private Context appContext;
    View lastView;
    /**
     * Starts at -1 and is overwritten with each bound position in getRowView.
     */
    int selectedIndex = -1;

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    /**
     * ArrayAdapter gets no list, so all data lives in items, which starts empty.
     */
    public PositionListAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
        this.context = context;
        this.layoutRes = layoutRes;
        this.items = new ArrayList<CustomerStateList>();
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup parent) {
        return getRowView(i, view, parent);
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // Kept per instance, so they hold the context and row view of this adapter's latest
        // getView call no longer than the adapter itself.
        appContext = context;
        // Records the view passed in, which is null when a new row is about to be inflated, not
        // the view returned.
        lastView = view;
        return getRowView(i, view, parent);
    }

    public View getRowView(int i, View view, ViewGroup parent) {

        PositionViewHolder viewHolder = null;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled view must carry a PositionViewHolder tag from this method, or the cast fails.
        if (view == null) {
            view = inflater.inflate(R.layout.profit_loss_row_list, parent,
                    false);

            viewHolder = new PositionViewHolder();
            viewHolder.context = context;

            viewHolder.titleText = view
                    .findViewById(R.id.tv_det2);

            viewHolder.quantityText = view
                    .findViewById(R.id.tv_det4);

            viewHolder.averagePriceText = view
                    .findViewById(R.id.tv_det6);

            viewHolder.sideText = view
                    .findViewById(R.id.tv_det8);

            viewHolder.extraText = view
                    .findViewById(R.id.tv_det10);

            viewHolder.volumeText = view
                    .findViewById(R.id.tv_det12);

            viewHolder.sideIndicator = view
                    .findViewById(R.id.vw_side);


            view.setTag(viewHolder);
        } else {
            viewHolder = (PositionViewHolder) view.getTag();
        }
        viewHolder.item = items.get(i);
        // intValue drops the fraction before grouping: an average price of 15320.8 is shown as
        // 15320.
        String averagePrice = ThousandsSeparator.addThousandsSeparators(String.valueOf(viewHolder.item.getPositionAveragePrice().intValue()));
        viewHolder.averagePriceText.setText(averagePrice);

        // Sides are matched by string form; a side that is neither BUY nor SELL keeps the recycled
        // row's previous color.
        if (viewHolder.item.getPositionSide().toString().equals(OrderType.BUY.toString()))
            viewHolder.sideText.setTextColor(getContext().getResources().getColor(R.color.green_blue_300));
        else if (viewHolder.item.getPositionSide().toString().equals(OrderType.SELL.toString()))
            viewHolder.sideText.setTextColor(getContext().getResources().getColor(R.color.red));

        viewHolder.quantityText.setText(String.valueOf(viewHolder.item.getQuantity()));

        // Persian shows the localized side and the title, English the raw side and the contract
        // code; other languages leave both as they were.
        if (LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage()) {
            viewHolder.sideText.setText(String.valueOf(viewHolder.item.getPositionSideStr()));
            viewHolder.titleText.setText(viewHolder.item.getTitle().toString().trim());
        } else if (LanguageManager.LANGUAGE.LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage()) {
            viewHolder.sideText.setText(String.valueOf(viewHolder.item.getPositionSide()));
            viewHolder.titleText.setText(viewHolder.item.getContractCode().toString().trim());
        }



        // The indicator appears only on the row whose position equals
        // AppConfig.getSelectedIncome(): if that is 2, only row 2 shows vw_side and the rest are
        // hidden with GONE.
        if (i == AppConfig.getSelectedIncome())
            viewHolder.sideIndicator.setVisibility(View.VISIBLE);
        else viewHolder.sideIndicator.setVisibility(View.GONE);

        selectedIndex = i;


        return view;
    }

    // Adds the item unless one with the same contract ID is already listed.
    public void addItem(CustomerStateList item) {
        boolean isAdded = false;
        for (int i = 0; i < items.size(); i++) {
            // Compared with equals on contract IDs, so items with equal IDs but other differing
            // fields still count as duplicates.
            if (items.get(i).getContractID().equals(item.getContractID())) {
                isAdded = true;
                break;
            }
        }
        // No notifyDataSetChanged is called here, so a list already on screen shows the new item
        // only after its next refresh.
        if (!isAdded)
            items.add(item);
    }

    public CustomerStateList getItemAt(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return items.size();
    }


}
