/*
 * Shows a list of setting titles, each with an arrow pointing left in Farsi and right otherwise,
 * and paints the row at selectedPosition green-blue. Each row gets a SettingItemClickListener,
 * which chooses what to open from the row's title text. getView inflates a new row on every call
 * and ignores the recycled view, so no style carries over between rows.
 */
package com.telvevan.atihamrah.adapter.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager.LANGUAGE;

import java.util.ArrayList;

public class SettingStringListAdapter extends ArrayAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<String> items;
    /**
     * -1 means no row is highlighted.
     */
    int selectedPosition = -1;
    int itemResource ;
    public Object getItem(int position) {
        return getLabel(position);
    }

    public SettingStringListAdapter(Context context, ArrayList<String> items, int itemResource){

        super(context,R.layout.item_list_setting);
        this.context = context;
        this.inflater = (LayoutInflater.from(context));

        // The adapter keeps the caller's list reference, so the caller's later edits appear after
        // notifyDataSetChanged.
        this.items  = new ArrayList<String>();
        this.items = items;
        this.itemResource = itemResource;
    }

    public String getLabel(int position) {
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {

        View itemView = inflater.inflate(R.layout.item_list_setting, null);
        CTextView titleView = itemView.findViewById(R.id.setting_item_title_tv);
        ImageView arrowImage = itemView.findViewById(R.id.setting_item_imageview);
        // The listener reads the title text set just below, not the index i.
        itemView.setOnClickListener(new SettingItemClickListener(this));
        titleView.setText(items.get(i));

        if(AppConfig.languageManager.getCurrentLanguage()== LANGUAGE.LANGUAGE_FA)
            arrowImage.setImageResource(R.drawable.ic_keyboard_arrow_left_white_36dp);
        else
            arrowImage.setImageResource(R.drawable.ic_keyboard_arrow_right_white_36dp);


        // Only the selected row is painted; other rows keep the layout's default background
        // because each row is freshly inflated.
        if(getSelectedPosition()==i){
            itemView.setBackgroundColor(context.getResources().getColor(R.color.green_blue_400));
        }

        return itemView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Redraws at once so the highlight moves.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
