/*
 * Holds a message row's subject, date and icon views for reuse.
 */
package com.telvevan.atihamrah.adapter.message;

import android.widget.ImageView;

import com.sefryek.customuicomponent.views.CTextView;

class ViewHolder {
    CTextView subjectView;
    CTextView dateView;
    ImageView iconView;
}
