/*
 * Hosts the home page's middle section: a ViewPager filled by MarketPagerAdapter, with a circle
 * indicator that follows the current page. changeData passes a newly selected symbol on to the
 * adapter.
 */
package com.telvevan.atihamrah.fragment.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvevan.R;
import com.telvevan.atihamrah.adapter.MarketPagerAdapter;
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;
import com.viewpagerindicator.CirclePageIndicator;

public class HomePageContentFragment extends Fragment {
    private static final String TAG = "HomePageContentFragment";
    MarketPagerAdapter mCustomPagerAdapter;
    ViewPager mViewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_content, container, false);
        // Built with the child fragment manager, so the pages belong to this fragment rather than
        // to the activity.
        mCustomPagerAdapter = new MarketPagerAdapter(getChildFragmentManager(), getActivity());
        mViewPager = view.findViewById(R.id.center_content_home_page_viewpager);
        mViewPager.setAdapter(mCustomPagerAdapter);
        final CirclePageIndicator indicator = view.findViewById(R.id.circle_indicator_pager);
        indicator.setViewPager(mViewPager);
        indicator.setSnap(true);
        // setOnPageChangeListener replaces any single listener set earlier, so page selection is
        // passed to the indicator here to keep it in step with the pager.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        return view;
    }

    /**
     * The adapter is created in onCreateView, so this must only be called after the view exists.
     */
    public void changeData(ExchangeSymbol symbolSelected) {
        mCustomPagerAdapter.updateSymbol(symbolSelected);
    }

}
