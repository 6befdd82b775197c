package com.telvevan.atihamrah.fragment.allProfitLoss;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.animation.ExpandCollapseAnimator;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.util.NumberConverter;

/**
 * Table of all profit and loss. It has one main row whose expand button toggles a hidden sub table
 * of rows. Every value shown is a fixed literal.
 */
public class TableFragment extends Fragment {
    /**
     * the root view
     */
    View rootView;
    /**
     * LayoutInflater use to populate table rows in terms of given layout
     */
    LayoutInflater inflater;
    /**
     * table layout used in main table
     */
    TableLayout mainTable;
    /**
     * layout holding the subtable, shown when expanded
     */
    LinearLayout subTableLayout;
    /**
     * sub table layout used in subtable
     */
    TableLayout subTable;
    /**
     * text views used to populate rows or table
     */
    CTextView typeTv, buyCountTv, sellCountTv, profitTv;
    /**
     * is subtable expanded
     */
    boolean expanded;
    /**
     * use to expand subtable
     */
    ExpandCollapseAnimator expander;
    /**
     * use to format the numbers
     */
    NumberConverter formatter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // inflate the root view
        rootView = inflater.inflate(R.layout.fragment_all_profit_loss_table, container, false);
        // set the appropriate formatter
        formatter = new NumberConverter(AppConfig.languageManager.getCurrentLanguage());

        // get the all ui componenets
        mainTable = rootView.findViewById(R.id.all_profit_loss_coin_main_table);
        subTableLayout = rootView.findViewById(R.id.all_profit_loss_coin_main_subtable_layout);

        // The sub table starts hidden, which matches expanded = false below. ExpandToggleListener
        // picks expand or collapse from that flag alone, so the two must agree.
        subTableLayout.setVisibility(View.GONE);

        // formatter and subTable must be set before populateMainTable runs, because it calls
        // populateSubTable, which uses both.
        expanded = false;
        // get the subtable reference
        subTable = rootView.findViewById(R.id.all_profit_loss_coin_main_subtable);
        // populate the table
        populateMainTable();

        return rootView;
    }

    /**
     * populate the main table with its row and the expandable subtable
     */
    public void populateMainTable(){

        // Clearing first makes a repeat call rebuild the single main row instead of adding a
        // second one.
        mainTable.removeAllViews();

        TableRow mainTableRow = (TableRow) inflater.inflate(R.layout.row_main_table_all_profit_loss, mainTable, false);
        mainTableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        // get the information and set them on properly form
        typeTv = mainTableRow.findViewById(R.id.type_main_table_all_profit_loss_tv);
        buyCountTv = mainTableRow.findViewById(R.id.buy_count_main_table_all_profit_loss_tv);
        sellCountTv = mainTableRow.findViewById(R.id.sell_count_main_table_all_profit_loss_tv);
        profitTv = mainTableRow.findViewById(R.id.profit_value_main_table_all_profit_loss_tv);

        LinearLayout expandLayout = mainTableRow.findViewById(R.id.main_table_expand_btn);

        // format is given strings that already carry grouping commas, such as "3,150,000".
        profitTv.setText(formatter.format("3,150,000"));
        sellCountTv.setText(formatter.format("450"));
        buyCountTv.setText(formatter.format("700"));
        typeTv.setText("سکه");

        // populate the subtable with given information
        populateSubTable();

        // A fresh animator and listener are created on every rebuild. The expanded flag is kept
        // across rebuilds.
        expander = new ExpandCollapseAnimator(200);

        // handle the transition of sub table between two expand and collapse state
        expandLayout.setOnClickListener(new ExpandToggleListener(this));

        // add the created row to main table
        mainTable.addView(mainTableRow);
    }

    /**
     * populate the subtable with desired data
     */
    public void populateSubTable(){

        // Clearing first keeps the sub table at exactly four rows on repeat calls.
        subTable.removeAllViews();

        for (int index = 0; index < 4; index++){
            // mainTable serves only as the parent for layout params. With attachToRoot false the
            // row is added to subTable, not mainTable.
            TableRow subTableRow = (TableRow) inflater.inflate(R.layout.row_sub_table_all_profit_loss, mainTable, false);
            subTableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            // get the sub table subtables refernces
            CTextView typeTv = subTableRow.findViewById(R.id.type_sub_table_all_profit_loss_tv);
            // These locals shadow the fields of the same name, so the fields keep pointing at the
            // main row's views.
            CTextView buyCountTv = subTableRow.findViewById(R.id.buy_count_sub_table_all_profit_loss_tv);
            CTextView sellCountTv = subTableRow.findViewById(R.id.sell_count_sub_table_all_profit_loss_tv);
            CTextView profitTv = subTableRow.findViewById(R.id.profit_value_sub_table_all_profit_loss_tv);

            profitTv.setText(formatter.format("3,410,900"));
            sellCountTv.setText(formatter.format("500"));
            buyCountTv.setText(formatter.format("240"));
            typeTv.setText("GOER94");

            // Tapping any sub row calls showDetailDialog on the hosting activity.
            subTableRow.setOnClickListener(new DetailDialogClickListener(this));

            subTable.addView(subTableRow);
        }
    }
}
