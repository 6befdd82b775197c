package com.telvevan.atihamrah.dto.response;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.lightstreamer.client.ItemUpdate;
import com.telvevan.R;
import com.telvevan.atihamrah.adapter.dashboard.DashboardSymListAdapter;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager;
import com.telvevan.atihamrah.event.text.SymbolUpdateDateHolder;
import com.telvevan.atihamrah.fragment.dashboard.SymbolListViewHolder;
import com.telvevan.atihamrah.util.TextColorHelper;
import com.telvevan.atihamrah.util.NumberConverter;
import com.telvevan.atihamrah.util.ThousandsSeparator;
import com.telvevan.atihamrah.util.sundatepicker.date.JalaliDate;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Market data for one exchange symbol. It also serves as the live model for one dashboard row:
 * update() takes in Lightstreamer changes, and fill() draws them into the row at pos.
 */
public class ExchangeSymbol {
    private String saveDateTime;
    private String saveDateTimeJ;
    private String isin;
    private String highthreshhold;
    private String lowthreshhold;
    private Long exchange;
    private Long commodityID;
    private Long contractID;
    private Long lastSettlementPrice;
    private String lastSettlementPriceDate;
    private Long bidTotalVolume;
    private Long bidVolume1;
    private Long bidPrice1;
    private Long bidVolume2;
    private Long bidPrice2;
    private Long bidVolume3;
    private Long bidPrice3;
    private Long bidVolume4;
    private Long bidPrice4;
    private Long bidVolume5;
    private Long bidPrice5;
    private Long askTotalVolume;
    private Long askVolume1;
    private Long askPrice1;
    private Long askVolume2;
    private Long askPrice2;
    private Long askVolume3;
    private Long askPrice3;
    private Long askVolume4;
    private Long askPrice4;
    private Long askVolume5;
    private Long askPrice5;
    private String ordersDateTime;
    private String ordersDateTimej;
    private Long firstTradedPrice;
    private String firstTradedPriceTime;
    private String firstTradedPriceTimeJ;
    private Long lastTradedPrice;
    private String lastTradedPriceTime;
    private String lastTradedPriceTimeJ;
    private Long highTradedPrice;
    private Long lowTradedPrice;
    private Long tradesCount;
    private Long tradesVolume;
    private Long tradesValue;
    private Long openInterests;
    private Long openInterestsChanges;
    private String lastUpdate;
    private String lastUpdateJ;

    /**
     * successful and isSuccessful are separate fields with separate accessors. Setting one never
     * changes the other.
     */
    private Boolean successful;


    private Boolean isSuccessful;
    private String title;
    private String symbol;

    /**
     * No setter ties these two to the live change fields below. They change only through their own
     * accessors.
     */
    private BigDecimal lastTradedValue;
    private Double lastTradedValuePercent;


    /**
     * The live fields here are written only by update() and read by fill(). No getters or setters
     * reach them.
     */
    private Double ChangePercent1;
    private Double ChangeValue1;
    private String Date1;
    private String Code1;


    /**
     * Prices are kept as the received text. fill() formats that text directly and never parses it
     * as a number.
     */
    private String Price1;
    private String MinPrice1;
    private String MaxPrice1;

    /**
     * extractHolder() turns this into a child index by subtracting the list's first visible
     * position.
     */
    private int pos;// position in the dashboard list

    /**
     * These start at red_300. update() sets lastPriceColor to md_yellow_400 for snapshot values
     * and to green for live ones. clean() resets all three to green_blue_300.
     */
    private int lastCountColor =R.color.red_300;
    private int lastPriceColor=R.color.red_300;
    private int timeColor=R.color.red_300;

    /**
     * This gathers properties that have no field of their own. The getter hands out this same map,
     * so callers that change it change this object.
     */
    private Map<java.lang.String, Object> additionalProperties = new HashMap<java.lang.String, Object>();
    /**
     * fill() recreates this every time so it follows the current language.
     */
    NumberConverter numberConverter;

    public ExchangeSymbol() {
    }

    // only the list position is kept, the code is not stored
    public ExchangeSymbol(String Code,int pos)
    {
        this.pos=pos;
    }
    /**
     * Copies each field the update marks as changed, then draws the row on holder.handler's
     * thread. Field keys map as: htp to MaxPrice1, lotp to MinPrice1, ltvp to ChangePercent1, ltv
     * to ChangeValue1, latp to Price1, lt to Date1. Unchanged fields keep their last values.
     */
    public void update(ItemUpdate itemUpdate, SymbolListViewHolder holder) {
        // Snapshot values are the item's starting state rather than a live change, so they get a
        // different colour.
        boolean isSnapshot = itemUpdate.isSnapshot();
        if (itemUpdate.isValueChanged("htp")) {
            MaxPrice1 = itemUpdate.getValue("htp");
            lastPriceColor = isSnapshot ? R.color.md_yellow_400 : R.color.green;
        }
        if (itemUpdate.isValueChanged("lotp")) {
            MinPrice1 = itemUpdate.getValue("lotp");
            lastPriceColor = isSnapshot ? R.color.md_yellow_400 : R.color.green;
        }
        if (itemUpdate.isValueChanged("ltvp")) {
            // A null or empty change leaves no number, and fill() then keeps the change text.
            String changePercent = itemUpdate.getValue("ltvp");
            ChangePercent1 = (changePercent == null || changePercent.isEmpty()) ? null : Double.valueOf(changePercent);
            lastPriceColor = isSnapshot ? R.color.md_yellow_400 : R.color.green;
        }
        if (itemUpdate.isValueChanged("ltv")) {
            String changeValue = itemUpdate.getValue("ltv");
            ChangeValue1 = (changeValue == null || changeValue.isEmpty()) ? null : Double.valueOf(changeValue);
            lastPriceColor = isSnapshot ? R.color.md_yellow_400 : R.color.green;
        }
        if (itemUpdate.isValueChanged("latp")) {
            // String.valueOf turns a null value into the four-character text "null". That text is
            // non-empty, so fill() displays it.
            Price1 = (String.valueOf(itemUpdate.getValue("latp")));
            lastPriceColor = isSnapshot ? R.color.md_yellow_400 : R.color.green;

        }
        if (itemUpdate.isValueChanged("lt")) {
            Date1 = (String.valueOf(itemUpdate.getValue("lt")));
            lastPriceColor = isSnapshot ? R.color.md_yellow_400 : R.color.green;

        }

        // The row is drawn later on the handler's thread. It reads the fields as they are when it
        // runs, so a later update may already be included.
        holder.handler.post(new Runnable() {
            @Override
            public void run() {
                DashboardSymListAdapter.Wrapper h = (null);
                // Any exception from extractHolder (for example a row tag of another type) is
                // swallowed, and the row is simply not drawn.
                try {
                    h = extractHolder(holder.listView);
                } catch (Exception e) {
                }
                // h is null when the row is off screen. The values stay in the fields, but the row
                // is only drawn again after a later update() call.
                if (h != null) {

                    fill(h);
               }

            }
        });
    }

    /**
     * Writes the live fields into the row's views and sets their colours. A null or empty field
     * leaves its view unchanged.
     */
    public void fill(DashboardSymListAdapter.Wrapper meHolder) {
        numberConverter = new NumberConverter(AppConfig.languageManager.getCurrentLanguage());
        String changeValue;
        // Gives at most two decimals and no grouping. For example, 3.14159 becomes "3.14" and 12.0
        // becomes "12".
        DecimalFormat df = new DecimalFormat("####.##");
        if (Price1 != null && !Price1.isEmpty()) {
            meHolder.tv_price.setText(ThousandsSeparator.addThousandsSeparators(Price1));
            fillColor_blue_price(meHolder);
        }


        // Both values are needed, since the change text shows the amount and the percent together.
        if (ChangeValue1 != null && ChangePercent1 != null)
        {
            // intValue() truncates toward zero, so -1250.7 becomes 1250 after abs. The sign is
            // shown by the colour, not by the text.
            changeValue = String.valueOf(Math.abs(ChangeValue1.intValue()));
            // The result is two lines: the amount, then the percent in parentheses, such as a
            // second line "(3.14)".
            meHolder.tv_changes.setText(ThousandsSeparator.addThousandsSeparators(changeValue) +"\n"+"("+df.format(Math.abs(ChangePercent1.doubleValue()))+")");
            // A zero change counts as non-negative and is coloured green.
            if (ChangeValue1 < 0) {
                fillColor_red_changeVal(meHolder);
            } else {
                fillColor_green_changeVal(meHolder);
            }
        }


        if (MaxPrice1 != null && !MaxPrice1.isEmpty())
        {
            meHolder.tv_max.setText(ThousandsSeparator.addThousandsSeparators(MaxPrice1));
            fillColor_blue_max(meHolder);

        }
        if (MinPrice1 != null && !MinPrice1.isEmpty())
        {
            meHolder.tv_min.setText(ThousandsSeparator.addThousandsSeparators(MinPrice1));
            fillColor_blue_min(meHolder);

        }

        // Date1 is read by fixed positions in month/day/year order, then a space, then a clock
        // part. For example, "3/7/2019 10:15:30" gives mon 3, day 7, year 2019 and clock
        // "10:15:30".
        if (Date1 != null && !Date1.isEmpty()) {
            String clockDate;
            int mon, day, year;
            try {
                // the first two date parts may each have one or two digits
                if (Date1.trim().substring(0, 2).contains("/")) {
                    mon = Integer.parseInt(Date1.trim().substring(0, 1));
                    // With a one-digit month, the day starts at index 2. If it also has one digit,
                    // the year is at 4 to 8. For example, "12/7/2019 10:15:30" instead takes the
                    // next branch, with mon 12 and day 7.
                    if (Date1.trim().substring(2, 4).contains("/")) {
                        day = Integer.parseInt(Date1.trim().substring(2, 3));
                        year = Integer.parseInt(Date1.trim().substring(4, 8));
                        clockDate = Date1.trim().substring(9, 17);

                    } else {
                        day = Integer.parseInt(Date1.trim().substring(2, 4));
                        year = Integer.parseInt(Date1.trim().substring(5, 9));
                        clockDate = Date1.trim().substring(10, 18);
                    }
                } else if (Date1.trim().substring(0, 3).contains("/")) {
                    mon = Integer.parseInt(Date1.trim().substring(0, 2));
                    if (Date1.trim().substring(3, 5).contains("/")) {
                        day = Integer.parseInt(Date1.trim().substring(3, 4));
                        year = Integer.parseInt(Date1.trim().substring(5, 9));
                        clockDate = Date1.trim().substring(10, 18);

                    } else {
                        day = Integer.parseInt(Date1.trim().substring(3, 5));
                        year = Integer.parseInt(Date1.trim().substring(6, 10));
                        clockDate = Date1.trim().substring(11, 19);
                    }
                } else {
                    mon = Integer.parseInt(Date1.trim().substring(0, 2));
                    day = Integer.parseInt(Date1.trim().substring(3, 5));
                    year = Integer.parseInt(Date1.trim().substring(6, 10));
                    clockDate = Date1.trim().substring(11, 20);
                }
                // Both the Persian and the English path pass the text to the default EventBus in a
                // SymbolUpdateDateHolder. Any language other than these two posts nothing.
                JalaliDate jalaliDate;
                jalaliDate = new JalaliDate(year, mon, day);
                if (LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager
                        .getCurrentLanguage()) {

                    // The SymbolUpdateDateHolder text is the Jalali date, two spaces, then the clock part.
                    EventBus.getDefault().post(new SymbolUpdateDateHolder(String.valueOf(jalaliDate.toJalali()) + "  " + clockDate));
                } else if (LanguageManager.LANGUAGE.LANGUAGE_EN == AppConfig.languageManager
                        .getCurrentLanguage()) {
                    // English shows the trimmed text exactly as received.
                    EventBus.getDefault().post(new SymbolUpdateDateHolder(Date1.trim()));
                }
            } catch (Exception e) {

            }
        }
    }



    /**
     * Sets the min text to white. The max and price helpers below use the same colour.
     */
    public void fillColor_blue_min(DashboardSymListAdapter.Wrapper meHolder) {
        TextColorHelper.setTextColor(meHolder.tv_min, Color.parseColor("#ffffff"));
    }

    /**
     * Used for a negative change value.
     */
    public void fillColor_red_changeVal(DashboardSymListAdapter.Wrapper meHolder) {
        TextColorHelper.setTextColor(meHolder.tv_changes, Color.parseColor("#ff6161"));
    }

    public void fillColor_blue_max(DashboardSymListAdapter.Wrapper meHolder) {
        TextColorHelper.setTextColor(meHolder.tv_max, Color.parseColor("#ffffff"));
    }



    /**
     * Used for a zero or positive change value.
     */
    public void fillColor_green_changeVal(DashboardSymListAdapter.Wrapper meHolder) {
        TextColorHelper.setTextColor(meHolder.tv_changes, Color.parseColor("#28d8b2"));
    }

    public void fillColor_blue_price(DashboardSymListAdapter.Wrapper meHolder) {
        TextColorHelper.setTextColor(meHolder.tv_price, Color.parseColor("#ffffff"));
    }


    /**
     * Resets only the three colour fields. Price, change and date data are left as they are.
     */
    public void clean() {
        lastCountColor = R.color.green_blue_300;
        lastPriceColor = R.color.green_blue_300;
        timeColor = R.color.green_blue_300;

    }

    // row holder for this symbol's position, or null when the row is not on screen
    DashboardSymListAdapter.Wrapper extractHolder(ListView listView) {
        // For example, pos 12 with first visible position 10 gives child 2. An index outside the
        // visible children makes getChildAt return null.
        int visiblePosition=(pos - listView.getFirstVisiblePosition());
        View v = listView.getChildAt(visiblePosition);
        if (v == null) {
            return null;
        }
        // Assumes every row's tag is a Wrapper. Any other tag throws ClassCastException, which
        // update() swallows.
        return (DashboardSymListAdapter.Wrapper) v.getTag();
    }

    /**
     * gets lastTradedValue
     *
     * @return The lastTradedValue
     */
    public BigDecimal getLastTradedValue() {
        return lastTradedValue;
    }

    /**
     * sets lastTradedValue
     *
     * @param lastTradedValue The lastTradedValue
     */
    public void setLastTradedValue(BigDecimal lastTradedValue) {
        this.lastTradedValue = lastTradedValue;
    }

    /**
     * gets lastTradedValuePercent
     *
     * @return The lastTradedValuePercent
     */
    public Double getLastTradedValuePercent() {
        return lastTradedValuePercent;
    }

    /**
     * sets lastTradedValuePercent
     *
     * @param lastTradedValuePercent The lastTradedValuePercent
     */
    public void setLastTradedValuePercent(Double lastTradedValuePercent) {
        this.lastTradedValuePercent = lastTradedValuePercent;
    }

    /**
     * gets symbol
     *
     * @return The Symbol
     */
    public String getSymbol() {
        return symbol;
    }

    /**
     * sets symbol
     *
     * @param symbol The Symbol
     */
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * gets saveDateTime
     *
     * @return The saveDateTime
     */
    public String getSaveDateTime() {
        return saveDateTime;
    }

    /**
     * sets saveDateTime
     *
     * @param saveDateTime The saveDateTime
     */
    public void setSaveDateTime(String saveDateTime) {
        this.saveDateTime = saveDateTime;
    }

    /**
     * gets saveDateTimeJ
     *
     * @return The saveDateTimeJ
     */
    public String getSaveDateTimeJ() {
        return saveDateTimeJ;
    }

    /**
     * sets saveDateTimeJ
     *
     * @param saveDateTimeJ The saveDateTimeJ
     */
    public void setSaveDateTimeJ(String saveDateTimeJ) {
        this.saveDateTimeJ = saveDateTimeJ;
    }

    /**
     * gets iSIN
     *
     * @return The iSIN
     */
    public String getIsin() {
        return isin;
    }

    /**
     * sets iSIN
     *
     * @param isin The iSIN
     */
    public void setIsin(String isin) {
        this.isin = isin;
    }

    /**
     * gets highthreshhold
     *
     * @return The highthreshhold
     */
    public String getHighthreshhold() {
        return highthreshhold;
    }

    /**
     * sets highthreshhold
     *
     * @param highthreshhold The highthreshhold
     */
    public void setHighthreshhold(String highthreshhold) {
        this.highthreshhold = highthreshhold;
    }

    /**
     * gets lowthreshhold
     *
     * @return The lowthreshhold
     */
    public String getLowthreshhold() {
        return lowthreshhold;
    }

    /**
     * sets lowthreshhold
     *
     * @param lowthreshhold The lowthreshhold
     */
    public void setLowthreshhold(String lowthreshhold) {
        this.lowthreshhold = lowthreshhold;
    }

    /**
     * gets exchange
     *
     * @return The exchange
     */
    public Long getExchange() {
        return exchange;
    }

    /**
     * sets exchange
     *
     * @param exchange The exchange
     */
    public void setExchange(Long exchange) {
        this.exchange = exchange;
    }

    /**
     * gets commodityID
     *
     * @return The commodityID
     */
    public Long getCommodityID() {
        return commodityID;
    }

    /**
     * sets commodityID
     *
     * @param commodityID The commodityID
     */
    public void setCommodityID(Long commodityID) {
        this.commodityID = commodityID;
    }

    /**
     * gets contractID
     *
     * @return The contractID
     */
    public Long getContractID() {
        return contractID;
    }

    /**
     * sets contractID
     *
     * @param contractID The contractID
     */
    public void setContractID(Long contractID) {
        this.contractID = contractID;
    }

    /**
     * gets lastSettlementPrice
     *
     * @return The lastSettlementPrice
     */
    public Long getLastSettlementPrice() {
        return lastSettlementPrice;
    }

    /**
     * sets lastSettlementPrice
     *
     * @param lastSettlementPrice The lastSettlementPrice
     */
    public void setLastSettlementPrice(Long lastSettlementPrice) {
        this.lastSettlementPrice = lastSettlementPrice;
    }

    /**
     * gets lastSettlementPriceDate
     *
     * @return The lastSettlementPriceDate
     */
    public String getLastSettlementPriceDate() {
        return lastSettlementPriceDate;
    }

    /**
     * sets lastSettlementPriceDate
     *
     * @param lastSettlementPriceDate The lastSettlementPriceDate
     */
    public void setLastSettlementPriceDate(String lastSettlementPriceDate) {
        this.lastSettlementPriceDate = lastSettlementPriceDate;
    }

    /**
     * gets bidTotalVolume
     *
     * @return The bidTotalVolume
     */
    public Long getBidTotalVolume() {
        return bidTotalVolume;
    }

    /**
     * sets bidTotalVolume
     *
     * @param bidTotalVolume The bidTotalVolume
     */
    public void setBidTotalVolume(Long bidTotalVolume) {
        this.bidTotalVolume = bidTotalVolume;
    }

    /**
     * gets bidVolume1
     *
     * @return The bidVolume1
     */
    public Long getBidVolume1() {
        return bidVolume1;
    }

    /**
     * sets bidVolume1
     *
     * @param bidVolume1 The bidVolume1
     */
    public void setBidVolume1(Long bidVolume1) {
        this.bidVolume1 = bidVolume1;
    }

    /**
     * gets bidPrice1
     *
     * @return The bidPrice1
     */
    public Long getBidPrice1() {
        return bidPrice1;
    }

    /**
     * sets bidPrice1
     *
     * @param bidPrice1 The bidPrice1
     */
    public void setBidPrice1(Long bidPrice1) {
        this.bidPrice1 = bidPrice1;
    }

    /**
     * gets bidVolume2
     *
     * @return The bidVolume2
     */
    public Long getBidVolume2() {
        return bidVolume2;
    }

    /**
     * sets bidVolume2
     *
     * @param bidVolume2 The bidVolume2
     */
    public void setBidVolume2(Long bidVolume2) {
        this.bidVolume2 = bidVolume2;
    }

    /**
     * gets bidPrice2
     *
     * @return The bidPrice2
     */
    public Long getBidPrice2() {
        return bidPrice2;
    }

    /**
     * sets bidPrice2
     *
     * @param bidPrice2 The bidPrice2
     */
    public void setBidPrice2(Long bidPrice2) {
        this.bidPrice2 = bidPrice2;
    }

    /**
     * gets bidVolume3
     *
     * @return The bidVolume3
     */
    public Long getBidVolume3() {
        return bidVolume3;
    }

    /**
     * sets bidVolume3
     *
     * @param bidVolume3 The bidVolume3
     */
    public void setBidVolume3(Long bidVolume3) {
        this.bidVolume3 = bidVolume3;
    }

    /**
     * gets bidPrice3
     *
     * @return The bidPrice3
     */
    public Long getBidPrice3() {
        return bidPrice3;
    }

    /**
     * sets bidPrice3
     *
     * @param bidPrice3 The bidPrice3
     */
    public void setBidPrice3(Long bidPrice3) {
        this.bidPrice3 = bidPrice3;
    }

    /**
     * gets bidVolume4
     *
     * @return The bidVolume4
     */
    public Long getBidVolume4() {
        return bidVolume4;
    }

    /**
     * sets bidVolume4
     *
     * @param bidVolume4 The bidVolume4
     */
    public void setBidVolume4(Long bidVolume4) {
        this.bidVolume4 = bidVolume4;
    }

    /**
     * gets bidPrice4
     *
     * @return The bidPrice4
     */
    public Long getBidPrice4() {
        return bidPrice4;
    }

    /**
     * sets bidPrice4
     *
     * @param bidPrice4 The bidPrice4
     */
    public void setBidPrice4(Long bidPrice4) {
        this.bidPrice4 = bidPrice4;
    }

    /**
     * gets bidVolume5
     *
     * @return The bidVolume5
     */
    public Long getBidVolume5() {
        return bidVolume5;
    }

    /**
     * sets bidVolume5
     *
     * @param bidVolume5 The bidVolume5
     */
    public void setBidVolume5(Long bidVolume5) {
        this.bidVolume5 = bidVolume5;
    }

    /**
     * gets bidPrice5
     *
     * @return The bidPrice5
     */
    public Long getBidPrice5() {
        return bidPrice5;
    }

    /**
     * sets bidPrice5
     *
     * @param bidPrice5 The bidPrice5
     */
    public void setBidPrice5(Long bidPrice5) {
        this.bidPrice5 = bidPrice5;
    }

    /**
     * gets askTotalVolume
     *
     * @return The askTotalVolume
     */
    public Long getAskTotalVolume() {
        return askTotalVolume;
    }

    /**
     * sets askTotalVolume
     *
     * @param askTotalVolume The askTotalVolume
     */
    public void setAskTotalVolume(Long askTotalVolume) {
        this.askTotalVolume = askTotalVolume;
    }

    /**
     * gets askVolume1
     *
     * @return The askVolume1
     */
    public Long getAskVolume1() {
        return askVolume1;
    }

    /**
     * sets askVolume1
     *
     * @param askVolume1 The askVolume1
     */
    public void setAskVolume1(Long askVolume1) {
        this.askVolume1 = askVolume1;
    }

    /**
     * gets askPrice1
     *
     * @return The askPrice1
     */
    public Long getAskPrice1() {
        return askPrice1;
    }

    /**
     * sets askPrice1
     *
     * @param askPrice1 The askPrice1
     */
    public void setAskPrice1(Long askPrice1) {
        this.askPrice1 = askPrice1;
    }

    /**
     * gets askVolume2
     *
     * @return The askVolume2
     */
    public Long getAskVolume2() {
        return this.askVolume2;
    }

    /**
     * sets askVolume2
     *
     * @param askVolume2 The askVolume2
     */
    public void setAskVolume2(Long askVolume2) {
        this.askVolume2 = askVolume2;
    }

    /**
     * gets askPrice2
     *
     * @return The askPrice2
     */
    public Long getAskPrice2() {
        return askPrice2;
    }

    /**
     * sets askPrice2
     *
     * @param askPrice2 The askPrice2
     */
    public void setAskPrice2(Long askPrice2) {
        this.askPrice2 = askPrice2;
    }

    /**
     * gets askVolume3
     *
     * @return The askVolume3
     */
    public Long getAskVolume3() {
        return askVolume3;
    }

    /**
     * sets askVolume3
     *
     * @param askVolume3 The askVolume3
     */
    public void setAskVolume3(Long askVolume3) {
        this.askVolume3 = askVolume3;
    }

    /**
     * gets askPrice3
     *
     * @return The askPrice3
     */
    public Long getAskPrice3() {
        return askPrice3;
    }

    /**
     * sets askPrice3
     *
     * @param askPrice3 The askPrice3
     */
    public void setAskPrice3(Long askPrice3) {
        this.askPrice3 = askPrice3;
    }

    /**
     * gets askVolume4
     *
     * @return The askVolume4
     */
    public Long getAskVolume4() {
        return askVolume4;
    }

    /**
     * sets askVolume4
     *
     * @param askVolume4 The askVolume4
     */
    public void setAskVolume4(Long askVolume4) {
        this.askVolume4 = askVolume4;
    }

    /**
     * gets askPrice4
     *
     * @return The askPrice4
     */
    public Long getAskPrice4() {
        return askPrice4;
    }

    /**
     * sets askPrice4
     *
     * @param askPrice4 The askPrice4
     */
    public void setAskPrice4(Long askPrice4) {
        this.askPrice4 = askPrice4;
    }

    /**
     * gets askVolume5
     *
     * @return The askVolume5
     */
    public Long getAskVolume5() {
        return askVolume5;
    }

    /**
     * sets askVolume5
     *
     * @param askVolume5 The askVolume5
     */
    public void setAskVolume5(Long askVolume5) {
        this.askVolume5 = askVolume5;
    }

    /**
     * gets askPrice5
     *
     * @return The askPrice5
     */
    public Long getAskPrice5() {
        return askPrice5;
    }

    /**
     * sets askPrice5
     *
     * @param askPrice5 The askPrice5
     */
    public void setAskPrice5(Long askPrice5) {
        this.askPrice5 = askPrice5;
    }

    /**
     * gets ordersDateTime
     *
     * @return The ordersDateTime
     */
    public String getOrdersDateTime() {
        return ordersDateTime;
    }

    /**
     * sets ordersDateTime
     *
     * @param ordersDateTime The ordersDateTime
     */
    public void setOrdersDateTime(String ordersDateTime) {
        this.ordersDateTime = ordersDateTime;
    }

    /**
     * gets ordersDateTimej
     *
     * @return The ordersDateTimej
     */
    public String getOrdersDateTimej() {
        return ordersDateTimej;
    }

    /**
     * sets ordersDateTimej
     *
     * @param ordersDateTimej The ordersDateTimej
     */
    public void setOrdersDateTimej(String ordersDateTimej) {
        this.ordersDateTimej = ordersDateTimej;
    }

    /**
     * gets firstTradedPrice
     *
     * @return The firstTradedPrice
     */
    public Long getFirstTradedPrice() {
        return firstTradedPrice;
    }

    /**
     * sets firstTradedPrice
     *
     * @param firstTradedPrice The firstTradedPrice
     */
    public void setFirstTradedPrice(Long firstTradedPrice) {
        this.firstTradedPrice = firstTradedPrice;
    }

    /**
     * gets firstTradedPriceTime
     *
     * @return The firstTradedPriceTime
     */
    public String getFirstTradedPriceTime() {
        return firstTradedPriceTime;
    }

    /**
     * sets firstTradedPriceTime
     *
     * @param firstTradedPriceTime The firstTradedPriceTime
     */
    public void setFirstTradedPriceTime(String firstTradedPriceTime) {
        this.firstTradedPriceTime = firstTradedPriceTime;
    }

    /**
     * gets firstTradedPriceTimeJ
     *
     * @return The firstTradedPriceTimeJ
     */
    public String getFirstTradedPriceTimeJ() {
        return firstTradedPriceTimeJ;
    }

    /**
     * sets firstTradedPriceTimeJ
     *
     * @param firstTradedPriceTimeJ The firstTradedPriceTimeJ
     */
    public void setFirstTradedPriceTimeJ(String firstTradedPriceTimeJ) {
        this.firstTradedPriceTimeJ = firstTradedPriceTimeJ;
    }

    /**
     * gets lastTradedPrice
     *
     * @return The lastTradedPrice
     */
    public Long getLastTradedPrice() {
        return lastTradedPrice;
    }

    /**
     * sets lastTradedPrice
     *
     * @param lastTradedPrice The lastTradedPrice
     */
    public void setLastTradedPrice(Long lastTradedPrice) {
        this.lastTradedPrice = lastTradedPrice;
    }

    /**
     * gets lastTradedPriceTime
     *
     * @return The lastTradedPriceTime
     */
    public String getLastTradedPriceTime() {
        return lastTradedPriceTime;
    }

    /**
     * sets lastTradedPriceTime
     *
     * @param lastTradedPriceTime The lastTradedPriceTime
     */
    public void setLastTradedPriceTime(String lastTradedPriceTime) {
        this.lastTradedPriceTime = lastTradedPriceTime;
    }

    /**
     * gets lastTradedPriceTimeJ
     *
     * @return The lastTradedPriceTimeJ
     */
    public String getLastTradedPriceTimeJ() {
        return lastTradedPriceTimeJ;
    }

    /**
     * sets lastTradedPriceTimeJ
     *
     * @param lastTradedPriceTimeJ The lastTradedPriceTimeJ
     */
    public void setLastTradedPriceTimeJ(String lastTradedPriceTimeJ) {
        this.lastTradedPriceTimeJ = lastTradedPriceTimeJ;
    }

    /**
     * gets highTradedPrice
     *
     * @return The highTradedPrice
     */
    public Long getHighTradedPrice() {
        return highTradedPrice;
    }

    /**
     * sets highTradedPrice
     *
     * @param highTradedPrice The highTradedPrice
     */
    public void setHighTradedPrice(Long highTradedPrice) {
        this.highTradedPrice = highTradedPrice;
    }

    /**
     * gets lowTradedPrice
     *
     * @return The lowTradedPrice
     */
    public Long getLowTradedPrice() {
        return lowTradedPrice;
    }

    /**
     * sets lowTradedPrice
     *
     * @param lowTradedPrice The lowTradedPrice
     */
    public void setLowTradedPrice(Long lowTradedPrice) {
        this.lowTradedPrice = lowTradedPrice;
    }

    /**
     * gets tradesCount
     *
     * @return The tradesCount
     */
    public Long getTradesCount() {
        return tradesCount;
    }

    /**
     * sets tradesCount
     *
     * @param tradesCount The tradesCount
     */
    public void setTradesCount(Long tradesCount) {
        this.tradesCount = tradesCount;
    }

    /**
     * gets tradesVolume
     *
     * @return The tradesVolume
     */
    public Long getTradesVolume() {
        return tradesVolume;
    }

    /**
     * sets tradesVolume
     *
     * @param tradesVolume The tradesVolume
     */
    public void setTradesVolume(Long tradesVolume) {
        this.tradesVolume = tradesVolume;
    }

    /**
     * gets tradesValue
     *
     * @return The tradesValue
     */
    public Long getTradesValue() {
        return tradesValue;
    }

    /**
     * sets tradesValue
     *
     * @param tradesValue The tradesValue
     */
    public void setTradesValue(Long tradesValue) {
        this.tradesValue = tradesValue;
    }

    /**
     * gets openInterests
     *
     * @return The openInterests
     */
    public Long getOpenInterests() {
        return openInterests;
    }

    /**
     * sets openInterests
     *
     * @param openInterests The openInterests
     */
    public void setOpenInterests(Long openInterests) {
        this.openInterests = openInterests;
    }

    /**
     * gets openInterestsChanges
     *
     * @return The openInterestsChanges
     */
    public Long getOpenInterestsChanges() {
        return openInterestsChanges;
    }

    /**
     * sets openInterestsChanges
     *
     * @param openInterestsChanges The openInterestsChanges
     */
    public void setOpenInterestsChanges(Long openInterestsChanges) {
        this.openInterestsChanges = openInterestsChanges;
    }

    /**
     * gets lastUpdate
     *
     * @return The lastUpdate
     */
    public String getLastUpdate() {
        return lastUpdate;
    }

    /**
     * sets lastUpdate
     *
     * @param lastUpdate The lastUpdate
     */
    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     * gets lastUpdateJ
     *
     * @return The lastUpdateJ
     */
    public String getLastUpdateJ() {
        return lastUpdateJ;
    }

    /**
     * sets lastUpdateJ
     *
     * @param lastUpdateJ The lastUpdateJ
     */
    public void setLastUpdateJ(String lastUpdateJ) {
        this.lastUpdateJ = lastUpdateJ;
    }

    /**
     * gets successful
     *
     * @return The successful
     */
    public Boolean getSuccessful() {
        return successful;
    }

    /**
     * sets successful
     *
     * @param successful The successful
     */
    public void setSuccessful(Boolean successful) {
        this.successful = successful;
    }
    /**
     * gets isSuccessful
     *
     * @return The isSuccessful
     */
    public Boolean getIsSuccessful() {
        return isSuccessful;
    }

    /**
     * sets isSuccessful
     *
     * @param isSuccessful The isSuccessful
     */
    public void setIsSuccessful(Boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    /**
     * gets title
     *
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * sets title
     *
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     *
     * @return
     * The additionalProperties
     */
    public Map<java.lang.String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy.
        return this.additionalProperties;
    }

    /**
     *
     * @param name The property name
     * @param value The property value
     */
    public void setAdditionalProperty(java.lang.String name, Object value) {
        // A repeated name overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

    /**
     * Lists only the mapped response fields. It leaves out the live-update fields, both success
     * flags, lastTradedValue, lastTradedValuePercent and pos.
     */
    @Override
    public String toString() {
        return "ExchangeSymbol{" +
                "saveDateTime=" + saveDateTime +
                ", saveDateTimeJ='" + saveDateTimeJ + '\'' +
                ", isin='" + isin + '\'' +
                ", highthreshhold='" + highthreshhold + '\'' +
                ", lowthreshhold='" + lowthreshhold + '\'' +
                ", exchange=" + exchange +
                ", commodityID='" + commodityID + '\'' +
                ", contractID=" + contractID +
                ", lastSettlementPrice=" + lastSettlementPrice +
                ", lastSettlementPriceDate=" + lastSettlementPriceDate +
                ", bidTotalVolume=" + bidTotalVolume +
                ", bidVolume1=" + bidVolume1 +
                ", bidPrice1=" + bidPrice1 +
                ", bidVolume2=" + bidVolume2 +
                ", bidPrice2=" + bidPrice2 +
                ", bidVolume3=" + bidVolume3 +
                ", bidPrice3=" + bidPrice3 +
                ", bidVolume4=" + bidVolume4 +
                ", bidPrice4=" + bidPrice4 +
                ", bidVolume5=" + bidVolume5 +
                ", bidPrice5=" + bidPrice5 +
                ", askTotalVolume=" + askTotalVolume +
                ", askVolume1=" + askVolume1 +
                ", askPrice1=" + askPrice1 +
                ", askVolume2=" + askVolume2 +
                ", askPrice2=" + askPrice2 +
                ", askVolume3=" + askVolume3 +
                ", askPrice3=" + askPrice3 +
                ", askVolume4=" + askVolume4 +
                ", askPrice4=" + askPrice4 +
                ", askVolume5=" + askVolume5 +
                ", askPrice5=" + askPrice5 +
                ", ordersDateTime=" + ordersDateTime +
                ", ordersDateTimej='" + ordersDateTimej + '\'' +
                ", firstTradedPrice=" + firstTradedPrice +
                ", firstTradedPriceTime=" + firstTradedPriceTime +
                ", firstTradedPriceTimeJ='" + firstTradedPriceTimeJ + '\'' +
                ", lastTradedPrice=" + lastTradedPrice +
                ", lastTradedPriceTime=" + lastTradedPriceTime +
                ", lastTradedPriceTimeJ='" + lastTradedPriceTimeJ + '\'' +
                ", highTradedPrice=" + highTradedPrice +
                ", lowTradedPrice=" + lowTradedPrice +
                ", tradesCount=" + tradesCount +
                ", tradesVolume=" + tradesVolume +
                ", tradesValue=" + tradesValue +
                ", openInterests=" + openInterests +
                ", openInterestsChanges=" + openInterestsChanges +
                ", lastUpdate=" + lastUpdate +
                ", lastUpdateJ='" + lastUpdateJ + '\'' +
                ", title='" + title + '\'' +
                ", symbol='" + symbol + '\'' +
                '}';
    }
}
