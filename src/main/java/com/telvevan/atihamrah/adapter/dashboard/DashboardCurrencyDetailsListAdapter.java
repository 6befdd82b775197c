/*
 * Shows each world price as a row in finance_row_list with only its raw price text. getView and
 * getDropDownView share getRowView, which inflates a row when none is given and otherwise reuses
 * the Wrapper kept in the view tag.
 */
package com.telvevan.atihamrah.adapter.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.dto.response.AllWorldPrice;

import java.util.List;

public class DashboardCurrencyDetailsListAdapter extends ArrayAdapter<AllWorldPrice> {

    private Context context;
    private List<AllWorldPrice> prices;

    /**
     * Passes resource 0 to ArrayAdapter, since getRowView inflates finance_row_list itself.
     */
    protected DashboardCurrencyDetailsListAdapter(Context context, List<AllWorldPrice> prices) {
        super(context, 0, prices);
        this.context = context;
        this.prices = prices;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup parent) {
        return getRowView(i, view, parent);
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        return getRowView(i, view, parent);
    }

    /**
     * A non-null view must carry a Wrapper tag from an earlier call, or the cast fails; i must be
     * a valid index into prices.
     */
    public View getRowView(final int i, View view, ViewGroup parent) {

        final Wrapper viewHolder;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {
            view = inflater.inflate(R.layout.finance_row_list, parent, false);

            viewHolder = new Wrapper(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (Wrapper) view.getTag();
        }

        AllWorldPrice model = prices.get(i);
        // String concatenation writes the price in its plain string form, with no grouping or
        // truncation like the coin adapter applies.
        viewHolder.tv_currency_price_1.setText(model.getPrice() + "");
        // The change text is cleared on every bind, so a recycled row shows no old value; only the
        // first price and changes pair of the row is written.
        viewHolder.tv_currency_changes_1.setText("");
        return view;
    }

    static class Wrapper {

        public Wrapper(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.tv_currency_price_1) CTextView
         tv_currency_price_1;
        @BindView(R.id.tv_currency_changes_1) CTextView
         tv_currency_changes_1;
        @BindView(R.id.tv_currency_price_2) CTextView
         tv_currency_price_2;
        @BindView(R.id.tv_currency_changes_2) CTextView
         tv_currency_changes_2;
    }
}
