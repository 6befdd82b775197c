/*
 * Lists the two language choices, Farsi at index 0 and English at index 1. The selected row gets a
 * green-blue check and title colour; the other is dark blue. The constructor takes the first
 * selection from a LanguageManager's current language, and setSelectedIndex changes it and
 * redraws. Rows reuse a tagged Holder whose views ButterKnife binds.
 */
package com.telvevan.atihamrah.adapter.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.core.LanguageManager;

public class SettingLanguageAdapter extends ArrayAdapter {

    LanguageManager languageManager;
    Context context;
    LayoutInflater inflater;
    String[] labels;
    /**
     * Sets both the labels array size and getCount, so they always agree.
     */
    private final int languageCount = 2;
    int selectedIndex = 0;


    public Object getItem(int position) {
        return getLabel(position);
    }

    public SettingLanguageAdapter(Context context) {
        super(context, R.layout.item_list_setting);
        this.context = context;
        this.inflater = (LayoutInflater.from(context));

        this.labels = new String[languageCount];

        languageManager = new LanguageManager(context);

        // English selects index 1; any other language, Farsi included, selects 0.
        if (languageManager.getCurrentLanguage().equals(LanguageManager.LANGUAGE.LANGUAGE_EN))
            selectedIndex = 1;
        else
            selectedIndex = 0;

        labels[0] = context.getString(R.string.FARSI_LANGUAGE_STR);
        labels[1] = context.getString(R.string.ENGLISH_LANGUAGE_STR);
    }


    public String getLabel(int position) {
        return this.labels[position];
    }

    @Override
    public int getCount() {
        return languageCount;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {

        Holder holder;
        if (view == null) {
            // With a null parent the inflated root loses the layout's own layout parameters.
            view = inflater.inflate(R.layout.item_language_broker_setting, null);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }


        holder.title.setText(labels[i]);
        // Both branches set icon and colour, so a recycled row never keeps the other row's style.
        if (i == selectedIndex) {
            holder.imgView.setImageResource(R.drawable.ic_circle_check_green_blue);
            holder.title.setTextColor(context.getResources().getColor(R.color.green_blue_400));

        } else {
            holder.imgView.setImageResource(R.drawable.ic_circle_check_dark_blue);
            holder.title.setTextColor(context.getResources().getColor(R.color.dark_blue_20));

        }

        return view;
    }

    /**
     * No range check is made; an index outside 0..1 leaves both rows unmarked.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();

    }

    static class Holder {

        @BindView(R.id.setting_item_title_tv)
        CTextView title;

        @BindView(R.id.setting_item_imageview)
        ImageView imgView;


        public Holder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
