/*
 * Lists world price categories as selectable rows with a check image on the chosen one. Categories
 * arrive through setCategories and the chosen position through setSelectedIndex; both call
 * notifyDataSetChanged so visible rows rebind. getView and getDropDownView share getRowView, which
 * styles the row by selection, picks the title by language and attaches a new click listener.
 */
package com.telvevan.atihamrah.adapter.dashboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager;
import com.telvevan.atihamrah.dto.response.WorldPriceCategoryType;

import java.util.List;

public class DashboardFilterAdapter extends ArrayAdapter {
    /**
     * Starts at 0, so the first row shows as selected until setSelectedIndex is called.
     */
    private int selectedIndex;
    Activity activity;
    private Context context;
    int layoutRes;
    private List<WorldPriceCategoryType> categories;

    /**
     * Reads from categories, not from ArrayAdapter's own storage, which the constructor leaves
     * empty.
     */
    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public DashboardFilterAdapter(
            Activity activity,
            Context context,
            int resource) {
        super(context, resource);
        this.activity = activity;
        this.context = context;
        this.layoutRes = resource;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup parent) {
        return getRowView(i, view, parent);
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        return getRowView(i, view, parent);
    }

    public View getRowView(int i, View view, ViewGroup parent) {
        Wrapper wrapper;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = inflater.inflate(R.layout.item_selection_dialog_list_home_page, parent, false);

            wrapper = new Wrapper(view);
            view.setTag(wrapper);

        } else {
            wrapper = (Wrapper) view.getTag();
        }
        wrapper.titleTv.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/CALIFR.TTF"));

        // Background and check image are set in both branches because a recycled row may come from
        // the selected position; INVISIBLE keeps the image's space so the title does not shift.
        if (i == selectedIndex) {
            view.setBackgroundResource(R.drawable.background_item_list_selected_symbol_dialog_home_page);
            wrapper.selectImg.setVisibility(View.VISIBLE);
        } else {
            view.setBackgroundResource(R.drawable.background_item_list_symbol_dialog_home_page);
            wrapper.selectImg.setVisibility(View.INVISIBLE);
        }

        WorldPriceCategoryType model = categories.get(i);

        // Only Persian and English set a title; other languages keep the recycled row's text.
        if (LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage()) {
            wrapper.titleTv.setText(model.getFaTitle().trim());
        } else if (LanguageManager.LANGUAGE.LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage()) {
            wrapper.titleTv.setText(model.getEnTitle().trim());
        }

        // A new listener per bind replaces the one from the row's previous position, so it always
        // gets this row's model and index.
        view.setOnClickListener(new FilterItemClickListener(this, model, i));

        return view;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Returns 0 until setCategories is given a list, so the list asks for no rows and getRowView
     * never meets a null categories.
     */
    @Override
    public int getCount() {
        if (categories != null)
            return categories.size();
        else return 0;
    }

    public WorldPriceCategoryType getItemAt(int i) {
        return categories.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setCategories(List<WorldPriceCategoryType> categories) {
        this.activity = activity;
        this.categories = categories;
        notifyDataSetChanged();
    }

    static class Wrapper {
        public Wrapper(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.tv_title) CTextView titleTv;
        @BindView(R.id.img_checkbox) ImageView selectImg;
    }
}
