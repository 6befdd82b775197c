/*
 * Posted when the status subscription starts, this task marks every configured delta and plain
 * field view as "N/A" until real values arrive.
 */
package com.telvevan.atihamrah.fragment.StatusBar;

import com.sefryek.customuicomponent.views.CTextView;

import java.util.HashMap;

class ClearValuesTask implements Runnable {

    final StatusInfoListener owner;

    ClearValuesTask(StatusInfoListener owner) {
        this.owner = owner;
    }

    public synchronized void run() {
        setNotAvailable(owner.views, owner.deltaFields);
        setNotAvailable(owner.views, owner.plainFields);
    }

    /**
     * Fields with no entry in the views map are skipped.
     */
    private void setNotAvailable(HashMap<String, CTextView> views, String[] fields) {
        for (int i = 0; i < fields.length; i++) {
            CTextView view = views.get(fields[i]);
            if (view != null) {
                view.setText("N/A");
            }
        }
    }

}
