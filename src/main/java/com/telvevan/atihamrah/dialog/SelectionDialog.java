/*
 * Shows a titled list dialog whose rows and selection are held by a SymbolFilterAdapter created in
 * the constructor. Because the adapter exists before onCreate, items and selection can be set
 * before the dialog is shown. onCreate then attaches that same adapter to the list. Each getter
 * and setter only forwards to the adapter, so the adapter decides what is selected or returned.
 */
package com.telvevan.atihamrah.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.adapter.SymbolFilterAdapter;
import com.telvevan.atihamrah.dto.request.OrderType;

import java.util.ArrayList;

public class SelectionDialog extends Dialog {
    SymbolFilterAdapter adapter;
    CTextView titleView;
    ArrayList<String> items = new ArrayList<>();
    ListView listView;
    String title;
    Context context;

    public SelectionDialog(Context context, String title) {
        super(context);
        this.context = context;
        adapter = new SymbolFilterAdapter(context);
        this.title = title;
    }

    public SelectionDialog(Context context, String title, boolean customFont) {
        super(context);
        this.context = context;
        adapter = new SymbolFilterAdapter(context);
        this.title = title;
        adapter.setCustomFont(customFont);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dropdown_selection_homepage);
        titleView = findViewById(R.id.filter_dialog_title_tv);
        titleView.setText(title);
        listView = findViewById(R.id.select_dialog_listview);
        listView.setAdapter(adapter);

        getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rectangle_corner));
    }

    /**
     * Replaces all labels: it clears the adapter, adds each string in order, then notifies the
     * adapter so the list redraws. An empty list leaves the adapter empty.
     */
    public void setItems(ArrayList<String> items) {
        adapter.clearLabels();
        for (int i = 0; i < items.size(); i++)
            adapter.addLabel(items.get(i));
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds one entry for each index of farsiNames, paired with the same index of englishNames and
     * values; those two lists must be at least as long, or get throws IndexOutOfBoundsException.
     */
    public void setItemsWithDetails(ArrayList<String> farsiNames, ArrayList<String> englishNames, ArrayList<String> values) {
        adapter.clearLabels();
        for (int i = 0; i < farsiNames.size(); i++)
            adapter.addLabels(farsiNames.get(i), englishNames.get(i), values.get(i));
        adapter.notifyDataSetChanged();
    }

    public String getSelected() {
        return adapter.getSelectedLabel();
    }

    public void selectItem(int id){
        adapter.setSelectedIndex(id);
    }

    public void setOrderType(OrderType type) {
        adapter.selectOrderType(type);
    }

    /**
     * Forwards to getSelectedPersianLabel, and getSelectedName below forwards to
     * getSelectedEnglishLabel.
     */
    public String getSelectedValue(){ return adapter.getSelectedPersianLabel(); }

    public String getSelectedName(){ return adapter.getSelectedEnglishLabel(); }

    public void setLocalized(boolean localized) {
        adapter.setLocalized(localized);
    }
}
