/*
 * Shows a filter title that opens a dialog listing world price category types. onCreateView
 * requests the category types, handled by WorldPriceCategoryTypesSubscriber, then attaches a
 * FilterClickListener to the title and creates the DashboardFilterAdapter. showFilterDialog later
 * gives the current categoryTypes to that adapter and shows them in a list inside a new Dialog
 * kept in a static field. The title text comes from FilterTitleHolder events on the EventBus,
 * delivered on the main thread. The fragment registers in onResume and unregisters only in
 * onDestroy, so titles keep arriving while it is paused.
 */
package com.telvevan.atihamrah.fragment.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.adapter.dashboard.DashboardFilterAdapter;
import com.telvevan.atihamrah.dto.response.WorldPriceCategoryType;
import com.telvevan.atihamrah.event.text.FilterTitleHolder;
import com.telvevan.atihamrah.restInterface.RXWorldPriceCategoryTypesService;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import rx.schedulers.Schedulers;

/***
 * <b>Dashboard Filter Fragment</b>
 */
public class DashboardFilterFragment extends Fragment {

    /**
     * Static, so the most recently shown dialog can be reached without a reference to this
     * fragment.
     */
    public static Dialog dialog;
    List<WorldPriceCategoryType> categoryTypes;
    DashboardFilterAdapter adapter;
    ListView listView;
    /**
     * Starts as the literal text "null", not a null reference.
     */
    public static String selectedFilter="null";
    private CTextView titleView;
    /**
     * Sets the text and loads the font asset on every call, so an attached activity is needed for
     * getAssets.
     */
    private void showTitle(String s) {
        titleView.setText(s);
        Typeface typeFace=Typeface.createFromAsset(getActivity().getAssets(), "fonts/CALIFR.TTF");
        titleView.setTypeface(typeFace);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check matters because EventBus throws when the same subscriber
        // registers twice, and onResume runs again after every pause.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregistering here, not in onPause, pairs with the guarded register in onResume.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onDashboardFilterTitleEvent(FilterTitleHolder dashboardFilterTitleEvent) {
        showTitle(dashboardFilterTitleEvent.value);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_filter, container, false);
        titleView = view.findViewById(R.id.sp_filter);

        // The hint shows until the first FilterTitleHolder event sets real text.
        titleView.setHint(R.string.bazar_dialog_title_str);

        // A new category request is sent every time the view is created.
        requestCategoryTypes();

        titleView.setOnClickListener(new FilterClickListener(this));

        // The adapter starts without data and gets its categories only when the dialog opens.
        adapter = new DashboardFilterAdapter(getActivity(), getActivity().getBaseContext(), R.layout.item_selection_dialog_list_home_page);
        return view;
    }

    public void showFilterDialog() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_spinner_list, null);

        // Categories are pushed into the adapter on each open, so the list shows whatever
        // categoryTypes holds at that moment.
        adapter.setCategories(categoryTypes);
        /*
        * Set the title of dialog
         */
        ((CTextView) view.findViewById(R.id.filter_dialog_title_tv)).setText(R.string.bazar_dialog_title_str);
        /**
         * Set list of filters
         */
        listView = view.findViewById(R.id.list);
        listView.setAdapter(adapter);


        // The background drawable is set before setContentView and show.
        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.rectangle_corner));
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void requestCategoryTypes() {
        // A new service is created per request, and the subscriber gets the result on the main
        // thread with a reference to this fragment.
        RXWorldPriceCategoryTypesService worldPriceCategoryTypesService = RetrofitServiceFactory.createService(RXWorldPriceCategoryTypesService.class, "http://services.trading.example:6000/services/");
        worldPriceCategoryTypesService.resp().subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new WorldPriceCategoryTypesSubscriber(this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
