/*
 * Callback the hosting activity implements to hear which profit/loss row was tapped.
 */
package com.telvevan.atihamrah.fragment.profitLoss;

public interface OnIncomeSelectedListener {
    /**
     * id is the tapped list position plus one.
     */
    public void onIncomeSelected(int id);
}
