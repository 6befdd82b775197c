/*
 * Holds one row of world prices and paints it into a dashboard list. update copies the fields
 * changed by a streaming ItemUpdate into the suffixed fields, then posts a task to the holder's
 * Handler that finds the row's on-screen item through pos and calls fill. fill writes whole-number
 * prices with thousands separators, the absolute change with its percent, and text colours. It
 * then parses the trade date-time and publishes it through the default EventBus. The unsuffixed
 * fields form a separate bean, read and written only by accessors and toString.
 */
package com.telvevan.atihamrah.dto.response;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.lightstreamer.client.ItemUpdate;
import com.telvevan.R;
import com.telvevan.atihamrah.adapter.dashboard.DashboardCoinDetailsListAdapter;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager;
import com.telvevan.atihamrah.event.text.WorldPriceUpdateDateHolder;
import com.telvevan.atihamrah.fragment.dashboard.CoinListViewHolder;
import com.telvevan.atihamrah.util.NumberConverter;
import com.telvevan.atihamrah.util.ThousandsSeparator;
import com.telvevan.atihamrah.util.TextColorHelper;
import com.telvevan.atihamrah.util.sundatepicker.date.JalaliDate;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class AllWorldPrice {
    private String  title;
    private String enTitle;
    private String code;
    private Double changePercent;
    private Double changeValue;
    private Double price;
    private Double minPrice;
    private Double maxPrice;
    private String tradeDateTime;
    /**
     * Adapter position of this row; extractHolder subtracts the first visible position from it to
     * reach the child view.
     */
    private int pos;
    /**
     * Rebuilt on every fill call for the language current at that moment.
     */
    NumberConverter numberConverter;
    /**
     * Latest streamed values: prices and the date stay raw strings, while changes are parsed to
     * Double; each stays null until its field first changes.
     */
    private String Code1;
    private String Price1;
    private String MaxPrice1;
    private String MinPrice1;
    private Double ChangePercent1;
    private Double ChangeValue1;
    private String Date1;

    /**
     * Colour resource ids, not colour values. They start as red_300, update sets lastPriceColor to
     * md_yellow_400 for snapshot data and green otherwise, and clean sets all three to
     * green_blue_300.
     */
    private int lastCountColor= R.color.red_300;
    private int lastPriceColor=R.color.red_300;
    private int timeColor=R.color.red_300;

    @Override
    public String toString() {
        return "AllWorldPrice{" +
                "title='" + title + '\'' +
                ", code='" + code + '\'' +
                ", changePercent=" + changePercent +
                ", changeValue=" + changeValue +
                ", price=" + price +
                ", minPrice=" + minPrice +
                ", maxPrice=" + maxPrice +
                ", tradeDateTime=" + tradeDateTime +
                '}';
    }

    /**
     * pos must match the row's adapter position, or extractHolder finds another row's view.
     */
    public AllWorldPrice(String code, int pos) {
        this.pos = pos;
    }

    /**
     * Fields not marked as changed keep their earlier values, so fill redraws from the latest
     * value of every field seen so far.
     */
    public void  update(ItemUpdate itemUpdate, CoinListViewHolder holder) {
        // True while Lightstreamer is delivering the item's initial snapshot rather than a live
        // change.
        boolean snapshot = itemUpdate.isSnapshot();

        if(itemUpdate.isValueChanged("Price")) {
            Price1 = itemUpdate.getValue("Price");
            lastPriceColor = snapshot ? R.color.md_yellow_400 : R.color.green;
        }
        if(itemUpdate.isValueChanged("MaxPrice")) {
            MaxPrice1 = itemUpdate.getValue("MaxPrice");
            lastPriceColor = snapshot ? R.color.md_yellow_400 : R.color.green;
        }
        if(itemUpdate.isValueChanged("MinPrice")) {
            MinPrice1 = itemUpdate.getValue("MinPrice");
            lastPriceColor = snapshot ? R.color.md_yellow_400 : R.color.green;
        }
        if (itemUpdate.isValueChanged("ChangePercent")) {
            // A null or empty change leaves no number, and fill then keeps the change text.
            String changePercent = itemUpdate.getValue("ChangePercent");
            ChangePercent1 = (changePercent == null || changePercent.isEmpty()) ? null : Double.valueOf(changePercent);
            lastPriceColor = snapshot ? R.color.md_yellow_400 : R.color.green;
        }
        if (itemUpdate.isValueChanged("ChangeValue")) {
            String changeValue = itemUpdate.getValue("ChangeValue");
            // Non-numeric text makes Double.valueOf throw NumberFormatException, which is not
            // caught here, so the row is not repainted for this update.
            ChangeValue1 = (changeValue == null || changeValue.isEmpty()) ? null : Double.valueOf(changeValue);
            lastPriceColor = snapshot ? R.color.md_yellow_400 : R.color.green;
        }


        // String.valueOf turns a null value into the text "null", which fill then fails to parse,
        // so no date event is posted.
        if (itemUpdate.isValueChanged("TradeDateTime")) {   Date1 = String.valueOf(itemUpdate.getValue("TradeDateTime"));
            lastPriceColor = snapshot?R.color.md_yellow_400:R.color.green;
        }
        // fill touches views, so it runs later on the thread of holder.handler and reads the
        // fields as they are then, not as they are at this call.
        holder.handler.post(new Runnable() {
            @Override
            public void run() {
                DashboardCoinDetailsListAdapter.Wrapper w=null;
                // A row scrolled off screen gives null, and any exception here, such as a tag of
                // another type, is dropped, so that row is simply not painted.
                try {
                    w = extractHolder(holder.listView);
                }catch (Exception e){}
                if(w!=null)
                    fill(w);
            }
        });
    }


    /**
     * A null or empty Price1, MaxPrice1 or MinPrice1 leaves its view unchanged.
     */
    public void    fill(final DashboardCoinDetailsListAdapter.Wrapper wrapper ) {
        numberConverter = new NumberConverter(AppConfig.languageManager.getCurrentLanguage());
        // At most two decimals and no grouping: 3.456 prints as 3.46 and 12.5 as 12.5.
        NumberFormat formatter = new DecimalFormat("####.##");

        if (Price1 != null && !Price1.isEmpty()) {
            Double price1 = Double.valueOf(Price1);
            // intValue drops the fraction toward zero, so 1234.9 becomes 1234 before separators
            // are added.
            int decimal = price1.intValue();
            String strPrice = String.valueOf(decimal);
            wrapper.tv_price.setText(ThousandsSeparator.addThousandsSeparators(strPrice));

            fillColor_blue_price(wrapper);
        }

        // Both change values are needed. The text is the absolute value, a line break and the
        // absolute percent in parentheses. For ChangeValue1 -1500.7 and ChangePercent1 -2.5 it
        // shows 1500 with separators above (2.5), in red. Zero counts as non-negative and gets
        // green.
        if ((ChangeValue1 != null) && (ChangePercent1 != null)) {
            String strchahngeValue = String.valueOf(Math.abs(ChangeValue1.intValue()));
            Double absChangePercent = Math.abs(ChangePercent1);
            wrapper.tv_changes.setText(ThousandsSeparator.addThousandsSeparators(strchahngeValue) + "\n(" + formatter.format(absChangePercent) + ")");


            if (ChangeValue1 < 0) {
                fillColor_red_changeVal(wrapper);
            } else {
                fillColor_green_changeVal(wrapper);
            }

        }

        if (MaxPrice1 != null && !MaxPrice1.isEmpty()) {
            Double decMax = Double.valueOf(MaxPrice1);
            int intMax = decMax.intValue();
            String strMaxPrice = String.valueOf(intMax);
            wrapper.tv_max.setText(ThousandsSeparator.addThousandsSeparators(strMaxPrice));
            fillColor_blue_max(wrapper);
        }

        if (MinPrice1 != null && !MinPrice1.isEmpty()) {
            Double decMin = Double.valueOf(MinPrice1);
            int intMin = decMin.intValue();
            String strMinPrice = String.valueOf(intMin);
            wrapper.tv_min.setText(ThousandsSeparator.addThousandsSeparators(strMinPrice));
            fillColor_blue_min(wrapper);
        }

        try {
            // A null Date1 throws here, and the catch below ends fill quietly; so does any short
            // string or bad number during parsing.
            if (!Date1.isEmpty()) {
                // TradeDateTime is M/D/YYYY followed by the time; month and day may have one or two digits
                int year = 0;
                int month = 0;
                int day = 0;
                String time = "";
                // A slash within the first two characters means a one-digit month. The inner test
                // then looks at positions 2 to 3 for a one-digit day. If both are one digit, the
                // year is characters 4 to 7 and the eight-character time is 9 to 16.
                if ((Date1.trim().substring(0, 2).contains("/"))){
                    month = Integer.parseInt(Date1.trim().substring(0, 1));
                    if ((Date1.trim().substring(2, 4).contains("/"))){
                        day = Integer.parseInt(Date1.trim().substring(2, 3));
                        year = Integer.parseInt(Date1.trim().substring(4, 8));
                        time = Date1.trim().substring(9, 17);
                    }
                    else{
                        // A two-digit day shifts the year and time one place to the right.
                        day = Integer.parseInt(Date1.trim().substring(2, 4));
                        year = Integer.parseInt(Date1.trim().substring(5, 9));
                        time = Date1.trim().substring(10, 18);
                    }
                }
                else if ((Date1.trim().substring(0, 3).contains("/"))){
                    month = Integer.parseInt(Date1.trim().substring(0, 2));
                    if ((Date1.trim().substring(3, 5).contains("/"))) {
                        day = Integer.parseInt(Date1.trim().substring(3, 4));
                        year = Integer.parseInt(Date1.trim().substring(5, 9));
                        time = Date1.trim().substring(10, 18);
                    }
                    else{
                        day = Integer.parseInt(Date1.trim().substring(3, 5));
                        year = Integer.parseInt(Date1.trim().substring(6, 10));
                        time = Date1.trim().substring(11, 19);
                    }

                }
                else{
                    // Fallback when the first three characters hold no slash: month 0 to 1, day 3
                    // to 4, year 6 to 9 and a nine-character time from position 11.
                    month = Integer.parseInt(Date1.trim().substring(0, 2));
                    day = Integer.parseInt(Date1.trim().substring(3, 5));
                    year = Integer.parseInt(Date1.trim().substring(6, 10));
                    time = Date1.trim().substring(11, 20);
                }
                // Built from the parsed year, month and day; its toJalali result is shown only for
                // Persian.
                JalaliDate jalaliDate = new JalaliDate(year, month, day);
                // Persian shows the converted date plus the time, and English shows the trimmed
                // raw string. Both are sent as a WorldPriceUpdateDateHolder through the default
                // EventBus; any other language publishes nothing.
                if (LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage()) {
                    EventBus.getDefault().post(new WorldPriceUpdateDateHolder(String.valueOf(jalaliDate.toJalali()) + "  " + time));
                } else if (LanguageManager.LANGUAGE.LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage()) {

                    EventBus.getDefault().post(new WorldPriceUpdateDateHolder(Date1.trim()));
                }
            }
        }catch (Exception e){}
    }

    /**
     * Despite "blue" in the names, this and the max and min variants set white text; the two
     * change variants use fixed red and green hex values.
     */
    public void fillColor_blue_price(DashboardCoinDetailsListAdapter.Wrapper wrapper) {
        TextColorHelper.setTextColor(wrapper.tv_price, Color.parseColor("#ffffff"));
    }

    public void fillColor_red_changeVal(DashboardCoinDetailsListAdapter.Wrapper wrapper) {
        TextColorHelper.setTextColor(wrapper.tv_changes, Color.parseColor("#ff6161"));
    }

    public void fillColor_green_changeVal(DashboardCoinDetailsListAdapter.Wrapper wrapper) {
        TextColorHelper.setTextColor(wrapper.tv_changes, Color.parseColor("#28d8b2"));
    }

    public void fillColor_blue_max(DashboardCoinDetailsListAdapter.Wrapper wrapper) {
        TextColorHelper.setTextColor(wrapper.tv_max, Color.parseColor("#ffffff"));
    }

    public void fillColor_blue_min(DashboardCoinDetailsListAdapter.Wrapper wrapper) {
        TextColorHelper.setTextColor(wrapper.tv_min, Color.parseColor("#ffffff"));
    }


    /**
     * Resets only the three colour ids; the streamed values remain, so the next fill still draws
     * them.
     */
    public void clean() {
        this.lastCountColor= R.color.green_blue_300;
        this.lastPriceColor =R.color.green_blue_300;
        this.timeColor = R.color.green_blue_300;
    }

    /**
     * getChildAt returns null when pos lies outside the visible range, which covers rows above and
     * below the screen. The tag must be the adapter's Wrapper, or the cast throws.
     */
    DashboardCoinDetailsListAdapter.Wrapper extractHolder(ListView listView){
        View childAt = listView.getChildAt(pos - listView.getFirstVisiblePosition());

        if (childAt == null) return null;

        return (DashboardCoinDetailsListAdapter.Wrapper) childAt.getTag();
    }

    /**
     * Plain accessors for the bean fields; update and fill neither read nor write them.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEnTitle() {
        return enTitle;
    }

    public void setEnTitle(String enTitle) {
        this.enTitle = enTitle;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Double getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(Double changePercent) {
        this.changePercent = changePercent;
    }

    public Double getChangeValue() {
        return changeValue;
    }

    public void setChangeValue(Double changeValue) {
        this.changeValue = changeValue;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Double minPrice) {
        this.minPrice = minPrice;
    }

    public Double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(Double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getTradeDateTime() {
        return tradeDateTime;
    }

    public void setTradeDateTime(String tradeDateTime) {
        this.tradeDateTime = tradeDateTime;
    }
}
