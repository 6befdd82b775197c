/*
 * Shows a symbol filter and a statement-type filter as two text views. Tapping either one opens a
 * list dialog built from its adapter. The pick comes back as a bus event to handlerBus, which
 * writes the label, dismisses the dialog and asks FinanceActivity to refresh its list. Symbols are
 * fetched on each view creation off the main thread and handed to ExchangeSymbolSubscriber on the
 * main thread. The dialog, both views and both reset flags are static, so they are shared by every
 * instance and reachable from the listener and subscriber classes.
 */
package com.telvevan.atihamrah.fragment.finance;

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
import com.telvevan.atihamrah.activity.FinanceActivity;
import com.telvevan.atihamrah.adapter.finance.FinanceSymListAdapter;
import com.telvevan.atihamrah.adapter.finance.Finance_DescListAdapter;
import com.telvevan.atihamrah.dto.request.ImeStatementType;
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;
import com.telvevan.atihamrah.event.ImeStatementHolder;
import com.telvevan.atihamrah.event.SelectedExchangeSymbolHolder;
import com.telvevan.atihamrah.fragment.BaseFragment;
import com.telvevan.atihamrah.restInterface.RXExchangeSymbolListService;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FinanceFilter_Fragment extends BaseFragment {

    public static Dialog dialog;
    public static CTextView symbolView;
    public static CTextView descriptionView;
    /**
     * Stays true until the symbol dialog has been opened once after onCreateView; while it is
     * true, the dialog preselects the last symbol.
     */
    private static boolean resetSymbolFilter = true;
    private static boolean resetDescriptionFilter = true;
    public static String noneValue = "null";
    ListView listView;
    FinanceSymListAdapter symbolAdapter;
    Finance_DescListAdapter descriptionAdapter;
    ArrayList<ExchangeSymbol> exchangeSymbols;

    public boolean getResetSymbolFilter() {
        return resetSymbolFilter;
    }

    /**
     * Although this is called on an instance, it writes the static flag, so every instance sees
     * the change.
     */
    public void setResetSymbolFilter(boolean resetSymbol) {
        this.resetSymbolFilter = resetSymbol;
    }

    public static boolean getResetDescriptionFilter() {
        return resetDescriptionFilter;
    }

    public static void setResetDescriptionFilter(boolean resetDescriptionFilter) {
        FinanceFilter_Fragment.resetDescriptionFilter = resetDescriptionFilter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_open_order_filter, container, false);
        symbolView = view.findViewById(R.id.sp_symbol);
        descriptionView = view.findViewById(R.id.sp_direction);
        symbolView.setHint(R.string.hint_sp_symbol);
        descriptionView.setHint(R.string.hint_sp_desc);
        // The fetch starts only while the fragment is attached to an activity.
        if (getActivity() != null) {
            loadExchangeSymbols();
        }
        symbolView.setOnClickListener(new SymbolFilterClickListener(this));
        descriptionView.setOnClickListener(new DescriptionFilterClickListener(this));

        symbolAdapter = new FinanceSymListAdapter(getActivity(), getActivity().getBaseContext(), R.layout.item_selection_dialog_list_home_page);
        descriptionAdapter = new Finance_DescListAdapter(getActivity(), getActivity().getBaseContext(), R.layout.item_selection_dialog_list_home_page);

        // Both flags are re-armed on every view creation, so the first dialog of each kind
        // preselects its last row again.
        setResetSymbolFilter(true);
        setResetDescriptionFilter(true);
        return view;
    }

    private void loadExchangeSymbols() {

        RXExchangeSymbolListService service = RetrofitServiceFactory.createService(RXExchangeSymbolListService.class, "http://www1.trading.example:6000/services/");
        // The request runs on a new thread and its result is delivered on the main thread, where
        // the subscriber may touch views.
        service
                .resp()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ExchangeSymbolSubscriber(this));
    }

    /**
     * Shows symbol dialog.
     */
    public void showSymbolDialog() {
        // Overwrites the shared static dialog that handlerBus later dismisses; only the most
        // recently created dialog is reachable.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_spinner_list, null);
        // exchangeSymbols is not assigned anywhere in this class and may still be null when the
        // dialog first opens.
        symbolAdapter.setSymbols(exchangeSymbols);
        CTextView title = dialogView.findViewById(R.id.filter_dialog_title_tv);
        title.setText(R.string.isin_dialog_title_str);
        listView = dialogView.findViewById(R.id.list);
        listView.setAdapter(symbolAdapter);

        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.rectangle_corner));
        dialog.setContentView(dialogView);
        dialog.show();

        // Example: with 12 symbols, position 11 is selected. The flag is cleared even when the
        // symbols were still null, so symbols that load later get no preselection.
        if (getResetSymbolFilter() && exchangeSymbols != null) {
            symbolAdapter.setSelectedPosition(exchangeSymbols.size() - 1);
        }
        setResetSymbolFilter(false);
    }

    /**
     * Show description dialog.
     */
    public void showDescriptionDialog() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_spinner_list, null);
        CTextView title = dialogView.findViewById(R.id.filter_dialog_title_tv);
        title.setText(R.string.description_dialog_title_str);
        listView = dialogView.findViewById(R.id.list);
        // Statement types come straight from ImeStatementType.values(), in declaration order.
        descriptionAdapter.setTypes(getActivity(), ImeStatementType.values());
        listView.setAdapter(descriptionAdapter);

        //Set layout to dialog
        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.rectangle_corner));
        dialog.setContentView(dialogView);
        dialog.show();
        if (getResetDescriptionFilter()) {
            // The count is read after the adapter is attached, so it equals the number of
            // statement types, and the last type is preselected.
            descriptionAdapter.setSelectedPosition(listView.getCount() - 1);
        }
        setResetDescriptionFilter(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void handlerBus(Object event) {

        // The chosen symbol is read from the holder's static field, not from the event object.
        if (event instanceof SelectedExchangeSymbolHolder) {
            symbolView.setText(SelectedExchangeSymbolHolder.exchangeSymbol.getSymbol().toString());
            // The font asset is loaded again on every selection.
            Typeface customFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/CALIFR.TTF");
            symbolView.setTypeface(customFont);
            // Dismisses whichever dialog was created last.
            FinanceFilter_Fragment.dialog.dismiss();
            ((FinanceActivity) getActivity()).refreshList();

        }
        if (event instanceof ImeStatementHolder) {
            Typeface customFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/CALIFR.TTF");
            descriptionView.setTypeface(customFont);
            // The list is refreshed before the label is set; the label depends only on the type's
            // value.
            FinanceFilter_Fragment.dialog.dismiss();
            ((FinanceActivity) getActivity()).refreshList();
            // Values 1 to 9 each select their own description string, and 10 selects the
            // all-symbols text; any other value leaves the previous label. Example: value 4 shows
            // b_statement_desc_st4.
            if (ImeStatementHolder.imeStatementType.getValue().equalsIgnoreCase("1")) {
                descriptionView.setText(R.string.b_statement_desc_st1);
            } else if (ImeStatementHolder.imeStatementType.getValue().equalsIgnoreCase("2")) {
                descriptionView.setText(R.string.b_statement_desc_st2);
            } else if (ImeStatementHolder.imeStatementType.getValue().equalsIgnoreCase("3")) {
                descriptionView.setText(R.string.b_statement_desc_st3);
            } else if (ImeStatementHolder.imeStatementType.getValue().equalsIgnoreCase("4")) {
                descriptionView.setText(R.string.b_statement_desc_st4);
            } else if (ImeStatementHolder.imeStatementType.getValue().equalsIgnoreCase("5")) {
                descriptionView.setText(R.string.b_statement_desc_st5);
            } else if (ImeStatementHolder.imeStatementType.getValue().equalsIgnoreCase("6")) {
                descriptionView.setText(R.string.b_statement_desc_st6);
            } else if (ImeStatementHolder.imeStatementType.getValue().equalsIgnoreCase("7")) {
                descriptionView.setText(R.string.b_statement_desc_st7);
            } else if (ImeStatementHolder.imeStatementType.getValue().equalsIgnoreCase("8")) {
                descriptionView.setText(R.string.b_statement_desc_st8);
            } else if (ImeStatementHolder.imeStatementType.getValue().equalsIgnoreCase("9")) {
                descriptionView.setText(R.string.b_statement_desc_st9);
            } else if (ImeStatementHolder.imeStatementType.getValue().equalsIgnoreCase("10")){
                descriptionView.setText(R.string.all_symbol_history_page);
            }


        }
    }
}
