/*
 * Loads one page for ContentBillHistoryFragment using its filter fields as they are when the
 * delayed run happens, and does nothing once the fragment has no activity.
 */
package com.telvevan.atihamrah.fragment.historyBill;

class LoadOrdersRunnable implements Runnable {

    final ContentBillHistoryFragment fragment;

    LoadOrdersRunnable(ContentBillHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.requestOrders(fragment.isin,fragment.orderType, fragment.startDate,fragment.endDate);
        }
    }
}
