/*
 * Supplies a two-page pager with one ArzeTaghazaFragment and one DeepBazarFragment. Both are built
 * once in the constructor, so getItem returns the same instances on every call. updateSymbol
 * pushes a new ExchangeSymbol into both pages: the first rebuilds its table and update time, and
 * the second refreshes its update time and data.
 */
package com.telvevan.atihamrah.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telvevan.atihamrah.dto.response.ExchangeSymbol;
import com.telvevan.atihamrah.fragment.homepage.ArzeTaghazaFragment;
import com.telvevan.atihamrah.fragment.homepage.DeepBazarFragment;

public class MarketPagerAdapter extends FragmentStatePagerAdapter {

    protected Context context;
    ArzeTaghazaFragment arzeTaghazaFragment;
    DeepBazarFragment deepBazarFragment;

    public MarketPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        arzeTaghazaFragment = new ArzeTaghazaFragment();
        deepBazarFragment = new DeepBazarFragment();

    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Only positions 0 and 1 map to a page, and any other position returns null; getCount
        // reports 2 so the pager stays within that range.
        switch (position) {
            case 0:
                fragment = arzeTaghazaFragment;
                break;
            case 1:
                fragment = deepBazarFragment;
                break;
        }
        return fragment;
    }

    public void updateSymbol(ExchangeSymbol symbol) {
        arzeTaghazaFragment.buildTable(symbol);
        arzeTaghazaFragment.setUpdateTime(symbol);
        deepBazarFragment.setUpdateTime(symbol);
        deepBazarFragment.refreshData(symbol);
    }

    @Override
    public int getCount() {
        // Show 2 total pages.
        return 2;
    }

}
