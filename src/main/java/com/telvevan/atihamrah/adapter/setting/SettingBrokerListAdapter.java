/*
 * Supplies broker rows to a list or spinner: getView and getDropDownView both build rows through
 * getRowView. getRowView reuses a tagged Wrapper, marks the row whose broker code matches the code
 * given at construction, shows the name in the current language and attaches a
 * SettingBrokerClickListener. brokers stays null until setBrokers is called. The click listener
 * reads and writes the package-private brokers and brokerStore fields, so those are state shared
 * between the two classes.
 */
package com.telvevan.atihamrah.adapter.setting;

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
import com.telvevan.atihamrah.core.LanguageManager.LANGUAGE;
import com.telvevan.atihamrah.dto.response.Broker;
import com.telvevan.atihamrah.settings.BrokerSettings;

import java.util.List;

public class SettingBrokerListAdapter extends ArrayAdapter {

    /**
     * Replaced by SettingBrokerClickListener on each click.
     */
    BrokerSettings brokerStore;
    List<Broker> brokers;
    private int selectedPosition;
    private Activity activity;
    private Context context;
    int itemResource;
    /**
     * Compared to each broker code after trimming both, ignoring case, so " ACB" matches "acb ".
     */
    private String selectedBrokerCode;

    /**
     * Items come from brokers rather than ArrayAdapter's own store, which setBrokers does not
     * fill.
     */
    public Object getItem(int position) {
        return getBroker(position);
    }

    public SettingBrokerListAdapter(Activity activity, Context context, int itemResource,
                                    String brokerCode) {

        super(context, itemResource);
        this.activity = activity;
        this.context = context;
        this.itemResource = itemResource;
        this.selectedBrokerCode = brokerCode;

    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

    /**
     * Same row builder for both the closed and the drop-down view, so they look alike.
     */
    public View getRowView(int position, View convertView, ViewGroup parent) {
        Wrapper wrapper;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates and tags a new Wrapper only when no recycled view is offered; a recycled view
        // already carries its Wrapper as its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_language_broker_setting, parent, false);
            wrapper = new Wrapper(convertView);
            convertView.setTag(wrapper);
        } else {
            wrapper = (Wrapper) convertView.getTag();
        }


        // The typeface is loaded from assets again on every bind.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
                "fonts/CALIFR.TTF");

        wrapper.titleTv.setTypeface(typeFace);
        try {
            // marks the row of the broker whose code matches the selected code
            for (int i = 0; i < brokers.size(); i++) {


                // Only a matching broker changes the style. With codes [A, B, C] and selected "b",
                // the row at position 1 gets the green-blue check and colour and every other row
                // gets dark blue. If no code matches, a recycled row keeps its old style. If
                // selectedBrokerCode, brokers or a code is null, the exception is swallowed and
                // marking stops.
                if (selectedBrokerCode.trim().equalsIgnoreCase((brokers.get(i).getCode().trim()))) {
                    if (position == i) {
                        setSelectedPosition(i);
                        wrapper.selectImg.setImageResource(R.drawable.ic_circle_check_green_blue);
                        wrapper.titleTv.setTextColor(context.getResources().getColor(R.color.green_blue_400));
                    } else {
                        wrapper.selectImg.setImageResource(R.drawable.ic_circle_check_dark_blue);
                        wrapper.titleTv.setTextColor(context.getResources().getColor(R.color.dark_blue_20));
                    }
                }
            }
        } catch (Exception e) {

        }


        Broker broker;


        // Checked again because the loop above swallows failures.
        if (brokers != null && brokers.size() > 0) {
            broker = brokers.get(position);

            if (broker.getName() != null) {
                // Farsi shows name and English shows enName. The outer check needs a non-null name
                // even in English. Other languages, or a null enName, leave a recycled row's old
                // text.
                if (LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage()
                        && broker.getName() != null) {
                    wrapper.titleTv.setText(broker.getName().trim());
                } else if (LANGUAGE.LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage()
                        && broker.getEnName() != null) {
                    wrapper.titleTv.setText(broker.getEnName().trim());
                }
            }

            // A new listener on each bind captures the current position.
            convertView.setOnClickListener(new SettingBrokerClickListener(this, position));


        }

        return convertView;

    }

    /**
     * Row holder whose title and check icon are filled by ButterKnife when it is constructed.
     */
    static class Wrapper {
        @BindView(R.id.setting_item_title_tv)
        CTextView titleTv;
        @BindView(R.id.setting_item_imageview)
        ImageView selectImg;


        public Wrapper(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Returns 0 while brokers is null, because the NullPointerException is caught.
     */
    @Override
    public int getCount() {
        int count = 0;
        try {
            count = brokers.size();
        } catch (Exception e) {

        }
        return count;
    }

    public Broker getBroker(int index) {
        return this.brokers.get(index);
    }

    /**
     * Ids are plain positions, so they change when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the caller's list reference instead of a copy, then redraws the attached views.
     */
    public void setBrokers(List<Broker> brokers) {
        this.activity = activity;
        this.brokers = brokers;
        notifyDataSetChanged();
    }


}
