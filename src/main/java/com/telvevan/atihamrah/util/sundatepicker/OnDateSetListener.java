/*
 * Callback receiving a chosen date plus the request code identifying its picker.
 */
package com.telvevan.atihamrah.util.sundatepicker;

import java.util.Calendar;

public interface OnDateSetListener {

    void onDateSet(int requestCode, Calendar calendar, int year, int month, int day);

}
