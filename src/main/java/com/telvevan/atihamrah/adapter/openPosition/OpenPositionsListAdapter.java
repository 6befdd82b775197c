/*
 * Shows a customer's open positions as rows of symbol, quantity, direction and initial margin. The
 * list passed to the constructor serves both as ArrayAdapter's storage and as the positions field,
 * so the superclass count and getView read the same entries. getView reuses each row's Wrapper
 * from its tag, picks the direction text by the current language from AppConfig, colours the
 * direction by side and formats the margin with thousands separators.
 */
package com.telvevan.atihamrah.adapter.openPosition;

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
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager;
import com.telvevan.atihamrah.dto.request.OrderType;
import com.telvevan.atihamrah.dto.response.CustomerOpenPosition;
import com.telvevan.atihamrah.util.ThousandsSeparator;

import java.math.BigDecimal;
import java.util.List;

public class OpenPositionsListAdapter extends ArrayAdapter {

    int layoutResId;
    private Context context;
    private List<CustomerOpenPosition> positions;
    int selectedPosition = -1;

    @Override
    public Object getItem(int position) {
        return getPositionAt(position);
    }

    /**
     * Keeping the same reference as the superclass means that adds and removes made through
     * ArrayAdapter show up in getView and getPositionAt.
     */
    public OpenPositionsListAdapter(Context context, int layoutResourceId, List objects) {
        super(context, layoutResourceId, objects);
        this.context = context;
        this.layoutResId = layoutResourceId;
        this.positions = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;

        LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        Wrapper wrapper;
        // Any exception while binding is caught, so getView still returns row. The row is partly
        // filled if a later step threw, or null if inflation threw.
        try {
            // A new row is inflated and its Wrapper is stored as the tag; a recycled row brings
            // back its Wrapper.
            if (row == null) {
                row = inflater.inflate(R.layout.row_list_open_positions, parent, false);

                wrapper = new Wrapper(row);
                row.setTag(wrapper);

            } else {
                wrapper = (Wrapper) row.getTag();
            }

            CustomerOpenPosition currentItem = positions.get(position);

            wrapper.tv_symbol.setText(String.valueOf(currentItem.getSymbol()));

            wrapper.tv_count.setText(String.valueOf(currentItem.getQuantity()));

            // LANGUAGE_FA shows getPositionSideStr and LANGUAGE_EN shows getPositionSide. With any
            // other language, the direction text is not set here.
            if (LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage()) {

                wrapper.tv_direction.setText(String.valueOf(currentItem.getPositionSideStr()));
            } else if (LanguageManager.LANGUAGE.LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage()) {
                wrapper.tv_direction.setText(String.valueOf(currentItem.getPositionSide()));
            }

            // A null margin leaves the margin cell empty, and binding goes on.
            BigDecimal margin = currentItem.getInitialMargin() == null ? null : new BigDecimal(String.valueOf(currentItem.getInitialMargin()));

            // longValue keeps a margin past the int range whole.
            String marginText = margin == null ? "" : ThousandsSeparator.addThousandsSeparators(String.valueOf(margin.longValue()));

            // The margin text has no fraction: an initial margin of 1234.99 becomes 1234 before
            // the separators are added.
            wrapper.tv_margin.setText((marginText));

            // The side is matched by comparing string forms without regard to case. A BUY side
            // turns the direction green_blue_300, a SELL side turns it red, and any other side
            // keeps the row's current colour.
            if (String.valueOf(currentItem.getPositionSide()).equalsIgnoreCase(String.valueOf(OrderType.BUY))) {
                wrapper.tv_direction.setTextColor(getContext().getResources().getColor(R.color.green_blue_300));
            } else if (String.valueOf(currentItem.getPositionSide()).equalsIgnoreCase(String.valueOf(OrderType.SELL))) {
                wrapper.tv_direction.setTextColor(getContext().getResources().getColor(R.color.red));
            }

            // The margin colour is set on every bind and does not depend on the side.
            wrapper.tv_margin.setTextColor(getContext().getResources().getColor(R.color.green_blue_300));

            Typeface fontRegular = Typeface.createFromAsset(getContext().getAssets(),
                    "TAHOMA.ttf");

        } catch (Exception ex) {

        }


        return row;
    }

    /**
     * Empties the list that the superclass counts and that getView and getPositionAt read.
     */
    public void resetPositions() {
        clear();

        notifyDataSetChanged();
    }

    /**
     * Reads the shared list directly, so a position past its end throws IndexOutOfBoundsException.
     */
    public CustomerOpenPosition getPositionAt(int position) {
        return positions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class Wrapper {

        @BindView(R.id.tv_det1)
        CTextView tv_symbol;

        @BindView(R.id.tv_det3)
        CTextView tv_count;

        @BindView(R.id.tv_det2)
        CTextView tv_direction;

        @BindView(R.id.tv_det4)
        CTextView tv_margin;

        public Wrapper(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
