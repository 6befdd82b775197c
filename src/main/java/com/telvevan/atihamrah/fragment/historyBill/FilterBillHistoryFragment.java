/*
 * Holds the bill-history filter (symbol isin, order direction and date range) and pushes it to
 * BillHistoryActivity.applyFilter whenever one part changes. Taps on the four text fields are
 * handled by separate listener classes that share this fragment's package-private fields. The date
 * listeners set a picking flag and selectedDate before the picker calls back onDateSet, and the
 * dismiss listeners read the dialogs' selections. ExchangeSymbolSubscriber fetches the symbol list
 * once, on creation. The defaults are a wide fixed date range and CROSS; isin stays null until a
 * symbol dialog is dismissed.
 */
package com.telvevan.atihamrah.fragment.historyBill;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.activity.BillHistoryActivity;
import com.telvevan.atihamrah.dialog.SelectionDialog;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dto.request.OrderType;
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;
import com.telvevan.atihamrah.restInterface.RXExchangeSymbolListService;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;
import com.telvevan.atihamrah.util.sundatepicker.DateValue;
import com.telvevan.atihamrah.util.sundatepicker.OnDateSetListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.telvevan.atihamrah.core.LanguageManager.LANGUAGE.LANGUAGE_EN;
import static com.telvevan.atihamrah.core.LanguageManager.LANGUAGE.LANGUAGE_FA;

public class FilterBillHistoryFragment extends Fragment implements OnDateSetListener {

    CTextView symbolText, fromDateText, toDateText, directionText;
    SelectionDialog symbolDialog, directionDialog;

    View rootView;

    List<ExchangeSymbol> exchangeSymbols;

    String fromDate, toDate, isin;
    OrderType orderType;

    /**
     * A click listener sets one of these before its picker opens, and onDateSet clears it, which
     * tells onDateSet which bound the picked date belongs to. The to-date flag is checked first.
     */
    boolean pickingToDate = false, pickingFromDate = false;

    /**
     * selectedDate is created by the click listener that opened the picker and updated in
     * onDateSet. The year, month and day fields keep the last pick and are fed back into the next
     * picker.
     */
    DateValue selectedDate;
    int selectedYear, selectedMonth, selectedDay;


    /**
     * These count how often each picker was opened. A zero count leaves the picker at its own
     * initial date instead of restoring the last pick.
     */
    int fromPickCount = 0, toPickCount = 0;

    SharedPreferences preferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bill_history_filter,container,false);

        // The symbol request is only started while attached to an activity.
        if (getActivity() != null) {
            loadExchangeSymbols();
        }
        // These strings are sent as they are in every applyFilter call until the user picks a
        // date.
        fromDate = "2000-01-01";
        toDate = "2030-01-01";
        orderType = OrderType.CROSS;
        // This empty list is replaced when ExchangeSymbolSubscriber's result arrives. That
        // delivery is on the main thread, so it cannot land before onCreateView returns.
        exchangeSymbols = new ArrayList<>();

        directionText = rootView.findViewById(R.id.direction_spinner_tv_bill_history);
        symbolText = rootView.findViewById(R.id.symbol_select_spinner_tv_bill_history);
        fromDateText = rootView.findViewById(R.id.of_date_select_spinner_tv_bill_history);
        toDateText = rootView.findViewById(R.id.to_date_select_spinner_tv_bill_history);


        symbolDialog = new SelectionDialog(getActivity(),getActivity().getResources().getString(R.string.isin_dialog_title_str),true);
        directionDialog = new SelectionDialog(getActivity(),getActivity().getResources().getString(R.string.order_side_dialog_title_str));

        // Offered in the order buy, sell, all. DirectionDismissListener maps each label back to an
        // OrderType.
        ArrayList<String> directions = new ArrayList<>();
        directions.add(getActivity().getResources().getString(R.string.direction_filter_buy));
        directions.add(getActivity().getResources().getString(R.string.direction_filter_sell));
        directions.add(getActivity().getResources().getString(R.string.direction_filter_all));
        directionDialog.setItems(directions);
        directionDialog.setOrderType(OrderType.CROSS);

        symbolDialog.setOnDismissListener(new SymbolDismissListener(this));

        directionDialog.setOnDismissListener(new DirectionDismissListener(this));

        // symbols starts empty, so symbols.size()-1 is -1, the same as the previous call. The same
        // list object goes to SymbolClickListener, which refills it on every tap.
        symbolDialog.selectItem(-1);
        final ArrayList symbols = new ArrayList();
        symbolDialog.selectItem(symbols.size()-1);

        symbolText.setOnClickListener(new SymbolClickListener(this,symbols));

        fromDateText.setOnClickListener(new FromDateClickListener(this));

        toDateText.setOnClickListener(new ToDateClickListener(this));

        directionText.setOnClickListener(new DirectionClickListener(this));

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // firstrun is set true on every view creation. SymbolClickListener then preselects the
        // last item, the "all symbols" entry, on the first open and stores false.
        preferences.edit().putBoolean("firstrun", true).commit();
        return rootView;
    }

    private void loadExchangeSymbols(){
        RXExchangeSymbolListService exchangeService = RetrofitServiceFactory.createService(RXExchangeSymbolListService.class, "http://www1.trading.example:6000/services/");
        exchangeService.resp().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ExchangeSymbolSubscriber(this));
    }

    /**
     * Called back by the date picker. It keeps the picked fields for the next open and shows the
     * date using formatFields. It stores the bound as formatCalendar output under FA or
     * formatFields output under EN, then reapplies the whole filter with the other current values.
     */
    @Override
    public void onDateSet(int whichDate, Calendar calendar, int year, int monthOfYear, int dayOfMonth) {

        // selectedDate was assigned by the click listener that opened this picker, so it is set
        // when the callback arrives.
        selectedDate.update(year, monthOfYear, dayOfMonth, calendar);

        selectedYear = year;
        selectedDay = dayOfMonth;
        selectedMonth = monthOfYear;

        AppConfig.showToast(getActivity().getBaseContext(),selectedDate.formatCalendar().toString() + "");

        if (pickingToDate) {
            toDateText.setText(selectedDate.formatFields().toString());
            if (LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage())
                toDate = selectedDate.formatCalendar().toString();
            else if (LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage())
                toDate = selectedDate.formatFields().toString();
            ((BillHistoryActivity) getActivity()).applyFilter(isin, orderType, fromDate, toDate);
            // Clearing the flag means a later pick of the other bound is not routed into this
            // branch.
            pickingToDate = false;
        }
        else if (pickingFromDate){
            fromDateText.setText(selectedDate.formatFields().toString());
            if (LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage())
                fromDate = selectedDate.formatCalendar().toString();
            else if (LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage())
                fromDate = selectedDate.formatFields().toString();
            ((BillHistoryActivity) getActivity()).applyFilter(isin, orderType, fromDate, toDate);
            pickingFromDate = false;
        }
    }

    /**
     * Closes whichever selection dialogs are currently showing; a closed dialog is left as it is.
     */
    public void dismissDialogs(){
        if (symbolDialog.isShowing()){
            symbolDialog.dismiss();
        }
        if (directionDialog.isShowing()){
            directionDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preferences handle is fetched again on resume. SymbolClickListener reads firstrun
        // through it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }
}
