/*
 * Filter panel for open orders with a symbol field and a direction field, each of which opens a
 * list dialog. Symbols are fetched once when the view is created and filled in by
 * SymbolsSubscriber, and directions come from OrderType.values(). A choice made in a dialog comes
 * back as a bus event in handlerBus, which updates the field, dismisses the dialog and asks
 * OpenOrderActivity to refresh its list. The views, the dialog and the preselect flags are static,
 * so every instance shares them.
 */
package com.telvevan.atihamrah.fragment.openOrder;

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
import com.telvevan.atihamrah.activity.OpenOrderActivity;
import com.telvevan.atihamrah.adapter.openOrder.OpenOrderDirListAdapter;
import com.telvevan.atihamrah.adapter.openOrder.OpenOrderExchSymListAdapter;
import com.telvevan.atihamrah.event.OrderTypeHolder;
import com.telvevan.atihamrah.event.PendingExchangeSymbolHolder;
import com.telvevan.atihamrah.dto.request.OrderType;
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;
import com.telvevan.atihamrah.fragment.BaseFragment;
import com.telvevan.atihamrah.restInterface.RXExchangeSymbolListService;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenOrderFilterFragment extends BaseFragment{

    /**
     * Static, so it holds the view of whichever instance was created last, and handlerBus writes
     * to that view.
     */
    public static CTextView symbolView;

    public static CTextView directionView;

    ListView dialogListView ;
    ArrayList<ExchangeSymbol> symbols;
    OpenOrderExchSymListAdapter symbolAdapter ;
    OpenOrderDirListAdapter directionAdapter ;

    public static String filterValue = "";
    /**
     * Each dialog that opens replaces this reference, so handlerBus dismisses the dialog opened
     * last.
     */
    public static Dialog dialog;
    /**
     * While true, the next symbol dialog preselects its last entry. Opening the dialog clears the
     * flag, and onCreateView sets it again.
     */
    private static boolean symbolAllEnabled = true;
    /**
     * Same as symbolAllEnabled, for the direction dialog.
     */
    private static boolean directionAllEnabled = true;

    public static boolean isDirectionAllEnabled() {
        return directionAllEnabled;
    }

    public static void setDirectionAllEnabled(boolean directionAllEnabled) {
        OpenOrderFilterFragment.directionAllEnabled = directionAllEnabled;
    }

    public static boolean isSymbolAllEnabled() {
        return symbolAllEnabled;
    }

    public static void setSymbolAllEnabled(boolean symbolAllEnabled) {
        OpenOrderFilterFragment.symbolAllEnabled = symbolAllEnabled;
    }

    @Override
     public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View view = inflater.inflate(R.layout.fragment_open_order_filter, container , false);

        symbolView = view.findViewById(R.id.sp_symbol);

        directionView = view.findViewById(R.id.sp_direction);

        symbolView.setHint(R.string.hint_sp_symbol);

        directionView.setHint(R.string.hint_sp_direction);

        // The symbol request only starts while attached. Its result arrives later on the main
        // thread, after this method has returned.
        if (getActivity() != null) {

            loadSymbols();
        }

        symbolView.setOnClickListener(new SymbolClickListener(this));

        directionView.setOnClickListener(new DirectionClickListener(this));

        symbolAdapter = new OpenOrderExchSymListAdapter(getActivity(), getActivity().getBaseContext(), R.layout.item_selection_dialog_list_home_page);

        directionAdapter = new OpenOrderDirListAdapter(getActivity(), getActivity().getBaseContext(), R.layout.item_selection_dialog_list_home_page);

        // Each newly created view makes both dialogs preselect their last row once more.
        setSymbolAllEnabled(true);

        setDirectionAllEnabled(true);

        return view;
    }


    private void loadSymbols() {
        RXExchangeSymbolListService service = RetrofitServiceFactory.createService(RXExchangeSymbolListService.class, "http://www1.brokerage.example:6000/services/");
        service.resp()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SymbolsSubscriber(this));

    }

    // display customized dialog
        public void showSymbolDialog () {
        // Shows the symbols loaded so far; if the request has not completed yet, symbols is still
        // null and goes to the adapter as it is.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        LayoutInflater li= getActivity().getLayoutInflater();
        View view = li.inflate(R.layout.dialog_spinner_list, null);
        symbolAdapter.setSymbols(symbols);
        CTextView titleTextView = view.findViewById(R.id.filter_dialog_title_tv);
        titleTextView.setText(R.string.isin_dialog_title_str);
        dialogListView = view.findViewById(R.id.list);
        dialogListView.setAdapter(symbolAdapter);
        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.rectangle_corner));
        dialog.setContentView(view);
        dialog.show();
        // Example: 30 server symbols plus the appended "all" entry give size 31, so index 30 is
        // preselected, and only on the first open.
        if(isSymbolAllEnabled() && symbols != null)
            symbolAdapter.setSelectedIndex(symbols.size()-1);
        setSymbolAllEnabled(false);
    }

        public void showDirectionDialog () {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        LayoutInflater li= getActivity().getLayoutInflater();
        View view = li.inflate(R.layout.dialog_spinner_list, null);
        CTextView titleTextView = view.findViewById(R.id.filter_dialog_title_tv);
        titleTextView.setText(R.string.order_side_dialog_title_str);
        dialogListView = view.findViewById(R.id.list);
        // Direction rows are reloaded from OrderType.values() each time the dialog opens.
        directionAdapter.setTypes(getActivity(), OrderType.values());
        dialogListView.setAdapter(directionAdapter);
        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.rectangle_corner));
        dialog.setContentView(view);
        dialog.show();
        // getCount reads the adapter attached just above, so the last OrderType row is preselected
        // on the first open only.
        if(isDirectionAllEnabled())
            directionAdapter.setSelectedIndex(dialogListView.getCount()-1);
        setDirectionAllEnabled(false);
    }

    @Override
    protected void handlerBus(Object object) {
        if(object instanceof PendingExchangeSymbolHolder){
            // The chosen symbol is read from the static field of PendingExchangeSymbolHolder, not
            // from the event object.
            symbolView.setText(PendingExchangeSymbolHolder.exchangeSymbol.getSymbol().toString());
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/CALIFR.TTF");
            symbolView.setTypeface(typeface);
            dialog.dismiss();
            ((OpenOrderActivity)getActivity()).refreshList();
        }

        if(object instanceof OrderTypeHolder){
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/CALIFR.TTF");
            directionView.setTypeface(typeface);
            dialog.dismiss();
            ((OpenOrderActivity)getActivity()).refreshList();
            // A value of "0" shows buy, "1" shows sell and "-1" shows all; any other value leaves
            // the previous text.
            if(OrderTypeHolder.orderType.getValue().equalsIgnoreCase("0"))
                directionView.setText(R.string.b_order_type_buy);
            else if(OrderTypeHolder.orderType.getValue().equalsIgnoreCase("1"))
                directionView.setText(R.string.b_order_type_sell);
            else if(OrderTypeHolder.orderType.getValue().equalsIgnoreCase("-1"))
                directionView.setText(R.string.b_order_type_all);
        }
    }

}
