package com.telvevan.atihamrah.fragment.dashboard;

/**
 * Implemented by the activity that hosts the dashboard list
 */
public interface DashboardCallback {
    void onStockSelected(int item);
}
