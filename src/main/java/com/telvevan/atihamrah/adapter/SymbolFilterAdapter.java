/*
 * Backs a single-choice filter list that holds plain labels, parallel Persian and English labels,
 * and one selected index. getView draws the selected row highlighted with a check icon. Rows are
 * filled by addLabel or addLabels and emptied by clearLabels, and each change redraws the list. A
 * row click goes through FilterItemClickListener, which sets the selection here. Callers read the
 * choice through the getSelected…Label methods or preset it from an OrderType with
 * selectOrderType.
 */
package com.telvevan.atihamrah.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.core.LanguageManager;
import com.telvevan.atihamrah.core.LanguageManager.LANGUAGE;
import com.telvevan.atihamrah.dto.request.OrderType;

import java.util.ArrayList;
import java.util.List;

public class SymbolFilterAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    final Context context;
    List<String> labels;
    /**
     * These lists are indexed like labels, but only addLabels appends to all three, so localized
     * rows need their labels added that way.
     */
    List<String> persianLabels;
    List<String> englishLabels;

    /**
     * When true, getView shows the English or Persian text for the current language instead of the
     * plain label.
     */
    boolean localized = false;

    /**
     * A negative value makes the getSelected…Label methods return the text NULL.
     */
    private int selectedIndex = 0; // Default to 0 = first index

    boolean customFont = false;

    @Override
    public Object getItem(final int position) {
        return getLabel(position);
    }

    public SymbolFilterAdapter(final Context context) {
        super(context, R.layout.item_selection_filter_dialog);

        this.context = context;
        this.labels = new ArrayList<String>();
        this.persianLabels = new ArrayList<String>();
        this.englishLabels = new ArrayList<String>();
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so no styling
        // carries over from another position.
        convertView = this.inflater.inflate(R.layout.item_selection_filter_dialog, null);

        CTextView titleView = convertView.findViewById(R.id.item_selection_filter_title_tv);
        ImageView checkImageView = convertView.findViewById(R.id.item_selection_filter_icon);
        RelativeLayout rootLayout = convertView.findViewById(R.id.item_selection_filter_dialog_layout);

        if (position == this.selectedIndex) {
            convertView.setBackgroundResource(R.drawable.background_item_list_selected_symbol_dialog_home_page);
            titleView.setTextColor(this.context.getResources().getColor(R.color.white));
            // INVISIBLE, unlike GONE, keeps the icon's space, so a row has the same layout whether
            // or not it is selected.
            checkImageView.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundResource(R.drawable.background_item_list_symbol_dialog_home_page);
            titleView.setTextColor(this.context.getResources().getColor(R.color.dark_blue_20));
            checkImageView.setVisibility(View.INVISIBLE);
        }
        //change custom font for project
        if (isCustomFont()) {
            Typeface face = Typeface.createFromAsset(this.context.getAssets(), "fonts/CALIFR.TTF");
            titleView.setTypeface(face);
        }

        convertView.setOnClickListener(new FilterItemClickListener(this, position));
        // If an index is missing from the chosen list, the call throws and the error is only
        // logged, so the title keeps its inflated text. Only plain labels are trimmed.
        try {
            if (isLocalized()) {
                if (new LanguageManager(this.context).getCurrentLanguage() == LANGUAGE.LANGUAGE_EN) {
                    titleView.setText(this.englishLabels.get(position).toString());
                } else {
                    titleView.setText(this.persianLabels.get(position).toString());
                }
            } else {
                if (this.labels != null) {
                    titleView.setText(this.labels.get(position).toString().trim());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The last row's root layout gets its own background, applied after the selection styling.
        if (position == this.getCount() - 1) {
            rootLayout.setBackgroundResource(R.drawable.background_last_item_filter_dialog);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // The count follows labels alone, so when localized is on, the Persian and English lists
        // must be at least this long.
        return this.labels.size();
    }

    public String getLabel(final int position) {
        return this.labels.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Returns the selected plain label, or NULL for a negative index, or an empty string when the
     * index is past the end, for example index 3 with two labels.
     */
    public String getSelectedLabel() {
        String label = "";
        if (this.selectedIndex < 0) {
            label = "NULL";
        } else {
            try {
                label = this.labels.get(this.selectedIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return label;
    }

    /**
     * Same as getSelectedLabel, but reads the Persian list.
     */
    public String getSelectedPersianLabel() {
        String label = "";
        if (this.selectedIndex < 0) {
            label = "NULL";
        } else {
            try {
                label = this.persianLabels.get(this.selectedIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return label;
    }


    /**
     * Same as getSelectedLabel, but reads the English list.
     */
    public String getSelectedEnglishLabel() {
        String label = "";
        if (this.selectedIndex < 0) {
            label = "NULL";
        } else {
            try {
                label = this.englishLabels.get(this.selectedIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return label;
    }

    /**
     * Stores the index with no range check and redraws, so the highlight moves at once.
     */
    public void setSelectedIndex(final int position) {
        this.selectedIndex = position;
        this.notifyDataSetChanged();
    }

    /**
     * Appends to labels only and leaves the localized lists unchanged.
     */
    public void addLabel(final String label) {
        this.labels.add(label);
        this.notifyDataSetChanged();
    }

    public void addLabels(final String label, final String persianLabel, final String englishLabel) {
        this.labels.add(label);
        this.persianLabels.add(persianLabel);
        this.englishLabels.add(englishLabel);
        this.notifyDataSetChanged();
    }

    /**
     * Empties all three lists but keeps selectedIndex as it was.
     */
    public void clearLabels() {
        this.labels.clear();
        this.persianLabels.clear();
        this.englishLabels.clear();

        this.notifyDataSetChanged();
    }

    /**
     * Maps the order type to its filter string and selects the label equal to it. Each match calls
     * setSelectedIndex, so with duplicates the last match wins, and with no match the selection
     * stays. Any other type leaves the text empty, and a null orderType throws at the first
     * equals.
     */
    public void selectOrderType(final OrderType orderType) {
        String selectedLabel = "";
        if (orderType.equals(OrderType.BUY)) {
            selectedLabel = this.context.getResources().getString(R.string.direction_filter_buy);
        } else if (orderType.equals(OrderType.SELL)) {
            selectedLabel = this.context.getResources().getString(R.string.direction_filter_sell);
        } else if (orderType.equals(OrderType.CROSS)) {
            selectedLabel = this.context.getResources().getString(R.string.direction_filter_all);
        } else if (orderType.equals(OrderType.NONE)) {
            selectedLabel = this.context.getResources().getString(R.string.direction_filter_none);
        }

        for (int i = 0; i < this.labels.size(); i++) {
            if (this.labels.get(i).equals(selectedLabel)) {
                this.setSelectedIndex(i);
            }
        }

        this.notifyDataSetChanged();
    }

    public boolean isCustomFont() {
        return customFont;
    }

    /**
     * Takes effect only at the next redraw, because this setter does not call
     * notifyDataSetChanged.
     */
    public void setCustomFont(boolean customFont) {
        this.customFont = customFont;
    }

    public boolean isLocalized() {
        return localized;
    }

    public void setLocalized(boolean localized) {
        this.localized = localized;
    }
}
