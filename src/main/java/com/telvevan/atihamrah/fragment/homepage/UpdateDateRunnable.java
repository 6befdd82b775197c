/*
 * Copies the fragment's static date string into its static update-date text view whenever a
 * handler runs it.
 */
package com.telvevan.atihamrah.fragment.homepage;

class UpdateDateRunnable implements Runnable {

    final ArzeTaghazaFragment fragment;

    UpdateDateRunnable(ArzeTaghazaFragment arzeTaghazaFragment) {
        this.fragment=arzeTaghazaFragment;
    }

    @Override
    public void run() {
        ArzeTaghazaFragment.tv_update_date.setText(ArzeTaghazaFragment.getDateTime());
    }
}
