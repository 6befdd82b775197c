/*
 * Runs the order-entry bar at the bottom of the home page. In one mode it sends new buy or sell
 * orders; in the other it edits an existing order whose details come as extras on the host
 * activity's intent. onCreateView picks the mode and layout, wires the buttons and caches the
 * price and volume fields. The host supplies the chosen symbol through changeThreshholdTextview
 * and a tapped price through setAmountEditText. The button handlers pass raw text to
 * sendOrderFromService or editOrderFromService, which check it against the symbol's threshold
 * range, lock the buttons, send the request on a new thread and restore the UI on the main thread.
 * The host activity must be a HomePageActivity, because both service paths cast to it to show
 * progress.
 */
package com.telvevan.atihamrah.fragment.homepage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.balysv.materialripple.MaterialRippleLayout;
import com.sefryek.customuicomponent.views.CEditText;
import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.activity.HomePageActivity;
import com.telvevan.atihamrah.activity.OpenOrderActivity;
import com.telvevan.atihamrah.dialog.ApprovalDialog;
import com.telvevan.atihamrah.dialog.ExceptionDialog;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.event.FlagHolder;
import com.telvevan.atihamrah.dto.request.EditOrderRequest;
import com.telvevan.atihamrah.dto.request.OrderType;
import com.telvevan.atihamrah.dto.request.SendOrderRequest;
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;
import com.telvevan.atihamrah.dto.response.Order;
import com.telvevan.atihamrah.dto.response.Response;
import com.telvevan.atihamrah.restInterface.RXEditOrderService;
import com.telvevan.atihamrah.restInterface.RXSendOrderService;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;
import com.telvevan.atihamrah.util.NumberConverter;
import com.telvevan.atihamrah.util.ThousandsSeparator;
import com.telvevan.atihamrah.util.ThousandsSeparatorWatcher;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePageBottomBarFragment extends Fragment {
    private static final String TAG = "HomePageBottomBarFragment";
    /**
     * Filled only in edit mode, from intent extras; when the save button is tapped it must parse
     * as a long.
     */
    public String key_order_id;
    public String selected_order_price;
    public String selected_order_volume;
    CTextView highThreshholdTv;
    CTextView lowTreshholdTv;
    MaterialRippleLayout sellRipple;
    MaterialRippleLayout buyRipple;
    MaterialRippleLayout editRipple;

    /**
     * Set only by changeThreshholdTextview and null until then, which is why the buy and sell
     * handlers check it before sending.
     */
    ExchangeSymbol symbolSelected;
    /**
     * true selects the send-order layout and false the edit layout; it is read from the
     * key_edit_order extra and defaults to true when that extra is absent.
     */
    boolean editPageOrSendOrder = true;
    public String key_order_symbol;
    public String key_order_symbol_name;
    public LayoutInflater fragmentInflater;
    /**
     * Static so that setVolume can reach it without an instance; each onCreateView overwrites it,
     * so it always refers to the most recently created view.
     */
    static CEditText volumeEt;
    CEditText priceEt;
    SharedPreferences shp;
    NumberConverter numberConverter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The mode and order data come from the activity's intent, not from fragment arguments, so
        // the behaviour depends on how the host activity was started.
        Intent intent = getActivity().getIntent();
        editPageOrSendOrder = intent.getBooleanExtra("key_edit_order", true);
        if (!editPageOrSendOrder) {
            key_order_id = intent.getStringExtra("key_order_id");
            key_order_symbol = intent.getStringExtra("key_order_symbol");
            key_order_symbol_name = intent.getStringExtra("key_order_symbol_name");
            selected_order_price = intent.getStringExtra("key_order_price");
            selected_order_volume = intent.getStringExtra("key_order_volume");
        }
        fragmentInflater = inflater;
        View view = null;
        if (editPageOrSendOrder) {
            view = inflater.inflate(R.layout.bottom_bar_home_page, container, false);
            sellRipple = view.findViewById(R.id.sell_button_ripple);
            buyRipple = view.findViewById(R.id.buy_button_ripple);
            sellRipple.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The null check matters because sendOrderFromService reads symbolSelected's
                    // thresholds without one. Commas are stripped from the price because
                    // ThousandsSeparatorWatcher inserts them while the user types.
                    if (symbolSelected != null)
                        sendOrderFromService(OrderType.SELL, priceEt.getText().toString().trim().replace(",", ""), volumeEt.getText().toString().trim(), symbolSelected.getIsin());
                    else {
                        ExceptionDialog alert = new ExceptionDialog(getActivity(), getResources().getString(R.string.alert_str), getResources().getString(R.string.select_symbol_error_str));
                        alert.show();
                    }
                }
            });

            buyRipple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (symbolSelected != null)
                        sendOrderFromService(OrderType.BUY, priceEt.getText().toString().trim().replace(",", ""), volumeEt.getText().toString().trim(), symbolSelected.getIsin());
                    else {
                        ExceptionDialog alert = new ExceptionDialog(getActivity(), getResources().getString(R.string.alert_str), getResources().getString(R.string.select_symbol_error_str));
                        alert.show();
                    }
                }
            });
        } else {
            view = inflater.inflate(R.layout.bottom_bar_home_page_edit, container, false);
            editRipple = view.findViewById(R.id.changes_save_button_ripple);
            editRipple.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Edit mode passes the order's own key_order_symbol as the isin.
                    // Long.parseLong throws if the key_order_id extra is missing or not numeric.
                    // Unlike the send path, the text is not trimmed here.
                    editOrderFromService(Long.parseLong(key_order_id), priceEt.getText().toString().replace(",", ""), volumeEt.getText().toString(), key_order_symbol);

                }
            });
        }
        numberConverter = new NumberConverter(AppConfig.languageManager
                .getCurrentLanguage());
        highThreshholdTv = view.findViewById(R.id.high_treshhold_send_order_tv);
        lowTreshholdTv = view.findViewById(R.id.low_treshhold_send_order_tv);
        // These lookups run after both branches, so both layouts must contain these four view ids.
        volumeEt = view.findViewById(R.id.count_send_order_et);
        priceEt = view.findViewById(R.id.amount_send_order_et);
        if (!editPageOrSendOrder) {
            // Prefills the edit form. The pattern "####.##" keeps at most two decimals and drops
            // trailing zeros, so an extra of 1250.50 is formatted as 1250.5 before separators are
            // added. Double.parseDouble throws if the price extra is missing.
            DecimalFormat formater = new DecimalFormat("####.##");
            priceEt.setText(ThousandsSeparator.addThousandsSeparators(formater.format(Double.parseDouble(selected_order_price))));

            volumeEt.setText(selected_order_volume);
        }
        // The watcher is attached after the prefill, so the setText above is not run through it;
        // from here on, typed digits get separators.
        priceEt.addTextChangedListener(new ThousandsSeparatorWatcher(priceEt));
        return view;
    }

    /**
     * Shows the given price with separators added, then moves focus to the volume field so the
     * quantity can be typed next. The price is inserted as given, without decimal formatting.
     */
    public void setAmountEditText(String price) {
        DecimalFormat formater = new DecimalFormat("####.##");
        priceEt.setText(ThousandsSeparator.addThousandsSeparators( price));
        volumeEt.requestFocus();
    }

    /**
     * Stores the symbol for later order checks and shows its high and low thresholds, formatted
     * like prices. The assignment comes first, so the symbol is kept even when parsing a threshold
     * fails and the old label text remains.
     */
    public void changeThreshholdTextview(ExchangeSymbol symbolSelected) {
        this.symbolSelected = symbolSelected;
        DecimalFormat formater = new DecimalFormat("####.##");
        try {
            highThreshholdTv.setText(ThousandsSeparator.addThousandsSeparators( formater.format(Double.parseDouble(symbolSelected.getHighthreshhold()))));
            lowTreshholdTv.setText(ThousandsSeparator.addThousandsSeparators( formater.format(Double.parseDouble(symbolSelected.getLowthreshhold()))));
        } catch (Exception e) {

        }

    }


    /**
     * Resets the volume field to 1 from any caller; volumeEt is assigned only in onCreateView, so
     * a view must have been created first.
     */
    public static void setVolume() {
        volumeEt.setText("1");
    }


    /**
     * Parsing goes through BigDecimal inside a single try, so a bad price also leaves volume at
     * -1. Failures keep price at 0.0 and volume at -1. For example, "10.0" as volume makes
     * Integer.parseInt throw, which leaves -1 and triggers the volume dialog.
     */
    public void editOrderFromService(long id, String priceString, String volumeString, String isin) {
        Double price = 0.0;
        int volume = -1;
        try {
            price = Double.parseDouble(new BigDecimal(priceString).toString());
            volume = Integer.parseInt(new BigDecimal(volumeString).toString());
        } catch (Exception e) {
            // invalid input keeps the default values
        }
        // The range is inclusive, so a price equal to either threshold passes. This reads
        // symbolSelected, so changeThreshholdTextview must have run first.
        if (price > Double.parseDouble(symbolSelected.getHighthreshhold()) || price < Double.parseDouble(symbolSelected.getLowthreshhold())) {
            AppConfig.showToast(getActivity(), "price not valid");
            // Building the message parses both thresholds again; any failure there is swallowed,
            // and only the toast above is shown.
            try {
                ExceptionDialog alert = new ExceptionDialog(getActivity(), getResources().getString(R.string.alert_str), getResources().getString(R.string.price_error_str)
                        + getResources().getString(R.string.price_error_str_1) + getIranianFormat(Double.parseDouble(symbolSelected.getLowthreshhold())) + getResources().getString(R.string.price_error_str_2)
                        + getIranianFormat(Double.parseDouble(symbolSelected.getHighthreshhold())) + getResources().getString(R.string.price_error_str_3));
                alert.show();
            } catch (Exception exc) {

            }
        } else if (volume <= 0) {
            ExceptionDialog alert = new ExceptionDialog(getActivity(), getActivity().getResources().getString(R.string.alert_str), getResources().getString(R.string.volume_error_str));
            alert.show();
        } else {
            ((HomePageActivity) getActivity()).setProgressVisibility(View.VISIBLE);
            // Disabled so that repeated taps cannot submit the same edit twice; both onError and
            // onNext turn it back on.
            editRipple.setClickable(false);
            RXEditOrderService service = RetrofitServiceFactory.createService(RXEditOrderService.class,
                    "http://www1.trading.example:6000/services/");

            // intValue truncates, so a price of 1250.75 is sent as 1250.
            EditOrderRequest editOrderRequest = new EditOrderRequest();
            editOrderRequest.setIsin(isin);
            editOrderRequest.setPrice(price.intValue());
            editOrderRequest.setVolume(volume);
            editOrderRequest.setOrderId(id);

            // The network call runs on a fresh thread and the callbacks run on the main thread, so
            // onError and onNext may touch the views.
            service.resp(editOrderRequest)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response<Order>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a transport failure, progress is hidden and the inputs are
                            // enabled again so the user can retry by tapping again.
                            AppConfig.showToast(getActivity(), "edit order failed");
                            ((HomePageActivity) getActivity()).setProgressVisibility(View.GONE);
                            priceEt.setFocusable(true);
                            volumeEt.setFocusable(true);
                            editRipple.setClickable(true);
                        }

                        @Override
                        public void onNext(Response<Order> response) {
                            // The fragment may have been detached while the request was in flight;
                            // without an activity, none of the UI below can be updated.
                            if (getActivity() == null) return;
                            ((HomePageActivity) getActivity()).setProgressVisibility(View.GONE);
                            // On success the order id is shown, both fields are cleared and the
                            // open-orders screen is started.
                            if (response.isSuccessful()) {
                                AppConfig.showToast(getActivity(), "edit order success" + response.isSuccessful());
                                priceEt.setFocusable(true);
                                volumeEt.setFocusable(true);
                                editRipple.setClickable(true);
                                ExceptionDialog alert = new ExceptionDialog(getActivity(), getActivity().getResources().getString(R.string.alert_str), getActivity().getResources().getString(R.string.send_order_acception_alert1) + response.getResponse().getOrderId() + getActivity().getResources().getString(R.string.send_order_acception_alert2));
                                alert.show();

                                volumeEt.setText("");
                                priceEt.setText("");
                                Intent intent = new Intent(getActivity(), OpenOrderActivity.class);
                                startActivity(intent);
                            } else {
                                editRipple.setClickable(true);
                                // An authorization error is not shown here; it is broadcast on the
                                // app bus as FlagHolder(true). Any other error shows the server's
                                // description.
                                if (String.valueOf(response.getErrorCode()).equalsIgnoreCase("AUTHORIZATION_EXCEPTION")) {
                                    if (getActivity() != null) {
                                        AppConfig.getInstance().bus().send(new FlagHolder(true));
                                    }
                                } else {
                                    if (getActivity() != null) {

                                        ExceptionDialog alert = new ExceptionDialog(getActivity(), getResources().getString(R.string.alert_str), response.getErrorDescription());
                                        alert.show();
                                    }
                                }


                            }
                        }
                    });
        }
    }


    /**
     * Checks run in this order: both fields non-empty, isin not the text "null", volume positive,
     * both fields whole numbers, and price inside the symbol's inclusive threshold range. Each
     * failure shows its own dialog and stops. The retry in onError calls back into this method, so
     * it must stay re-entrant.
     */
    protected void sendOrderFromService(final OrderType orderType, String price, String volumeStr, String isin) {
        if (price.length() != 0 && volumeStr.length() != 0) {
            // The literal text "null" for the isin is rejected here, before any number is parsed.
            if ("null".equals(isin)) {
                ExceptionDialog alert = new ExceptionDialog(getActivity(), getResources().getString(R.string.alert_str), getResources().getString(R.string.isin_error_str));
                alert.show();

            } else {
                // Volume is read as a double first, so "0" or "-2" fails the positive check. A
                // value like "1.5" passes here but fails the integer parse below.
                final Double volume = Double.valueOf(volumeStr);
                if (volume <= 0) {
                    ExceptionDialog alert = new ExceptionDialog(getActivity(), getResources().getString(R.string.alert_str), getResources().getString(R.string.volume_error_str));
                    alert.show();
                } else {
                    final int orderPrice;
                    final int orderVolume;
                    try {
                        // Price must be a whole number: "1250.5" throws here and shows the fill-in
                        // alert, because the click handler only removed the separators.
                        orderPrice = Integer.parseInt(String.valueOf(price));
                        orderVolume = Integer.parseInt(String.valueOf(volumeStr));
                    } catch (NumberFormatException e) {
                        ExceptionDialog alert = new ExceptionDialog(getActivity(), getResources().getString(R.string.alert_str), getResources().getString(R.string.price_volume_field_not_fill_alert));
                        alert.show();
                        return;
                    }
                    // For example, with low 1000 and high 1100, a price of 1100 is accepted and
                    // 1101 is rejected.
                    if (orderPrice > Double.parseDouble(symbolSelected.getHighthreshhold()) || orderPrice < Double.parseDouble(symbolSelected.getLowthreshhold())) {
                        AppConfig.showToast(getActivity(), "price not valid");
                        String message = getResources().getString(R.string.price_error_str)
                                + getResources().getString(R.string.price_error_str_1) + getIranianFormat(Double.parseDouble(symbolSelected.getLowthreshhold())) + getResources().getString(R.string.price_error_str_2)
                                + getIranianFormat(Double.parseDouble(symbolSelected.getHighthreshhold())) + getResources().getString(R.string.price_error_str_3);
                        ExceptionDialog alert = new ExceptionDialog(getActivity(), getResources().getString(R.string.alert_str), message);
                        alert.show();
                    } else {
                        ((HomePageActivity) getActivity()).setProgressVisibility(View.VISIBLE);
                        // Both order buttons are locked until a callback re-enables them, so one
                        // tap sends one order.
                        buyRipple.setClickable(false);
                        sellRipple.setClickable(false);
                        RXSendOrderService service = RetrofitServiceFactory.createService(RXSendOrderService.class,
                                "http://www1.trading.example:6000/services/");

                        // The request is final so that the retry dialog in onError can resend
                        // exactly these values.
                        final SendOrderRequest sendOrderRequest = new SendOrderRequest();
                        sendOrderRequest.setIsin(isin);
                        sendOrderRequest.setPrice(orderPrice);
                        sendOrderRequest.setVolume(orderVolume);
                        sendOrderRequest.setOrderType(orderType);

                        service.resp(sendOrderRequest)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Response<Order>>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Skips all UI work if the fragment was detached while the
                                        // request was pending.
                                        if (getActivity() == null) return;
                                        AppConfig.showToast(getActivity(), "send order failed:" + e.getMessage());
                                        ((HomePageActivity) getActivity()).setProgressVisibility(View.GONE);
                                        priceEt.setFocusable(true);
                                        volumeEt.setFocusable(true);
                                        buyRipple.setClickable(true);
                                        sellRipple.setClickable(true);
                                        // Offers a retry. Accepting calls sendOrderFromService
                                        // again with the stored request's values, so every check
                                        // runs again against the current symbolSelected. Cancel
                                        // only closes the dialog.
                                        final ApprovalDialog alert = new ApprovalDialog(getActivity(), getResources().getString(R.string.alert_str), getResources().getString(R.string.not_connect_to_server_str), getResources().getString(R.string.not_connect_to_server_retry_str), getResources().getString(R.string.not_connect_to_server_cancel_str));
                                        alert.show();
                                        alert.acceptButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                sendOrderFromService
                                                        (sendOrderRequest.getOrderType(), String.valueOf(sendOrderRequest.getPrice()), String.valueOf(sendOrderRequest.getVolume()), sendOrderRequest.getIsin());
                                                alert.dismiss();
                                            }
                                        });
                                        alert.cancelButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                alert.dismiss();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onNext(Response<Order> response) {
                                        if (getActivity() == null) return;
                                        ((HomePageActivity) getActivity()).setProgressVisibility(View.GONE);
                                        if (response.isSuccessful()) {
                                            AppConfig.showToast(getActivity(), "send order success- " + response.isSuccessful());
                                            priceEt.setFocusable(true);
                                            volumeEt.setFocusable(true);
                                            buyRipple.setClickable(true);
                                            sellRipple.setClickable(true);
                                            if (response.isSuccessful()) {
                                                // The order id from the response goes into the
                                                // confirmation; unlike the edit path, the user stays
                                                // on this screen with the fields cleared.
                                                ExceptionDialog alert = new ExceptionDialog(getActivity(), getResources().getString(R.string.send_order_done_dialog_title_str), getResources().getString(R.string.send_order_done_dialog_body_str) + response.getResponse().getOrderId());
                                                alert.show();

                                                volumeEt.setText("");
                                                priceEt.setText("");
                                            } else {
                                                ExceptionDialog alert = new ExceptionDialog(getActivity(), getResources().getString(R.string.send_order_done_dialog_title_str), " " + response.getErrorDescription());
                                                alert.show();
                                            }
                                        } else {
                                            buyRipple.setClickable(true);
                                            sellRipple.setClickable(true);
                                            // Same routing as the edit path: an authorization
                                            // error goes to the bus, and other errors show their
                                            // description.
                                            if (String.valueOf(response.getErrorCode()).equalsIgnoreCase("AUTHORIZATION_EXCEPTION")) {
                                                if (getActivity() != null) {
                                                    AppConfig.getInstance().bus().send(new FlagHolder(true));
                                                }
                                            } else {
                                                if (getActivity() != null) {
                                                    ExceptionDialog alert = new ExceptionDialog(getActivity(), getResources().getString(R.string.alert_str), response.getErrorDescription());
                                                    alert.show();
                                                }
                                            }
                                        }
                                    }
                                });
                    }
                }
            }
        } else {
            // Reached when the trimmed price or volume text is empty.
            ExceptionDialog alert = new ExceptionDialog(getActivity(), getResources().getString(R.string.alert_str), getResources().getString(R.string.price_volume_field_not_fill_alert));
            alert.show();
        }
    }

    /**
     * Formats threshold values for the error messages the same way as the threshold labels: at
     * most two decimals, no trailing zeros, then separators; 1500.0 becomes 1500 before separators
     * are added.
     */
    private String getIranianFormat(double value) {
        DecimalFormat formater = new DecimalFormat("####.##");
        return ThousandsSeparator.addThousandsSeparators(formater.format(value));
    }
}
