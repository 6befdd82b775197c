/*
 * Holds the four text views of one open-order row, so the adapter reuses them through the row's
 * tag.
 */
package com.telvevan.atihamrah.openOrderNew;

import com.sefryek.customuicomponent.views.CTextView;

public class OpenOrderViewHolder {
    public CTextView symbolView;
    public CTextView sideView;
    public CTextView priceView;
    public CTextView volumeView;

    public OpenOrderViewHolder() {

    }
}
