/*
 * Keeps one position row's streamed prices and draws its price and profit into a list row. update
 * copies changed fields from a Lightstreamer ItemUpdate. It then posts a task through the update
 * context's handler, and that task finds the row's view holder via extractHolder and calls fill.
 * fill picks a price by the side of the holder's item and computes contractProfit from the item's
 * average price and quantity. It writes formatted text and a color into extraText and volumeText.
 * The pos given at construction ties each instance to one ListView position.
 */
package com.telvevan.atihamrah.dto.response;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.lightstreamer.client.ItemUpdate;
import com.telvevan.R;
import com.telvevan.atihamrah.adapter.position.PositionViewHolder;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dto.request.OrderType;
import com.telvevan.atihamrah.services.streaming.UpdateContext;
import com.telvevan.atihamrah.util.NumberConverter;
import com.telvevan.atihamrah.util.TextColorHelper;
import com.telvevan.atihamrah.util.ThousandsSeparator;

import java.text.DecimalFormat;

public class CustomerStateList {
    private String contractCode;
    private Long quantity;
    private String positionSide;
    private String positionSideStr;
    private String title;
    private Double positionAveragePrice;
    private Double initMargin;
    private Double maintenanceMargin;
    private Double lastmaintenanceMargin;
    private String isin;
    private Double profit;
    private Double contractID;
    private Double contractProfit;
    NumberConverter numberConverter;

    /**
     * Color resource ids written by update and clean.
     */
    private int lastCountColor = R.color.red_300;
    private int lastPriceColor = R.color.red_300;
    private int timeColor = R.color.red_300;


    /**
     * Streamed values: "bp1" goes into maintenanceMargin1 and "latp" into settlement1, while "ap1"
     * goes into maintenanceMargin, which setMaintenanceMargin also writes.
     */
    private Double maintenanceMargin1;
    private Double lastmaintenanceMargin1;
    private Double positionAveragePrice1;
    private Double settlement1;
    private String isin1;
    /**
     * Adapter position that extractHolder uses to locate this row's view.
     */
    private int pos;
    private Long quantityBuy;
    private Long quantitySell;


    /**
     * Only pos is stored; the streamed fields stay null until update or the setters assign them.
     */
    public CustomerStateList(String contractCode, int pos) {
        this.pos = pos;
    }


    /**
     * Only fields that the update flags as changed are copied, so earlier values persist across
     * partial updates; a snapshot sets lastPriceColor to a different color than a live change
     * does.
     */
    public void update(ItemUpdate itemUpdate, final UpdateContext context) {

        final boolean snapshot = itemUpdate.isSnapshot();

        if (itemUpdate.isValueChanged("ap1")) {
            maintenanceMargin = new Double(itemUpdate.getValue("ap1"));
            lastPriceColor = snapshot ? R.color.md_yellow_400 : R.color.green;
        }
        if (itemUpdate.isValueChanged("bp1")) {
            maintenanceMargin1 = new Double(itemUpdate.getValue("bp1"));
            lastPriceColor = snapshot ? R.color.md_yellow_400 : R.color.green;
        }

        if (itemUpdate.isValueChanged("latp")) {
            settlement1 = new Double(itemUpdate.getValue("latp"));
            lastPriceColor = snapshot ? R.color.md_yellow_400 : R.color.green;
        }
        if (itemUpdate.isValueChanged("isin")) {
            isin1 = itemUpdate.getValue("isin");
        }
        // The redraw is posted through context.handler instead of done inline, so the holder
        // lookup and the view writes run on that handler's thread. A row outside the visible range
        // yields no holder and is skipped, and its stored values wait for the next fill.
        context.handler.post(new Runnable() {
            @Override
            public void run() {
                PositionViewHolder holder = extractHolder(context.listView);
                if (holder != null) {
                    fill(holder);

                }
            }
        });
    }

    /**
     * The side comes from holder.item, not from this object's positionSide, and is matched
     * ignoring case; a side that is neither BUY nor SELL leaves the row unchanged. The side's
     * streamed price must already be set because it is unboxed, and settlement1 must be set as
     * well when that price is zero.
     */
    public void fill(PositionViewHolder holder) {
        numberConverter = new NumberConverter(AppConfig.languageManager.getCurrentLanguage());


        if (holder.item.getPositionSide().toString().equalsIgnoreCase(OrderType.BUY.toString())) {

            // The pattern keeps up to two fraction digits with no grouping, so 1234.567 becomes
            // 1234.57 under the default half-even rounding; ThousandsSeparator adds the grouping
            // afterwards.
            DecimalFormat decimalFormat = new DecimalFormat("####.##");
            String percentMaintenanceMargin = decimalFormat.format(maintenanceMargin1.doubleValue());

            percentMaintenanceMargin = ThousandsSeparator.addThousandsSeparators(percentMaintenanceMargin);
            holder.extraText.setText(percentMaintenanceMargin);
            positionAveragePrice1 = holder.item.getPositionAveragePrice();
            quantityBuy = holder.item.getQuantity();

            // A zero streamed price falls back to the last trade price settlement1, shown after
            // the price_last_trade label in parentheses and in another color.
            if (!(maintenanceMargin1 == 0)) {


                // Example: price 1050, average 1000 and quantity 3 give (1050 − 1000) × 3 × 10 =
                // 1500. The displayed price is truncated by intValue, so 1050.75 shows as 1050.
                contractProfit = (maintenanceMargin1 - positionAveragePrice1) * quantityBuy * 10;

                String finalResult =
                        ThousandsSeparator.addThousandsSeparators(String.valueOf(new Double(maintenanceMargin1).intValue()));
                holder.extraText.setText(finalResult);
                fillColor_green_fist_price(holder);


            } else {


                contractProfit = (settlement1 - positionAveragePrice1) * quantityBuy * 10;
                String finalResult =
                        ThousandsSeparator.addThousandsSeparators(String.valueOf(new Double(settlement1).intValue()));
                holder.extraText.setText("(" + holder.context.getResources().getString(R.string.price_last_trade) + ")" + finalResult);
                fillColor_blue(holder);
            }
            // The absolute profit is formatted, and a loss is wrapped in parentheses instead of
            // carrying a minus sign, so −1500 shows as (1500) in the loss color.
            String finalResultProfit = decimalFormat.format(Math.abs(contractProfit));
            finalResultProfit = ThousandsSeparator.addThousandsSeparators(finalResultProfit);
            if(contractProfit < 0){
                holder.volumeText.setText("(" + finalResultProfit + ")");
                fillColor_red_profit(holder);
            }else{
                holder.volumeText.setText(finalResultProfit);
                fillColor_green_profit(holder);
            }


        } else if (holder.item.getPositionSide().toString().equalsIgnoreCase(OrderType.SELL.toString())) {
            DecimalFormat decimalFormat = new DecimalFormat("####.##");
            String percentMaintenanceMargin = decimalFormat.format(maintenanceMargin.doubleValue());
            percentMaintenanceMargin = ThousandsSeparator.addThousandsSeparators(percentMaintenanceMargin);
            holder.extraText.setText(percentMaintenanceMargin);
            positionAveragePrice1 = holder.item.getPositionAveragePrice();
            quantitySell = holder.item.getQuantity();
            if (!(maintenanceMargin == 0)) {
                // For SELL the difference is reversed: average 1000, price 980 and quantity 2 give
                // (1000 − 980) × 2 × 10 = 400, so a falling price counts as a gain.
                contractProfit = (positionAveragePrice1 - maintenanceMargin) * quantitySell * 10;

                String finalResult =
                        ThousandsSeparator.addThousandsSeparators(String.valueOf(new Double(maintenanceMargin).intValue()));
                holder.extraText.setText(finalResult);
                fillColor_green_fist_price(holder);
            } else {

                contractProfit = (positionAveragePrice1 - settlement1) * quantitySell * 10;
                String finalResult =
                        ThousandsSeparator.addThousandsSeparators(String.valueOf(new Double(settlement1).intValue()));
                holder.extraText.setText("(" + holder.context.getResources().getString(R.string.price_last_trade) + ")" + finalResult);
                fillColor_blue(holder);
            }
            String finalResultProfit = decimalFormat.format(Math.abs(contractProfit));
            finalResultProfit = ThousandsSeparator.addThousandsSeparators(finalResultProfit);
            if(contractProfit < 0){
                holder.volumeText.setText("(" + finalResultProfit + ")");
                fillColor_red_profit(holder);
            }else {
                holder.volumeText.setText(finalResultProfit);
                fillColor_green_profit(holder);
            }

        }
    }

    /**
     * Each fillColor method parses a fixed hex color and applies it through TextColorHelper; the
     * two profit variants color volumeText, and the other two color extraText.
     */
    public void fillColor_green_profit(PositionViewHolder holder) {
        int colorGreen = Color.parseColor("#28d8b2");
        TextColorHelper.setTextColor(holder.volumeText, colorGreen);
    }

    public void fillColor_red_profit(PositionViewHolder holder) {
        int colorRed = Color.parseColor("#ff6161");
        TextColorHelper.setTextColor(holder.volumeText, colorRed);
    }

    public void fillColor_green_fist_price(PositionViewHolder holder) {
        int colorGreen = Color.parseColor("#28d8b2");
        TextColorHelper.setTextColor(holder.extraText, colorGreen);
    }


    public void fillColor_blue(PositionViewHolder holder) {
        int colorBlue = Color.parseColor("#26c6da");
        TextColorHelper.setTextColor(holder.extraText, colorBlue);
    }


    /**
     * Resets the three stored color ids to one shared color and touches no view.
     */
    public void clean() {
        lastCountColor = R.color.green_blue_300;
        lastPriceColor = R.color.green_blue_300;
        timeColor = R.color.green_blue_300;
    }


    /**
     * Converts the adapter position to an index among the visible children, so pos 7 with first
     * visible 5 gives child 2. getChildAt returns null for an index outside the visible rows, and
     * the view's tag is expected to hold its PositionViewHolder.
     */
    PositionViewHolder extractHolder(ListView listView) {
        View view = listView.getChildAt(pos - listView.getFirstVisiblePosition());
        if (view == null)
            return null;
        else
            return (PositionViewHolder) view.getTag();
    }


    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public Long getQuantity() {
        return quantity;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    public String getPositionSide() {
        return positionSide;
    }

    public void setPositionSide(String positionSide) {
        this.positionSide = positionSide;
    }

    public String getPositionSideStr() {
        return positionSideStr;
    }

    public void setPositionSideStr(String positionSideStr) {
        this.positionSideStr = positionSideStr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Double getPositionAveragePrice() {
        return positionAveragePrice;
    }

    public void setPositionAveragePrice(Double positionAveragePrice) {
        this.positionAveragePrice = positionAveragePrice;
    }

    public Double getInitMargin() {
        return initMargin;
    }

    public void setInitMargin(Double initMargin) {
        this.initMargin = initMargin;
    }

    public Double getMaintenanceMargin() {
        return maintenanceMargin;
    }

    public void setMaintenanceMargin(Double maintenanceMargin) {
        this.maintenanceMargin = maintenanceMargin;
    }

    public String getIsin() {
        return isin;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public Double getProfit() {
        return profit;
    }

    public void setProfit(Double profit) {
        this.profit = profit;
    }

    public Double getContractID() {
        return contractID;
    }

    public void setContractID(Double contractID) {
        this.contractID = contractID;
    }

    public Double getContractProfit() {
        return contractProfit;
    }

    public void setContractProfit(Double contractProfit) {
        this.contractProfit = contractProfit;
    }

    /**
     * Lists the descriptive fields only; the streamed values and the colors are left out.
     */
    @Override
    public String toString() {
        return "CustomerStateList{" +
                "contractCode='" + contractCode + '\'' +
                ", quantity=" + quantity +
                ", positionSide='" + positionSide + '\'' +
                ", positionSideStr='" + positionSideStr + '\'' +
                ", title='" + title + '\'' +
                ", positionAveragePrice=" + positionAveragePrice +
                ", initMargin=" + initMargin +
                ", maintenanceMargin=" + maintenanceMargin +
                ", isin='" + isin + '\'' +
                ", profit=" + profit +
                ", contractID=" + contractID +
                ", contractProfit=" + contractProfit +
                '}';
    }
}
