/*
 * Shows brokers as spinner rows, each a name and a logo from R.layout.row_spinner_im_tv, both in
 * the closed spinner and in its drop-down list. getView and getDropDownView both delegate to
 * bindRow. bindRow reuses a recycled row through the Wrapper stored in its tag, picks the Persian
 * or English name from the app-wide language setting and has Picasso load the logo. Each bind also
 * writes that logo URL to default shared preferences under "url", so the stored value belongs to
 * the row bound last.
 */
package com.telvevan.atihamrah.adapter.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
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
import com.telvevan.atihamrah.dto.response.Broker;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BrokerListAdapter extends ArrayAdapter<Broker> {
    private Context context;
    int resourceId;
    private List<Broker> brokers;


    public BrokerListAdapter(Context context, int resourceId, List<Broker> brokers) {
        super(context, resourceId, brokers);
        this.context = context;
        this.resourceId = resourceId;
        this.brokers = brokers;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return bindRow(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return bindRow(pos, cnvtView, prnt);
    }

    /**
     * Every path returns a filled row. A null convertView is inflated once and tagged with its
     * Wrapper, and later calls read that tag, so recycled rows must come from this same adapter.
     */
    public View bindRow(int position, View convertView, ViewGroup parent) {
        Wrapper viewHolder;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_spinner_im_tv, parent, false);
            // Creates a ViewHolder and store references to the two children views
            viewHolder = new Wrapper(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Wrapper) convertView.getTag();
        }

        final Broker broker = brokers.get(position);
        // Neither branch runs for any other language, so text and color stay as the recycled row
        // had them.
        if (LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage()) {
            viewHolder.tv.setText(broker.getName());
            viewHolder.tv.setTextColor(getContext().getResources().getColor(R.color.dark_blue_300));
        } else if (LanguageManager.LANGUAGE.LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage()) {
            viewHolder.tv.setText(broker.getEnName());
            viewHolder.tv.setTextColor(getContext().getResources().getColor(R.color.dark_blue_300));
        }
        String logoUrl = broker.getLogoUrl();

        // Picasso resizes the logo to 100 by 100 pixels before display and ties the load to the
        // ImageView, so an earlier request for a recycled row is replaced.
        Picasso.with(getContext()).load(logoUrl)
                .resize(100, 100)
                .into(viewHolder.img);
        // commit writes synchronously on every row bind, and String.valueOf stores the text "null"
        // when the broker has no logo URL.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences
                (getContext()).edit();
        editor.putString("url", String.valueOf(logoUrl));
        editor.commit();
        return convertView;
    }

    static class Wrapper {

        @BindView(R.id.tv_broker)
        CTextView tv;

        @BindView(R.id.im_thumbnail)
        ImageView img;

        public Wrapper(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }
}
