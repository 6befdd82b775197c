/*
 * Holds one position row's views, found once by ID in PositionListAdapter.getRowView and kept in
 * the row's tag, plus the CustomerStateList item most recently bound to that row.
 */
package com.telvevan.atihamrah.adapter.position;

import android.content.Context;
import android.view.View;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.atihamrah.dto.response.CustomerStateList;

public class PositionViewHolder {
    public Context context;
    public CTextView titleText;



    public CTextView quantityText;
    public CTextView averagePriceText;

    public CTextView sideText;
    public CTextView extraText;
    public CTextView volumeText;
    public View sideIndicator;

    public CustomerStateList item;
}
