/*
 * Drives the open-positions filter bar, with one field for a symbol and one for an order side.
 * Creating the view fetches the symbol list in the background through SymbolsSubscriber, which
 * fills exchangeSymbols, and wires each field to a dialog listing symbols or OrderType values.
 * handlerBus receives the chosen symbol or order type as a bus event, writes it into the field,
 * dismisses the open dialog and asks OpenPositionsActivity to refresh its list. The views, the
 * dialog and the preselect flags are static, so they describe whichever instance last created its
 * view.
 */
package com.telvevan.atihamrah.fragment.openPosotion;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.activity.OpenPositionsActivity;
import com.telvevan.atihamrah.adapter.openPosition.OpenPosExchDirListAdapter;
import com.telvevan.atihamrah.adapter.openPosition.OpenPosExchSymListAdapter;
import com.telvevan.atihamrah.event.MarketExchangeSymbolHolder;
import com.telvevan.atihamrah.event.SelectedOrderTypeHolder;
import com.telvevan.atihamrah.dto.request.OrderType;
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;
import com.telvevan.atihamrah.fragment.BaseFragment;
import com.telvevan.atihamrah.restInterface.RXExchangeSymbolListService;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenPositionsFilter_Fragment extends BaseFragment {

    /**
     * Static so that handlerBus and other classes reach the fields of the most recently created
     * view.
     */
    public static CTextView symbolView;
    public static CTextView directionView;
    public static String placeholder = "null";
    ListView listView;
    OpenPosExchSymListAdapter symbolAdapter;
    OpenPosExchDirListAdapter directionAdapter;
    /**
     * Holds whichever selection dialog was opened last; handlerBus dismisses this one.
     */
    public static Dialog dialog;
    ArrayList<ExchangeSymbol> exchangeSymbols;
    /**
     * When true, the next dialog of that kind preselects its last row. They are reset to true on
     * every view creation and cleared after the first dialog opens.
     */
    private static boolean selectLastSymbol = true, selectLastDirection = true;

    public static boolean getSelectLastSymbol() {
        return selectLastSymbol;
    }

    public static void setSelectLastSymbol(boolean selectLastSymbol) {
        OpenPositionsFilter_Fragment.selectLastSymbol = selectLastSymbol;
    }

    public static boolean getSelectLastDirection() {
        return selectLastDirection;
    }

    public static void setSelectLastDirection(boolean selectLastDirection) {
        OpenPositionsFilter_Fragment.selectLastDirection = selectLastDirection;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_open_order_filter, container, false);

        symbolView = v.findViewById(R.id.sp_symbol);
        directionView = v.findViewById(R.id.sp_direction);
        symbolView.setHint(R.string.hint_sp_symbol);
        directionView.setHint(R.string.hint_sp_direction);

        // The symbol request runs asynchronously. Until SymbolsSubscriber stores its result,
        // exchangeSymbols stays unset.
        if (getActivity() != null) {
            loadExchangeSymbols();
        }

        symbolView.setOnClickListener(new SymbolClickListener(this));
        directionView.setOnClickListener(new DirectionClickListener(this));

        symbolAdapter = new OpenPosExchSymListAdapter(getActivity(), getActivity().getBaseContext(), R.layout.item_selection_dialog_list_home_page);
        directionAdapter = new OpenPosExchDirListAdapter(getActivity(), getActivity().getBaseContext(), R.layout.item_selection_dialog_list_home_page);

        // Makes the first dialog opened for this view preselect the last row in each list.
        setSelectLastSymbol(true);
        setSelectLastDirection(true);

        return v;
    }

    /**
     * Subscribes on a new thread and observes on the main thread, so SymbolsSubscriber can write
     * the fragment's list without further thread hopping.
     */
    private void loadExchangeSymbols() {
        RetrofitServiceFactory
                .createService(RXExchangeSymbolListService.class, "http://www1.broker.example:6000/services/")
                .resp()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SymbolsSubscriber(this));
    }

    /**
     * Builds a new dialog on each call and passes the adapter whatever list has arrived so far.
     */
    public void showSymbolDialog() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_spinner_list, null);
        symbolAdapter.setSymbols(exchangeSymbols);
        CTextView listTitle = dialogView.findViewById(R.id.filter_dialog_title_tv);
        listTitle.setText(R.string.isin_dialog_title_str);
        listView = dialogView.findViewById(R.id.list);
        listView.setAdapter(symbolAdapter);
        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(
                R.drawable.rectangle_corner));
        dialog.setContentView(dialogView);
        dialog.show();
        // For a loaded list, the last row is the "all symbols" entry that SymbolsSubscriber
        // appends. For example, with 5 server symbols the list has 6 entries and index 5 is
        // preselected.
        if (getSelectLastSymbol() && exchangeSymbols != null) {
            symbolAdapter.setSelectedPosition(exchangeSymbols.size() - 1);
        }
        // Cleared even when nothing was preselected, so only the first open per view creation can
        // preselect.
        setSelectLastSymbol(false);
    }


    public void showDirectionDialog() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_spinner_list, null);
        CTextView listTitle = dialogView.findViewById(R.id.filter_dialog_title_tv);
        listTitle.setText(R.string.order_side_dialog_title_str);
        listView = dialogView.findViewById(R.id.list);
        // The list always shows every OrderType value, so its count equals the number of enum
        // constants.
        directionAdapter.setOrderTypes(getActivity(), OrderType.values());
        listView.setAdapter(directionAdapter);
        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(
                R.drawable.rectangle_corner));
        dialog.setContentView(dialogView);
        dialog.show();
        // The count is read after the adapter is set. With N order types, row N-1 is preselected.
        if (getSelectLastDirection()) {
            directionAdapter.setSelectedPosition(listView.getCount() - 1);
        }
        setSelectLastDirection(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void handlerBus(Object o) {
        // The symbol text comes from the static holder, not from the event object itself.
        if (o instanceof MarketExchangeSymbolHolder) {
            symbolView.setText(MarketExchangeSymbolHolder.exchangeSymbol.getSymbol().toString());
            Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/CALIFR.TTF");
            symbolView.setTypeface(typeFace);
            // Closes the dialog stored by the latest show call before the activity reloads its
            // list.
            dialog.dismiss();
            ((OpenPositionsActivity) getActivity()).refreshList();
        }
        // The text is first set from toString and then replaced below by a localized label for
        // known values.
        if (o instanceof SelectedOrderTypeHolder) {
            directionView.setText(SelectedOrderTypeHolder.orderType.toString());
            Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/CALIFR.TTF");
            directionView.setTypeface(typeFace);
            dialog.dismiss();
            ((OpenPositionsActivity) getActivity()).refreshList();
            // Order-type values map to labels as follows: "0" is buy, "1" is sell and "-1" is all.
            // Any other value keeps the toString text set above.
            if (SelectedOrderTypeHolder.orderType.getValue().equalsIgnoreCase("0")) {
                directionView.setText(R.string.b_order_type_buy);
            } else if (SelectedOrderTypeHolder.orderType.getValue().equalsIgnoreCase("1")) {
                directionView.setText(R.string.b_order_type_sell);
            } else if (SelectedOrderTypeHolder.orderType.getValue().equalsIgnoreCase("-1")) {
                directionView.setText(R.string.b_order_type_all);
            }
        }
    }
}
