/*
 * Holds one open-order row and ties it to a ListView row, keeping the plain order fields plus a
 * list position and background color resources for the price and volume cells. update copies
 * changed streaming values into the fields, marks those cells red and posts a refill of the
 * visible row to the context's handler. extractHolder finds the row's view among the ListView's
 * children, and fill writes text and colors. TurnOffRunnable later moves both colors to a resting
 * shade unless it has been disabled, and clean resets them to their starting values.
 */
package com.telvevan.atihamrah.dto.response;

import android.view.View;
import android.widget.ListView;

import com.lightstreamer.client.ItemUpdate;
import com.telvevan.R;
import com.telvevan.atihamrah.openOrderNew.OpenOrderViewHolder;
import com.telvevan.atihamrah.services.streaming.ListUpdateContext;

import java.math.BigDecimal;

public class OrderList {

    private String iMEOrderID;
    private String symbole;
    private String symboleDescription;
    private String customerTradeCode;
    private Integer customerId;
    private String customerTitle;
    private String orderSide;
    private Integer orderState;
    private BigDecimal orderPrice;
    private String orderVolume;
    private String orderVolumeExecuted;
    private String orderDate;
    private String orderFullErrorCode;
    private String orderParentId;
    private String orderId;
    private String symbolISIN;

    /**
     * These hold resource ids, not color values; update sets them to red, TurnOffRunnable to
     * dark_blue_300, and clean back to these starting values.
     */
    int lastCountColor = R.color.green_blue_10;
    int lastPriceColor = R.color.green_blue_10;
    int timeColor = R.color.green_blue_10;

    /**
     * Adapter position of this row, used by extractHolder to find its child view.
     */
    private int pos;

    /**
     * The symbol argument is not stored; only the position is kept, so every order field starts
     * null until set.
     */
    public OrderList(String symbol, int pos) {
        this.pos = pos;
    }

    public void fill(OpenOrderViewHolder holder) {
        // String concatenation turns a null price into the text null rather than throwing.
        holder.priceView.setText(orderPrice + "");
        holder.volumeView.setText(orderVolume );

        fillColor(holder);
    }

    /**
     * Sets backgrounds only and leaves the text as is, so TurnOffRunnable can recolor a row
     * without rewriting its values.
     */
    public void fillColor(OpenOrderViewHolder holder) {
        holder.priceView.setBackgroundResource(lastPriceColor);
        holder.volumeView.setBackgroundResource(lastCountColor);
    }

    public void update(ItemUpdate itemUpdate, final ListUpdateContext context) {
        itemUpdate.isSnapshot();
        // bp2 feeds orderPrice and bv1 feeds orderVolume; a change in any other field only
        // triggers the refill below.
        boolean priceChanged = itemUpdate.isValueChanged("bp2");
        boolean countChanged = itemUpdate.isValueChanged("bv1");

        if (countChanged) {
            // Stored as the raw string, so no parsing can fail here.
            orderVolume = itemUpdate.getValue("bv1");
            lastCountColor = R.color.red;
        }

        if (priceChanged) {
            // Parsed with the BigDecimal string constructor, so a null or non-numeric value
            // throws. Because volume is handled first, a volume change survives such a throw while
            // the refill below is skipped.
            orderPrice = new BigDecimal((itemUpdate.getValue("bp2")));
            lastPriceColor = R.color.red;
        }

        // View work is posted to context.handler so it runs on that handler's thread. The holder
        // is looked up when the Runnable runs, so a row that scrolled off screen in between is
        // skipped.
        context.handler.post(new Runnable() {
            @Override
            public void run() {
                OpenOrderViewHolder holder =
                        extractHolder(context.listView);
                if (holder != null) {
                    fill(holder);
                }
            }
        });
    }

    /**
     * An inner class, so it writes the enclosing row's color fields. disable and run share the
     * runnable's lock, so once disable returns, a later run changes nothing.
     */
    class TurnOffRunnable implements Runnable {
        private boolean valid = true;

        private ListUpdateContext context;

        public TurnOffRunnable(ListUpdateContext context) {
            this.context = context;
        }

        public synchronized void disable() {
            valid = false;
        }

        @Override
        public synchronized void run() {
            if (valid) {
                lastCountColor = R.color.dark_blue_300;
                lastPriceColor = R.color.dark_blue_300;
                timeColor = R.color.dark_blue_300;

                OpenOrderViewHolder holder = extractHolder(context.listView);
                if (holder != null) {
                    // Only colors are reapplied; the price and volume text stay as last filled.
                    fillColor(holder);
                }
            }
        }
    }

    /**
     * Resets the cell colors to the starting shade green_blue_10, while timeColor becomes green,
     * which differs from its field default.
     */
    public void clean() {
        lastCountColor = R.color.green_blue_10;
        lastPriceColor = R.color.green_blue_10;
        timeColor = R.color.green;
    }

    OpenOrderViewHolder extractHolder(ListView listView) {
        // Converts the adapter position to a child index among the visible rows; for example, pos
        // 12 with first visible 10 gives child 2. An index outside the visible range makes
        // getChildAt return null.
        View view = listView.getChildAt(pos - listView.getFirstVisiblePosition());
        if (view == null) {
            return null;
        }
        // Relies on each row view carrying its OpenOrderViewHolder as the tag; a view with no tag
        // yields null, which both callers skip.
        return (OpenOrderViewHolder) view.getTag();
    }


    public String getiMEOrderID() {
        return iMEOrderID;
    }

    public void setiMEOrderID(String iMEOrderID) {
        this.iMEOrderID = iMEOrderID;
    }

    public String getSymbole() {
        return symbole;
    }

    public void setSymbole(String symbole) {
        this.symbole = symbole;
    }

    public String getSymboleDescription() {
        return symboleDescription;
    }

    public void setSymboleDescription(String symboleDescription) {
        this.symboleDescription = symboleDescription;
    }

    public String getCustomerTradeCode() {
        return customerTradeCode;
    }

    public void setCustomerTradeCode(String customerTradeCode) {
        this.customerTradeCode = customerTradeCode;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public String getCustomerTitle() {
        return customerTitle;
    }

    public void setCustomerTitle(String customerTitle) {
        this.customerTitle = customerTitle;
    }

    public String getOrderSide() {
        return orderSide;
    }

    public void setOrderSide(String orderSide) {
        this.orderSide = orderSide;
    }

    public Integer getOrderState() {
        return orderState;
    }

    public void setOrderState(Integer orderState) {
        this.orderState = orderState;
    }

    public BigDecimal getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(BigDecimal orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderVolume() {
        return orderVolume;
    }

    public void setOrderVolume(String orderVolume) {
        this.orderVolume = orderVolume;
    }

    public String getOrderVolumeExecuted() {
        return orderVolumeExecuted;
    }

    public void setOrderVolumeExecuted(String orderVolumeExecuted) {
        this.orderVolumeExecuted = orderVolumeExecuted;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderFullErrorCode() {
        return orderFullErrorCode;
    }

    public void setOrderFullErrorCode(String orderFullErrorCode) {
        this.orderFullErrorCode = orderFullErrorCode;
    }

    public String getOrderParentId() {
        return orderParentId;
    }

    public void setOrderParentId(String orderParentId) {
        this.orderParentId = orderParentId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSymbolISIN() {
        return symbolISIN;
    }

    public void setSymbolISIN(String symbolISIN) {
        this.symbolISIN = symbolISIN;
    }

    @Override
    public String toString() {
        // Prints the order fields only, not pos or the color state.
        return "OrderList{" +
                "iMEOrderID='" + iMEOrderID + '\'' +
                ", symbole='" + symbole + '\'' +
                ", symboleDescription='" + symboleDescription + '\'' +
                ", customerTradeCode='" + customerTradeCode + '\'' +
                ", customerId=" + customerId +
                ", customerTitle='" + customerTitle + '\'' +
                ", orderSide=" + orderSide +
                ", orderState=" + orderState +
                ", orderPrice=" + orderPrice +
                ", orderVolume='" + orderVolume + '\'' +
                ", orderVolumeExecuted='" + orderVolumeExecuted + '\'' +
                ", orderDate=" + orderDate +
                ", orderFullErrorCode='" + orderFullErrorCode + '\'' +
                ", orderParentId='" + orderParentId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", symbolISIN='" + symbolISIN + '\'' +
                '}';
    }


}
