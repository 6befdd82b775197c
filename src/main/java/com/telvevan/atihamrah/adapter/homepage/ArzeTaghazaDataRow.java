/*
 * Holds one row of a three-level market-depth table and keeps it current from a Lightstreamer
 * stream. update() copies each changed level field into per-level strings and raises a flag for
 * it. It stores several instrument-wide values in static fields shared by every row, and turns the
 * last-trade time into a LastTradeTimeHolder event on the app bus. It then posts a Runnable that
 * finds this row's visible ViewHolder and calls fill(). fill() picks levels 1 to 3 by the holder's
 * adaptPosition and repaints only the flagged cells, clearing each flag after painting.
 */
package com.telvevan.atihamrah.adapter.homepage;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.lightstreamer.client.ItemUpdate;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager;
import com.telvevan.atihamrah.event.LastTradeTimeHolder;
import com.telvevan.atihamrah.fragment.homepage.ArzeTaghazaFragment;
import com.telvevan.atihamrah.fragment.homepage.DeepBazarFragment;
import com.telvevan.atihamrah.services.streaming.ArzeTaghazaListUpdateContext;
import com.telvevan.atihamrah.util.NumberConverter;
import com.telvevan.atihamrah.util.TextColorHelper;
import com.telvevan.atihamrah.util.ThousandsSeparator;
import com.telvevan.atihamrah.util.sundatepicker.date.JalaliDate;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ArzeTaghazaDataRow{

    /**
     * List position of this row; extractHolder uses it to locate the row's view. Only the (isin,
     * pos) constructor sets it, so rows made with the four-value constructor keep 0.
     */
    private int pos;
    /**
     * Raw values for depth levels 1 to 3, written by update() and read by fill(). A row only
     * paints the level that matches its adaptPosition.
     */
    String buyPrice1, buyPrice2, buyPrice3, sellPrice1, sellPrice2, sellPrice3, buyCount1 , buyCount2, buyCount3, sellCount1, sellCount2, sellCount3;
    /**
     * A flag is set in update() when its field changed and cleared in fill() once that cell is
     * painted, so each change is painted once. If the row is off screen, fill() is not called and
     * the flags stay set until a later update finds the view.
     */
    boolean is_buyPrice1 = false, is_buyPrice2 = false, is_buyPrice3 = false, is_sellPrice1 = false, is_sellPrice2 = false, is_sellPrice3 = false,
            is_buyCount1 = false, is_buyCount2 = false, is_buyCount3 = false, is_sellCount1 = false, is_sellCount2 = false, is_sellCount3 = false;
    /**
     * These four values are what the adapter's getView shows, and equals/hashCode compare only
     * them. They come from the constructor or setters, or fill() copies them from the painted
     * level.
     */
    String buyPrice;
    String sellPrice;
    String buyCount;
    String sellCount;
    NumberConverter numberConverter;
    private int lastCountColor = R.color.red_300;
    private int lastPriceColor = R.color.red_300;
    private int timeColor = R.color.red_300;


    /**
     * Static, so a single copy is shared by every row. Whichever row receives a field overwrites
     * the value for all rows. fill() compares isin1 with the fragment's current symbol before
     * painting level 1.
     */
    public static String isin1;
    public static String h_latp;
    public static String h_lsp;
    public static String h_tvu;
    public static String h_htp;
    public static String h_lotp;

    public static String h_oi;
    public static String h_oic;
    public static String h_Ltv;
    public static String h_ltvp;

    public static String h_ftp;
    public static String h_tva;
    private String lastTradeDateTime;


    /**
     * Sets only the displayed values; pos stays 0 and the level fields and flags are untouched.
     */
    public ArzeTaghazaDataRow(String buyPrice1, String sellPrice1, String buyCount1, String sellCount1) {

        this.buyPrice = buyPrice1;
        this.sellPrice = sellPrice1;
        this.buyCount =  buyCount1;
        this.sellCount = sellCount1;

    }


    /**
     * Called with a streaming update, then hands painting to updateContext.handler. The views are
     * only touched inside the posted Runnable.
     */
    public void  update(ItemUpdate update, ArzeTaghazaListUpdateContext updateContext){
        update.isSnapshot();
        extractHolder(updateContext.listView);

        // Each field is read in its own try, so an exception for one field name skips only that
        // field and the rest of the update is still read.
        try {
            if(update.isValueChanged("ap1")) {
                // The "ap" fields feed the sell side and the "bp" fields the buy side; the
                // "av"/"bv" counts are split the same way.
                sellPrice1 = String.valueOf(update.getValue("ap1"));
                is_sellPrice1=true;
            }
        }catch (Exception e){ }

        try {
            if(update.isValueChanged("bp1")) {
                buyPrice1 = String.valueOf(update.getValue("bp1"));
                is_buyPrice1=true;
            }
        }catch (Exception e){ }

        try {
            if(update.isValueChanged("av1")) {
                sellCount1 = String.valueOf(update.getValue("av1"));
                is_sellCount1=true;
            }
        }catch (Exception e){ }
        try {
            if(update.isValueChanged("bv1")) {
                buyCount1 = String.valueOf(update.getValue("bv1"));
                is_buyCount1=true;
            }
        }catch (Exception e){ }

        try {
            if(update.isValueChanged("ap2")) {
                sellPrice2 = String.valueOf(update.getValue("ap2"));
                is_sellPrice2=true;
            }
        }catch (Exception e){ }

        try {
            if(update.isValueChanged("bp2")) {
                buyPrice2 = String.valueOf(update.getValue("bp2"));
                is_buyPrice2=true;
            }
        }catch (Exception e){ }

        try {
            if(update.isValueChanged("av2")) {
                sellCount2 = String.valueOf(update.getValue("av2"));
                is_sellCount2=true;
            }
        }catch (Exception e){ }
        try {
            if(update.isValueChanged("bv2")) {
                buyCount2 = String.valueOf(update.getValue("bv2"));
                is_buyCount2=true;
            }
        }catch (Exception e){ }

        try {
            if(update.isValueChanged("ap3")) {
                sellPrice3 = String.valueOf(update.getValue("ap3"));
                is_sellPrice3=true;
            }
        }catch (Exception e){ }

        try {
            if(update.isValueChanged("bp3")) {
                buyPrice3 = String.valueOf(update.getValue("bp3"));
                is_buyPrice3=true;
            }
        }catch (Exception e){ }

        try {
            if(update.isValueChanged("av3")) {
                sellCount3 = String.valueOf(update.getValue("av3"));
                is_sellCount3=true;
            }
        }catch (Exception e){ }
        try {
            if(update.isValueChanged("bv3")) {
                buyCount3 = String.valueOf(update.getValue("bv3"));
                is_buyCount3=true;
            }
        }catch (Exception e){ }


        try {
            if(update.isValueChanged("isin")) {
                // Stored as returned, with no String.valueOf, unlike the other fields.
                isin1 = update.getValue("isin");
            }
        }catch (Exception e){ }

        try {
            if(update.isValueChanged("latp")) {
                h_latp = String.valueOf(update.getValue("latp"));
            }
        }catch (Exception e){ }

        try {
            if(update.isValueChanged("lsp")) {
                h_lsp = String.valueOf(update.getValue("lsp"));
            }
        }catch (Exception e){ }


        try {
            if(update.isValueChanged("tvu")) {
                h_tvu = String.valueOf(update.getValue("tvu"));
            }
        }catch (Exception e){ }

        try {
            if(update.isValueChanged("htp")) {
                h_htp = String.valueOf(update.getValue("htp"));
            }
        }catch (Exception e){ }

        try {
            if(update.isValueChanged("lotp")) {
                h_lotp = String.valueOf(update.getValue("lotp"));
            }
        }catch (Exception e){ }

        try {
            if(update.isValueChanged("oi")) {
                h_oi = String.valueOf(update.getValue("oi"));
            }
        }catch (Exception e){ }

        try {
            if(update.isValueChanged("oic")) {
                h_oic = String.valueOf(update.getValue("oic"));
            }
        }catch (Exception e){ }

        try {
            if(update.isValueChanged("ltv")) {
                h_Ltv = String.valueOf(update.getValue("ltv"));
            }
        }catch (Exception e){ }

        try {
            if(update.isValueChanged("ltvp")) {
                h_ltvp = String.valueOf(update.getValue("ltvp"));
            }
        }catch (Exception e){ }

        try {
            if(update.isValueChanged("ftp")) {
                h_ftp = String.valueOf(update.getValue("ftp"));
            }
        }catch (Exception e){ }

        try {
            if(update.isValueChanged("tva")) {
                h_tva = String.valueOf(update.getValue("tva"));
            }
        }catch (Exception e){ }

        try {
            // Unlike the level fields, this one sets no flag; the block below reads
            // lastTradeDateTime on every update.
            if(update.isValueChanged("lt")) {
                lastTradeDateTime = String.valueOf(update.getValue("lt"));
            }
        }catch (Exception e){ }

        // lastTradeDateTime keeps its last value between updates, so every update parses and posts it
        // again, even when "lt" did not change. If lastTradeDateTime is null, or shorter than the
        // offsets read below, the exception is swallowed and nothing is posted.
        try {
            // An empty string sends no event.
            if(lastTradeDateTime.isEmpty()){

            }else{
                // the month and day may have one or two digits
                int year,month,day;
                String time;
                // Expects month/day/year, then a space and the time. If "/" is within the first
                // two characters, the month has one digit. For example, "3/7/2021 10:15:30" gives
                // month=3 and day=7, year is taken from 4..8 ("2021"), and time from 9..17
                // ("10:15:30").
                if (lastTradeDateTime.trim().substring(0,2).contains("/")){
                    month = Integer.parseInt(lastTradeDateTime.trim().substring(0,1));
                    // Month has one digit; a "/" at index 2 or 3 means the day has one digit too.
                    // For example, "3/17/2021 10:15:30" falls to the else branch: day = 17 (2..4),
                    // year = 2021 (5..9), time = "10:15:30" (10..18).
                    if (lastTradeDateTime.trim().substring(2,4).contains("/")){
                        day = Integer.parseInt(lastTradeDateTime.trim().substring(2,3));
                        year = Integer.parseInt(lastTradeDateTime.trim().substring(4,8));
                        time = lastTradeDateTime.trim().substring(9,17);
                    }else{
                        day = Integer.parseInt(lastTradeDateTime.trim().substring(2,4));
                        year = Integer.parseInt(lastTradeDateTime.trim().substring(5,9));
                        time = lastTradeDateTime.trim().substring(10,18);
                    }

                }else if (lastTradeDateTime.trim().substring(0,3).contains("/")){
                    month = Integer.parseInt(lastTradeDateTime.trim().substring(0,2));
                    if (lastTradeDateTime.trim().substring(3,5).contains("/")){
                        day = Integer.parseInt(lastTradeDateTime.trim().substring(3,4));
                        year = Integer.parseInt(lastTradeDateTime.trim().substring(5,9));
                        time = lastTradeDateTime.trim().substring(10,18);
                    }else{
                        day = Integer.parseInt(lastTradeDateTime.trim().substring(3,5));
                        year = Integer.parseInt(lastTradeDateTime.trim().substring(6,10));
                        time = lastTradeDateTime.trim().substring(11,19);
                    }
                }else{
                    // No "/" in the first three characters. This branch reads fixed offsets and
                    // takes nine characters of time (11..20), so the trimmed text must be at least
                    // 20 characters long. Otherwise substring throws, the catch below drops it,
                    // and no event is sent.
                    month = Integer.parseInt(lastTradeDateTime.trim().substring(0,2));
                    day = Integer.parseInt(lastTradeDateTime.trim().substring(3,5));
                    year = Integer.parseInt(lastTradeDateTime.trim().substring(6,10));
                    time = lastTradeDateTime.trim().substring(11,20);
                }

                // Only the Persian branch uses this date. The English branch sends the trimmed raw
                // string, and any other language sends nothing.
                JalaliDate jalaliCalendar = new JalaliDate(year,month,day);
                if(LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage()) {
                    String jalaliDateText = String.valueOf(jalaliCalendar.getFormattedDate());

                    AppConfig.getInstance().bus().send(new LastTradeTimeHolder(jalaliDateText + " " + time ));

                }else if(LanguageManager.LANGUAGE.LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage()) {
                    AppConfig.getInstance().bus().send(new LastTradeTimeHolder(lastTradeDateTime.trim()));

                }
            }
        }catch (Exception e){ }

        // Called on every update, on the calling thread, before the repaint is posted.
        DeepBazarFragment.fillDeep();

        updateContext.handler.post(new Runnable() {
            @Override
            public void run() {
                // The holder is looked up again when the Runnable runs, because the list may have
                // scrolled or recycled views since update() was called. A null result skips
                // painting and leaves the flags set.
                ArzeTaghazaListAdapter.ViewHolder holder = extractHolder(updateContext.listView);
                if(null!= holder) {
                    fill(holder);

                }
            }
        });

    }

    public void fill(ArzeTaghazaListAdapter.ViewHolder viewHolder){
        numberConverter = new NumberConverter(AppConfig.languageManager.getCurrentLanguage());
        // Drops grouping and keeps at most two decimals; for example "1500.0" becomes "1500" and
        // "12345.678" becomes "12345.68". ThousandsSeparator then adds the separators.
        NumberFormat priceFormat = new DecimalFormat("####.##");

        // Level 1 is painted only at position 0, and only when isin1 equals the fragment's symbol,
        // ignoring case. Positions 1 and 2 show levels 2 and 3 without that check, and any other
        // position paints nothing.
        if(viewHolder.adaptPosition==0 && isin1.toString().equalsIgnoreCase(ArzeTaghazaFragment.getSymbol_for_ls_update().toString())){

            if (is_buyPrice1) {
                viewHolder.buyPrice.setText(ThousandsSeparator.addThousandsSeparators(priceFormat.format(Double.parseDouble(String.valueOf(buyPrice1)))));
                fillColor_buy_price(viewHolder);
                is_buyPrice1 = false;
            }
            if (is_sellPrice1) {
                viewHolder.sellPrice.setText(ThousandsSeparator.addThousandsSeparators(priceFormat.format(Double.parseDouble(String.valueOf(sellPrice1)))));
                fillColor_sell_price(viewHolder);
                is_sellPrice1 = false;
            }
            if (is_buyCount1) {
                viewHolder.buyCount.setText(String.valueOf(buyCount1));
                fillColor_buy_count(viewHolder);
                is_buyCount1 = false;
            }
            if (is_sellCount1) {
                viewHolder.sellCount.setText(String.valueOf(sellCount1));
                fillColor_sell_count(viewHolder);
                is_sellCount1 = false;
            }
            // The displayed fields are copied even when no flag was set, so a later getView rebind
            // shows this level's raw, unformatted values.
            buyPrice = buyPrice1;
            sellPrice = sellPrice1;
            buyCount = buyCount1;
            sellCount = sellCount1;
        }else if(viewHolder.adaptPosition==0 && isin1.toString().equalsIgnoreCase(ArzeTaghazaFragment.getSymbol_for_ls_update().toString())){

            if (is_buyPrice1) {
                viewHolder.buyPrice.setText(ThousandsSeparator.addThousandsSeparators(priceFormat.format(Double.parseDouble(String.valueOf(buyPrice1)))));
                fillColor_buy_price(viewHolder);
                is_buyPrice1 = false;
            }
            if (is_sellPrice1) {
                viewHolder.sellPrice.setText(ThousandsSeparator.addThousandsSeparators(priceFormat.format(Double.parseDouble(String.valueOf(sellPrice1)))));
                fillColor_sell_price(viewHolder);
                is_sellPrice1 = false;
            }
            if (is_buyCount1) {
                viewHolder.buyCount.setText(String.valueOf(buyCount1));
                fillColor_buy_count(viewHolder);
                is_buyCount1 = false;
            }
            if (is_sellCount1) {
                viewHolder.sellCount.setText(String.valueOf(sellCount1));
                fillColor_sell_count(viewHolder);
                is_sellCount1 = false;
            }
            buyPrice = buyPrice1;
            sellPrice = sellPrice1;
            buyCount = buyCount1;
            sellCount = sellCount1;
        }else if(viewHolder.adaptPosition==1){

            if (is_buyPrice2) {
                viewHolder.buyPrice.setText(ThousandsSeparator.addThousandsSeparators(priceFormat.format(Double.parseDouble(String.valueOf(buyPrice2)))));
                fillColor_buy_price(viewHolder);
                is_buyPrice2 = false;
            }
            if (is_sellPrice2) {
                viewHolder.sellPrice.setText(ThousandsSeparator.addThousandsSeparators(priceFormat.format(Double.parseDouble(String.valueOf(sellPrice2)))));
                fillColor_sell_price(viewHolder);
                is_sellPrice2 = false;
            }
            if (is_buyCount2) {
                viewHolder.buyCount.setText(String.valueOf(buyCount2));
                fillColor_buy_count(viewHolder);
                is_buyCount2 = false;
            }
            if (is_sellCount2) {
                viewHolder.sellCount.setText(String.valueOf(sellCount2));
                fillColor_sell_count(viewHolder);
                is_sellCount2 = false;
            }
            buyPrice = buyPrice2;
            sellPrice = sellPrice2;
            buyCount = buyCount2;
            sellCount = sellCount2;
        }else if(viewHolder.adaptPosition==2){

            if (is_buyPrice3) {
                viewHolder.buyPrice.setText(ThousandsSeparator.addThousandsSeparators(priceFormat.format(Double.parseDouble(String.valueOf(buyPrice3)))));
                fillColor_buy_price(viewHolder);
                is_buyPrice3 = false;
            }
            if (is_sellPrice3) {
                viewHolder.sellPrice.setText(ThousandsSeparator.addThousandsSeparators(priceFormat.format(Double.parseDouble(String.valueOf(sellPrice3)))));
                fillColor_sell_price(viewHolder);
                is_sellPrice3 = false;
            }
            if (is_buyCount3) {
                viewHolder.buyCount.setText(String.valueOf(buyCount3));
                fillColor_buy_count(viewHolder);
                is_buyCount3 = false;
            }
            if (is_sellCount3) {
                viewHolder.sellCount.setText(String.valueOf(sellCount3));
                fillColor_sell_count(viewHolder);
                is_sellCount3 = false;
            }
            buyPrice = buyPrice3;
            sellPrice = sellPrice3;
            buyCount = buyCount3;
            sellCount = sellCount3;

        }
    }

    /**
     * Fixed colors whatever the direction of change: prices white, buy counts green-teal, sell
     * counts red.
     */
    public void fillColor_buy_price(ArzeTaghazaListAdapter.ViewHolder viewHolder){
        TextColorHelper.applyTextColor(viewHolder.buyPrice, Color.parseColor("#ffffff"));
    }
    public void fillColor_sell_price(ArzeTaghazaListAdapter.ViewHolder viewHolder){
        TextColorHelper.applyTextColor(viewHolder.sellPrice, Color.parseColor("#ffffff"));
    }
    public void fillColor_buy_count(ArzeTaghazaListAdapter.ViewHolder viewHolder){
        TextColorHelper.applyTextColor(viewHolder.buyCount, Color.parseColor("#28d8b2"));
    }
    public void fillColor_sell_count(ArzeTaghazaListAdapter.ViewHolder viewHolder){
        TextColorHelper.applyTextColor(viewHolder.sellCount, Color.parseColor("#ff6161"));
    }

    /**
     * ListView keeps children only for visible rows, so the child index is pos minus the first
     * visible position. For example, pos 2 with first visible 1 gives child 1. getChildAt gives
     * null for a row off screen. The tag is the ViewHolder set by the adapter's getView.
     */
    ArzeTaghazaListAdapter.ViewHolder extractHolder(ListView listView) {
        View rowView = listView.getChildAt(pos - listView.getFirstVisiblePosition());
        if (rowView == null) {
            return null;
        }
        return (ArzeTaghazaListAdapter.ViewHolder) rowView.getTag();
    }

    /**
     * isin is not stored. The displayed and level fields stay null until update() and fill() or
     * the setters fill them.
     */
    public ArzeTaghazaDataRow(String isin, int pos) {
        this.pos = pos;

    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public String getSellCount() {
        return sellCount;
    }

    public void setSellCount(String sellCount) {
        this.sellCount = sellCount;
    }

    @Override
    public String toString() {
        return "ArzeTaghazaDataRow{" +
                "buyPrice='" + buyPrice + '\'' +
                ", sellPrice='" + sellPrice + '\'' +
                ", buyCount='" + buyCount + '\'' +
                ", sellCount='" + sellCount + '\'' +
                '}';
    }

    /**
     * Only the four displayed values are compared, so two rows at different positions that show
     * the same values are equal. The adapter's getPosition then returns the first of them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ArzeTaghazaDataRow)) return false;

        ArzeTaghazaDataRow that = (ArzeTaghazaDataRow) o;

        if (buyCount != null ? !buyCount.equals(that.buyCount) : that.buyCount != null) return false;
        if (buyPrice != null ? !buyPrice.equals(that.buyPrice) : that.buyPrice != null)
            return false;
        if (sellCount != null ? !sellCount.equals(that.sellCount) : that.sellCount != null)
            return false;
        if (sellPrice != null ? !sellPrice.equals(that.sellPrice) : that.sellPrice != null)
            return false;

        return true;
    }

    /**
     * Uses the same four fields as equals, so equal rows get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = buyPrice != null ? buyPrice.hashCode() : 0;
        result = 31 * result + (sellPrice != null ? sellPrice.hashCode() : 0);
        result = 31 * result + (buyCount != null ? buyCount.hashCode() : 0);
        result = 31 * result + (sellCount != null ? sellCount.hashCode() : 0);
        return result;
    }

    public void clean() {
        lastCountColor = R.color.b_white_100;
        lastPriceColor = R.color.b_white_100;
        timeColor = R.color.b_white_100;
    }
}
