/*
 * Shows two tappable fields for filtering trades by symbol and by order direction, each opening a
 * list dialog. The symbol list is fetched on every view creation through SymbolListSubscriber,
 * while the direction rows come from OrderType values. A pick in a dialog comes back as a bus
 * event in handlerBus, which shows it in the field, closes the dialog and asks TradesActivity to
 * reload the trades list; TradesListFragment reads the same events to store the filter.
 */
package com.telvevan.atihamrah.fragment.trade;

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
import com.telvevan.atihamrah.activity.TradesActivity;
import com.telvevan.atihamrah.adapter.trade.TradesDirListAdapter;
import com.telvevan.atihamrah.adapter.trade.TradesSymListAdapter;
import com.telvevan.atihamrah.dto.request.OrderType;
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;
import com.telvevan.atihamrah.event.PendingOrderTypeHolder;
import com.telvevan.atihamrah.event.QuoteExchangeSymbolHolder;
import com.telvevan.atihamrah.fragment.BaseFragment;
import com.telvevan.atihamrah.restInterface.RXExchangeSymbolListService;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;

import java.util.ArrayList;

import rx.schedulers.Schedulers;

public class TradesFilter_Fragment extends BaseFragment {

    /**
     * Static, so the fields of the most recently created view are the ones handlerBus writes to.
     */
    public static CTextView symbolText, directionText;
    ListView listView;
    /**
     * One dialog field is shared by both dialogs, so handlerBus dismisses whichever was shown
     * last.
     */
    public static Dialog dialog;
    TradesSymListAdapter symbolAdapter;
    TradesDirListAdapter directionAdapter;
    /**
     * True until the dialog is first opened after onCreateView; while true, the trailing row is
     * preselected.
     */
    private static boolean symbolEnabled = true;
    private static boolean directionEnabled = true;
    /**
     * Null until SymbolListSubscriber delivers a list, and rebuilt on every delivery.
     */
    ArrayList<ExchangeSymbol> exchangeSymbols;

    public boolean getSymbolEnabled() {
        return symbolEnabled;
    }

    public  void setSymbolEnabled(boolean symbolEnabled) {
        TradesFilter_Fragment.symbolEnabled = symbolEnabled;
    }

    public static boolean getDirectionEnabled() {
        return directionEnabled;
    }

    public static void setDirectionEnabled(boolean directionEnabled) {
        TradesFilter_Fragment.directionEnabled = directionEnabled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_open_order_filter, container, false);

        symbolText = rootView.findViewById(R.id.sp_symbol);
        directionText = rootView.findViewById(R.id.sp_direction);

        symbolText.setHint(R.string.hint_sp_symbol);
        directionText.setHint(R.string.hint_sp_direction);

        // The symbol request is only started while an activity is attached.
        if(getActivity() != null)
            loadExchangeSymbols();

        symbolText.setOnClickListener(new SymbolClickListener(this));
        directionText.setOnClickListener(new DirectionClickListener(this));

        symbolAdapter = new TradesSymListAdapter(getActivity(), getActivity().getBaseContext() ,R.layout.item_selection_dialog_list_home_page);
        directionAdapter = new TradesDirListAdapter(getActivity(), getActivity().getBaseContext() ,R.layout.item_selection_dialog_list_home_page);
        // Resetting both flags makes the next opening of each dialog preselect its last row again.
        setSymbolEnabled(true);
        setDirectionEnabled(true);

        return rootView;
    }

    private void loadExchangeSymbols() {
        final RXExchangeSymbolListService service = RetrofitServiceFactory.createService(RXExchangeSymbolListService.class, "http://www1.trading.example:6000/services/");

        // The request runs on a new thread and its result is delivered on the Android main thread,
        // where SymbolListSubscriber can touch the fragment.
        service.resp().subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SymbolListSubscriber(this));
    }

    public void showSymbolDialog() {

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_spinner_list, null);
        // May be null or empty here if the symbol request has not answered yet.
        symbolAdapter.setSymbols(exchangeSymbols);
        final CTextView titleText = dialogView.findViewById(R.id.filter_dialog_title_tv);
        titleText.setText(R.string.isin_dialog_title_str);
        listView = dialogView.findViewById(R.id.list);
        listView.setAdapter(symbolAdapter);

        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.rectangle_corner));
        dialog.setContentView(dialogView);
        dialog.show();

        // on first opening, preselect the trailing "all symbols" entry
        if(getSymbolEnabled()) {
            // The null check covers a dialog opened before the symbol list arrived; the flag is
            // still cleared below, so that opening uses up the preselection.
            if(exchangeSymbols != null)
                symbolAdapter.setSelectedPosition(exchangeSymbols.size()-1);
        }

        setSymbolEnabled(false);
    }

    public void showDirectionDialog() {

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_spinner_list, null);

        final CTextView titleText = dialogView.findViewById(R.id.filter_dialog_title_tv);
        titleText.setText(R.string.order_side_dialog_title_str);
        listView = dialogView.findViewById(R.id.list);
        // Refilled from OrderType.values() on every opening, so the rows follow the enum's
        // declaration order.
        directionAdapter.setOrderTypes(getActivity(), OrderType.values());
        listView.setAdapter(directionAdapter);

        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.rectangle_corner));
        dialog.setContentView(dialogView);
        dialog.show();

        // As with symbols, the last row is preselected only on the first opening;
        // listView.getCount() counts the adapter just set.
        if(getDirectionEnabled())
            directionAdapter.setSelectedPosition(listView.getCount()-1);

        setDirectionEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void handlerBus(Object event) {
        // The chosen symbol is read from QuoteExchangeSymbolHolder's static field, not from the
        // event object.
        if (event instanceof QuoteExchangeSymbolHolder) {
            symbolText.setText(QuoteExchangeSymbolHolder.exchangeSymbol.getSymbol().toString());
            Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/CALIFR.TTF");
            symbolText.setTypeface(face);
            dialog.dismiss();
            ((TradesActivity) getActivity()).refreshList();
        }
        if(event instanceof PendingOrderTypeHolder) {
            directionText.setText(PendingOrderTypeHolder.orderType.toString());
            Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/CALIFR.TTF");
            directionText.setTypeface(face);
            dialog.dismiss();
            ((TradesActivity) getActivity()).refreshList();

            // The toString() text set above is replaced by a localized label for values "0", "1"
            // and "-1"; any other value keeps the toString() text.
            if(PendingOrderTypeHolder.orderType.getValue().equalsIgnoreCase("0"))
                directionText.setText(R.string.b_order_type_buy);
            else if(PendingOrderTypeHolder.orderType.getValue().equalsIgnoreCase("1"))
                directionText.setText(R.string.b_order_type_sell);
            else if(PendingOrderTypeHolder.orderType.getValue().equalsIgnoreCase("-1"))
                directionText.setText(R.string.b_order_type_all);
        }
    }
}
