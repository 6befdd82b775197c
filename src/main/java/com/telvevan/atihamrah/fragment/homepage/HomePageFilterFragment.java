/*
 * Builds a filter bar with two pickers, one for a trading symbol and one for a market type, fills
 * both from two REST calls, and reports the chosen symbol to the hosting HomePageActivity.
 * onCreateView reads the launching intent to pick one of three modes: a fresh order, editing an
 * existing order (key_edit_order false), or an order started from the dashboard. It then wires the
 * dialogs and starts both requests. Each response and each picker dismissal ends in
 * sendExchangeSymbol, which can only match once the symbol list has arrived. The last picked
 * symbol is kept in the "MyPref" shared preferences so a fresh order reopens on it.
 */
package com.telvevan.atihamrah.fragment.homepage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.activity.HomePageActivity;
import com.telvevan.atihamrah.dialog.ApprovalDialog;
import com.telvevan.atihamrah.dialog.SelectionDialog;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager;
import com.telvevan.atihamrah.event.ExchangeSymbolHolder;
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;
import com.telvevan.atihamrah.dto.response.ExchangeSymbolCommodityTypes;
import com.telvevan.atihamrah.dto.response.GetExchangeSymbol;
import com.telvevan.atihamrah.dto.response.Response;
import com.telvevan.atihamrah.restInterface.RXExchangeSymbolCommodityTypesService;
import com.telvevan.atihamrah.restInterface.RXExchangeSymbolListService;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;
import com.telvevan.atihamrah.util.NumberConverter;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePageFilterFragment extends Fragment {

    private static Cipher cipher;
    private static byte[] decryptedBytes;
    private static String decryptedString;
    private static final String TAG = "HomePageFilterFragment";

    private String selected_order_price;
    private String selected_order_volume;
    private String selected_order_price_dashboard;
    private String selected_order_volume_dashboard;
    private String key_order_id;
    String key_order_symbol;
    String key_order_symbol_name;
    String key_order_symbol_dashboard;
    String key_order_symbol_name_dashboard;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    SharedPreferences shp;

    /**
     * Intent extra names for the dashboard mode; they must match the keys the launching screen
     * writes.
     */
    private final String KEY_ORDER_DASHBOARD = "key_order_dashboard";
    private final String KEY_ORDER_ID = "key_order_id_dashboard";
    private final String KEY_ORDER_SYMBOL_DASHBOARD = "key_order_symbol_dashboard";
    private final String KEY_ORDER_COMMIDITY_dashboard = "key_order_commidity_dashboard";
    private final String KEY_ORDER_SYMBOL_NAME_DASHBOARD = "key_order_symbol_name_dashboard";
    private final String KEY_ORDER_PRICE_DASHBOARD = "key_order_price_dashboard";
    private final String KEY_ORDER_VOLUME_DASHBOARD = "key_order_volume_dashboard";
    private final String KEY_SEND_ORDER_DASHBOARD = "key_send_order_dashboard";


    SelectionDialog isinDialog;
    SelectionDialog bazarDialog;
    CTextView isinSelectinTv;
    CTextView bazarSelectionTv;

    /**
     * sendOrder is true for a fresh order and false when editing; besides choosing the response
     * branch, it decides whether the two pickers can be opened at all.
     */
    String temp_token = null;
    boolean sendOrder = true;
    boolean sendOrderFromDashboard = true;
    /**
     * Starts as an empty list, so the symbol dismiss listener and sendExchangeSymbol find nothing
     * until getExchangeIsinFromService replaces it with the server list.
     */
    List<ExchangeSymbol> exchangeSymbolsList;
    NumberConverter numberConverter;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

         // The editor is shared by the dismiss listener below; its puts reach storage only when
         // apply() runs at the end of that listener.
         pref = getActivity().getSharedPreferences("MyPref", Context.MODE_APPEND);
         editor = pref.edit();
        Intent intent = getActivity().getIntent();
        // A missing extra counts as a fresh order, so the order fields are read only when the
        // caller explicitly passes false.
        sendOrder = intent.getBooleanExtra("key_edit_order", true);
        if (!sendOrder) {
            key_order_id = intent.getStringExtra("key_order_id");
            key_order_symbol = intent.getStringExtra("key_order_symbol");
            key_order_symbol_name = intent.getStringExtra("key_order_symbol_name");
            selected_order_price = intent.getStringExtra("key_order_price");
            selected_order_volume = intent.getStringExtra("key_order_volume");
        }
        // Both flags can be set at once; the dashboard values then win, because its label is set
        // after the edit label here and the response handlers test the dashboard flag first.
        sendOrderFromDashboard = intent.getBooleanExtra(this.KEY_SEND_ORDER_DASHBOARD, false);
        if (sendOrderFromDashboard) {
            key_order_symbol_dashboard = intent.getStringExtra(this.KEY_ORDER_SYMBOL_DASHBOARD);
            key_order_symbol_name_dashboard = intent.getStringExtra(this.KEY_ORDER_SYMBOL_NAME_DASHBOARD);
            selected_order_price_dashboard = intent.getStringExtra(this.KEY_ORDER_PRICE_DASHBOARD);
            selected_order_volume_dashboard = intent.getStringExtra(this.KEY_ORDER_VOLUME_DASHBOARD);
        }
        
        numberConverter = new NumberConverter(LanguageManager.LANGUAGE.LANGUAGE_EN);

        View view = inflater.inflate(R.layout.fragment_home_page_filter, container, false);

        isinSelectinTv = view.findViewById(R.id.homepage_isin_selection_tv);
        bazarSelectionTv = view.findViewById(R.id.homepage_bazar_selection_tv);
        isinDialog = new SelectionDialog(getActivity(), getActivity().getResources().getString(R.string.isin_dialog_title_str), true);
        bazarDialog = new SelectionDialog(getActivity(), getActivity().getResources().getString(R.string.bazar_dialog_title_str));
        bazarDialog.setLocalized(true);

        exchangeSymbolsList = new ArrayList<>();

        // Finds the list entry whose symbol text equals the picked row. There is no break, so the
        // last match wins: if entries 2 and 5 share a symbol, index 5 and its ISIN are stored.
        isinDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                String isin = "";
                if (exchangeSymbolsList != null) {
                    for(int i=0; i<exchangeSymbolsList.size();i++){
                            if (exchangeSymbolsList.get(i).getSymbol()!= null &&
                                    exchangeSymbolsList.get(i).getSymbol().equals(isinDialog.getSelected())) {
                                isin = exchangeSymbolsList.get(i).getIsin();
                                // The stored index lets a later fresh order preselect the same row
                                // in getExchangeCommidity. FlagTest 10 records that the user has
                                // picked at least once, which getExchangeIsinFromService checks
                                // before choosing the label text.
                                editor.putInt("LastSessionIndex", i);
                                editor.putInt("FlagTest", 10);
                            }
                    }
                    sendExchangeSymbol(isin, bazarDialog.getSelected());
                    isinSelectinTv.setText(isinDialog.getSelected());
                    // LastSession holds the ISIN that is passed to sendExchangeSymbol on reload.
                    // LastSession2 holds the market code, and LastSession3 holds the symbol text
                    // shown in the label.
                    editor.putString("LastSession", isin);
                    editor.putString("LastSession2", bazarDialog.getSelected());
                    editor.putString("LastSession3", isinDialog.getSelected());
                    editor.apply();
                }
            }
        });

        // A market change resends with the current values of both pickers, so the activity is
        // updated without reopening the symbol picker.
        bazarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                sendExchangeSymbol(isinDialog.getSelected(), bazarDialog.getSelected());
                // In English the label shows the item's name, otherwise its value;
                // getExchangeCommidity uses the same rule so the label looks the same whichever
                // path sets it.
                if(new LanguageManager(getActivity()).getCurrentLanguage()== LanguageManager.LANGUAGE.LANGUAGE_EN){
                    bazarSelectionTv.setText(bazarDialog.getSelectedName());
                }else{
                    bazarSelectionTv.setText(bazarDialog.getSelectedValue());
                }
            }
        });


        isinSelectinTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a fresh order may open the picker, so an edited order keeps the symbol it
                // came with.
                if(sendOrder){
                    isinDialog.show();
                }
            }
        });
        bazarSelectionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same rule locks the market picker while editing.
                if(sendOrder){
                    bazarDialog.show();
                }
            }
        });

        // Each request starts only while the fragment is attached, since their handlers use the
        // activity and its resources.
        if(getActivity()!=null){
            getExchangeIsinFromService();
        }

        if(getActivity()!=null){
            getExchangeCommidity();
        }

        // Edit mode needs key_order_symbol_name in the intent, because trim is called on it
        // straight away.
        if (!sendOrder) {
            isinSelectinTv.setText(key_order_symbol_name.trim());
        }
        if (sendOrderFromDashboard) {
            isinSelectinTv.setText(key_order_symbol_name_dashboard.trim());
        }

        return view;
    }


    /**
     * Loads the market types on a new thread and handles the result on the main thread. Failures
     * retry silently through onError rather than showing a dialog.
     */
    public void getExchangeCommidity() {

        RetrofitServiceFactory.createService(RXExchangeSymbolCommodityTypesService.class, "http://www1.broker.example:6000/services/")
                .resp()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ExchangeSymbolCommodityTypes>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Asks again a few seconds later, for as long as the screen is there.
                        if (getActivity() != null) {
                            // Posting on a view runs the retry on the UI thread, 5000 ms later.
                            bazarSelectionTv.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getExchangeCommidity();
                                }
                            }, 5000);
                        }
                    }

                    @Override
                    public void onNext(Response<ExchangeSymbolCommodityTypes> exchangeSymbolCommodityTypesResponse) {
                        // A response that arrives after the fragment is detached is dropped,
                        // because the code below needs the activity.
                        if (getActivity() == null) return;

                        // Three parallel lists are filled at the same index per type, so for types
                        // [A, B] the values are [A code, B code] and the titles line up row by
                        // row.
                        ArrayList<String> symbolValues = new ArrayList<>();
                        ArrayList<String> symbolsFa = new ArrayList<>();
                        ArrayList<String> symbolEn = new ArrayList<>();
                        for (int i = 0; i < exchangeSymbolCommodityTypesResponse.getResponse().getTypes().size(); i++) {
                            symbolValues.add(exchangeSymbolCommodityTypesResponse.getResponse().getTypes().get(i).getCode());
                            symbolsFa.add(exchangeSymbolCommodityTypesResponse.getResponse().getTypes().get(i).getFaTitle());
                            symbolEn.add(exchangeSymbolCommodityTypesResponse.getResponse().getTypes().get(i).getEnTitle());

                        }

                        bazarDialog.setItemsWithDetails(symbolValues, symbolsFa, symbolEn);

                        // Chooses which symbol to report: the dashboard symbol, the last saved
                        // session for a fresh order, or the edited order's symbol. Whichever
                        // response arrives first finds an empty list in sendExchangeSymbol and
                        // reports nothing; the second one does the real update.
                        if (sendOrderFromDashboard) {
                            sendExchangeSymbol(key_order_symbol_dashboard, bazarDialog.getSelected());
                        } else if (sendOrder) {
                            // Restores the saved row, defaulting to 0, the first row. The index
                            // refers to the list order when it was saved, so a reordered server
                            // list would restore a different row.
                            isinDialog.selectItem(pref.getInt("LastSessionIndex", 0));

                            sendExchangeSymbol(pref.getString("LastSession", ""), bazarDialog.getSelected());
                        } else {
                            sendExchangeSymbol(key_order_symbol, bazarDialog.getSelected());
                        }

                        if(new LanguageManager(getActivity()).getCurrentLanguage()== LanguageManager.LANGUAGE.LANGUAGE_EN){
                            bazarSelectionTv.setText(bazarDialog.getSelectedName());
                        }else{
                            bazarSelectionTv.setText(bazarDialog.getSelectedValue());
                        }

                    }
                });
    }


    /**
     * Loads the symbol list on a new thread. On failure it asks the user, and the accept button
     * calls this method again, so each failure shows a fresh dialog.
     */
    public void getExchangeIsinFromService() {

        RetrofitServiceFactory.createService(RXExchangeSymbolListService.class, "http://www1.broker.example:6000/services/")
                .resp()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<GetExchangeSymbol>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() == null) return;
                        final ApprovalDialog dialog = new ApprovalDialog(getActivity(),
                                getResources().getString(R.string.alert_str),
                                getResources().getString(R.string.not_connect_to_server_str), getResources().getString(R.string.not_connect_to_server_retry_str),
                                getResources().getString(R.string.not_connect_to_server_cancel_str));
                        dialog.show();
                        dialog.acceptButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getExchangeIsinFromService();
                                dialog.dismiss();
                            }
                        });

                        dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                    }

                    @Override
                    public void onNext(final Response<GetExchangeSymbol> exchangeSymbolResponse) {
                        if (getActivity() != null) {
                            ArrayList<String> symbols = new ArrayList<>();
                            ArrayList<String> isin = new ArrayList<>();
                            // Replacing the shared field makes the new list visible to the dismiss
                            // listener and to sendExchangeSymbol.
                            exchangeSymbolsList = exchangeSymbolResponse.getResponse().getExchangeSymbols();
                            if (exchangeSymbolsList != null) {
                                for (int i = 0; i < exchangeSymbolResponse.getResponse().getExchangeSymbols().size(); i++) {
                                    isin.add(exchangeSymbolResponse.getResponse().getExchangeSymbols().get(i).getIsin());
                                    symbols.add(exchangeSymbolResponse.getResponse().getExchangeSymbols().get(i).getSymbol());
                                    if (key_order_symbol_dashboard != null) {
                                        String symbolInServer = String.valueOf(key_order_symbol_dashboard.trim());
                                        if (symbolInServer.equalsIgnoreCase(exchangeSymbolResponse.getResponse().getExchangeSymbols().get(i).getIsin().trim())) {
                                        }
                                    }
                                }
                                // The picker shows symbol text while the isin list is kept in the
                                // same order, so row a of the picker matches isin.get(a).
                                isinDialog.setItems(symbols);
                                // Preselects the row whose ISIN matches the dashboard symbol,
                                // ignoring case, with the last match winning. When the dashboard
                                // key is null, equalsIgnoreCase returns false and no row is
                                // selected.
                                for (int a = 0; a < isin.size(); a++) {
                                    if (isin.get(a).equalsIgnoreCase(key_order_symbol_dashboard)) {
                                        isinDialog.selectItem(a);
                                    }
                                }
                                // Same three-way choice as in getExchangeCommidity; here the label
                                // is also set from the chosen source.
                                if (sendOrderFromDashboard) {
                                    sendExchangeSymbol(key_order_symbol_dashboard, bazarDialog.getSelected());
                                    isinSelectinTv.setText(key_order_symbol_name_dashboard);
                                } else if (sendOrder) {


                                    for(int i=0;i <exchangeSymbolResponse.getResponse().getExchangeSymbols().size();i++){
                                        if(exchangeSymbolResponse.getResponse().getExchangeSymbols().get(i).getSymbol() != null &&
                                                exchangeSymbolResponse.getResponse().getExchangeSymbols().get(i).getSymbol().equals(pref.getString("LastSession3", ""))){

                                            exchangeSymbolResponse.getResponse().getExchangeSymbols().get(i).getIsin();

                                        }
                                    }


                                    sendExchangeSymbol(pref.getString("LastSession", ""), bazarDialog.getSelected());
                                    // If the user has picked before (FlagTest 10), the saved
                                    // symbol text is shown. Otherwise the label takes whatever row
                                    // the picker currently has selected.
                                    if(pref.getInt("FlagTest", 0)!=10){
                                        isinSelectinTv.setText(isinDialog.getSelected());
                                    }else {
                                        isinSelectinTv.setText(pref.getString("LastSession3", ""));
                                    }

                                    if (exchangeSymbolsList != null) {
                                        // Posts the first list entry on the app bus; get(0)
                                        // requires the server to return at least one symbol.
                                        AppConfig.getInstance().bus().send(new ExchangeSymbolHolder(exchangeSymbolsList.get(0)));
                                    }
                                } else {
                                    // Edit mode reports the order's own ISIN and shows its name
                                    // without trimming, unlike onCreateView.
                                    sendExchangeSymbol(key_order_symbol, bazarDialog.getSelected());
                                    isinSelectinTv.setText(key_order_symbol_name);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Closes whichever picker is open, checking the symbol picker first; because of the else, one
     * call closes at most one dialog.
     */
    public void dismissDialogs(){
        if(isinDialog.isShowing()){
            isinDialog.dismiss();
        }else if(bazarDialog.isShowing()){
            bazarDialog.dismiss();
        }
    }

    /**
     * Searches the list linearly for the first entry whose ISIN equals the argument exactly and
     * hands it to the activity. A null or unmatched ISIN, or a list that has not loaded yet,
     * leaves the activity unchanged. The cast requires the fragment to be hosted by
     * HomePageActivity.
     */
    public void sendExchangeSymbol(String isin, String bazar){
        if(exchangeSymbolsList!=null){
            for(int i=0;i<exchangeSymbolsList.size();i++){
                if(exchangeSymbolsList.get(i).getIsin().equals(isin)){
                    ((HomePageActivity)getActivity()).updateSymbol(exchangeSymbolsList.get(i));
                    break;
                }
            }
        }
    }
}
