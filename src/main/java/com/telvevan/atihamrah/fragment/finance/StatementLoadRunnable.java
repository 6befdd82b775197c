/*
 * Runs one statement load for FinanceListFragment, taking filter values according to the static
 * loadMode. It does nothing once the fragment has no activity.
 */
package com.telvevan.atihamrah.fragment.finance;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class StatementLoadRunnable implements Runnable {
    final FinanceListFragment fragment;

    StatementLoadRunnable(FinanceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            switch (FinanceListFragment.loadMode) {
                case 1:
                    // On the very first run, tracked by a default-preferences flag, the filters
                    // are reset to defaults: no ISIN or type, a fixed start date and today as the
                    // end. They are then loaded and copied into the previous fields. commit writes
                    // the flag synchronously, so later runs take the else branch.
                    boolean firstRun = fragment.preferences.getBoolean("firstRunFinanceActivity", true);
                    if (firstRun) {
                        FinanceListFragment.setIsin(null);
                        FinanceListFragment.setStatementType(null);
                        FinanceListFragment.setStartDate("2001-01-01");
                        FinanceListFragment.setEndDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
                        fragment.loadStatements(FinanceListFragment.getStatementType(), FinanceListFragment.getIsin(), FinanceListFragment.getStartDate(), FinanceListFragment.getEndDate());
                        FinanceListFragment.previousIsin = FinanceListFragment.getIsin();
                        FinanceListFragment.previousStatementType = FinanceListFragment.getStatementType();
                        FinanceListFragment.previousStartDate = FinanceListFragment.getStartDate();
                        FinanceListFragment.previousEndDate = FinanceListFragment.getEndDate();
                        fragment.preferences.edit().putBoolean("firstRunFinanceActivity", false).commit();
                    } else {
                        // Later mode 1 loads snapshot the current filters first, so refreshes and
                        // further pages in mode 2 use exactly the filters of this load.
                        FinanceListFragment.previousIsin = FinanceListFragment.getIsin();
                        FinanceListFragment.previousStatementType = FinanceListFragment.getStatementType();
                        FinanceListFragment.previousStartDate = FinanceListFragment.getStartDate();
                        FinanceListFragment.previousEndDate = FinanceListFragment.getEndDate();
                        fragment.loadStatements(FinanceListFragment.getStatementType(), FinanceListFragment.getIsin(), FinanceListFragment.getStartDate(), FinanceListFragment.getEndDate());
                    }
                    break;
                case 2:
                    // Mode 2 serves pull-to-refresh and scroll paging and reads only the snapshot,
                    // so filter changes made since the last mode 1 load are not applied.
                    fragment.loadStatements(FinanceListFragment.getPreviousStatementType(), FinanceListFragment.getPreviousIsin(), FinanceListFragment.getPreviousStartDate(), FinanceListFragment.getPreviousEndDate());
                    break;
            }
        }
    }
}
