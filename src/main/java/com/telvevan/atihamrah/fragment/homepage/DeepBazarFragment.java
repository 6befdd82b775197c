/*
 * Shows a selected market symbol's trading figures (high, low, first, last and settlement prices,
 * volume, traded value and its change, open interest and its change, last update time) in ten
 * static text views, formatting each number to at most two decimals before passing it to
 * ThousandsSeparator. Data arrives by three routes: refreshData and onCreateView read an
 * ExchangeSymbol, fillDeep copies the string fields held by ArzeTaghazaDataRow, and handlerBus
 * takes the update time from a LastTradeTimeHolder event. Because the views and view are static,
 * onCreateView must run before fillDeep or handlerBus, and every instance writes into whichever
 * layout was inflated last.
 */
package com.telvevan.atihamrah.fragment.homepage;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.adapter.homepage.ArzeTaghazaDataRow;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;
import com.telvevan.atihamrah.event.LastTradeTimeHolder;
import com.telvevan.atihamrah.fragment.BaseFragment;
import com.telvevan.atihamrah.util.NumberConverter;
import com.telvevan.atihamrah.util.ThousandsSeparator;
import com.telvevan.atihamrah.util.sundatepicker.date.JalaliDate;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DeepBazarFragment extends BaseFragment {
    /**
     * Static, so the static fill_ui_deep can reach them without an instance; they stay null until
     * onCreateView has run.
     */
    public static CTextView tv_update_date, tv_trades_change, tv_first_trade_price, tv_total_value_trades, lastTransactionVolumeTv, lastTransactionPriceSettlementTv,
            lastTransactionPriceTv, maximumSituationTv, minimumSituationTv, countSituationTv;
    /**
     * Class-wide strings set through the static setters; dateTime is what the update-date view
     * displays.
     */
    private static String tvu, latp, dateTime;
    static View view;
    LayoutInflater layoutInflater;
    public static NumberConverter numberConverter;
    NumberFormat formatter;
    ExchangeSymbol symbol;
    private Handler handler;

    /**
     * Reads the static dateTime through getDateTime, so setDateTime must be called before this is
     * posted, as handlerBus does.
     */
    Runnable updateDateRunnabe = new Runnable() {
        @Override
        public void run() {
            tv_update_date.setText(getDateTime());
        }
    };

    /**
     * The worker thread only hands fill_ui_deep to view.post, so the views are written on the UI
     * thread; view must already be set by onCreateView or the post fails inside that thread.
     */
    public static void fillDeep() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        fill_ui_deep();
                    }
                });
            }
        }).start();
    }

    public DeepBazarFragment() {
    }

    /**
     * Copies the string fields of ArzeTaghazaDataRow into the views, each field in its own try so
     * a bad or missing value leaves only its own view unchanged; an empty string is skipped and
     * the view keeps its old text.
     */
    static void fill_ui_deep() {

        numberConverter = new NumberConverter(AppConfig.languageManager.getCurrentLanguage());
        // "####.##" has no grouping and keeps at most two fraction digits, so "1234567.891" is
        // formatted as "1234567.89" before the separators are added.
        NumberFormat formatter = new DecimalFormat("####.##");
        // Runs only when the row's symbol equals, ignoring case, the one ArzeTaghazaFragment
        // streams; otherwise nothing is written.
        if (ArzeTaghazaDataRow.isin1.toString().equalsIgnoreCase(ArzeTaghazaFragment.getSymbol_for_ls_update().toString())) {
            try {

                if (!ArzeTaghazaDataRow.h_htp.isEmpty()) {
                    maximumSituationTv.setText(ThousandsSeparator.addThousandsSeparators((formatter.format(Double.parseDouble(String.valueOf(ArzeTaghazaDataRow.h_htp))))));

                }
            } catch (Exception e) {

            }

            try {

                if (!ArzeTaghazaDataRow.h_lotp.isEmpty()) {
                    minimumSituationTv.setText(ThousandsSeparator.addThousandsSeparators((formatter.format(Double.parseDouble(String.valueOf(ArzeTaghazaDataRow.h_lotp))))));

                }
            } catch (Exception e) {

            }
            try {

                if (!ArzeTaghazaDataRow.h_oi.isEmpty()) {
                    // A negative change is shown without its sign: "-20" gives "(20)", while "5"
                    // is appended as it stands.
                    if (ArzeTaghazaDataRow.h_oic.contains("-")) {
                        // Integer.valueOf takes only whole numbers, so "-2.5" throws, the catch
                        // swallows it and the view keeps its previous text.
                        Integer openInterestChange = Integer.valueOf(ArzeTaghazaDataRow.h_oic);
                        countSituationTv.setText(ThousandsSeparator.addThousandsSeparators((formatter.format(Double.parseDouble(String.valueOf(ArzeTaghazaDataRow.h_oi)))))+ " (" + Math.abs(openInterestChange) + ")");
                    } else {
                        countSituationTv.setText(ThousandsSeparator.addThousandsSeparators((formatter.format(Double.parseDouble(String.valueOf(ArzeTaghazaDataRow.h_oi)))))+ " (" + ArzeTaghazaDataRow.h_oic + ")");
                    }

                }
            } catch (Exception e) {

            }

            try {

                // Writes the same view as the block above with the same text, but is keyed on
                // h_oic rather than h_oi being non-empty.
                if (!ArzeTaghazaDataRow.h_oic.isEmpty()) {
                    if (ArzeTaghazaDataRow.h_oic.contains("-")) {
                        Integer openInterestChange = Integer.valueOf(ArzeTaghazaDataRow.h_oic);
                        countSituationTv.setText(ThousandsSeparator.addThousandsSeparators((formatter.format(Double.parseDouble(String.valueOf(ArzeTaghazaDataRow.h_oi)))))+ " (" + Math.abs(openInterestChange) + ")");
                    } else {
                        countSituationTv.setText(ThousandsSeparator.addThousandsSeparators((formatter.format(Double.parseDouble(String.valueOf(ArzeTaghazaDataRow.h_oi)))))+ " (" + ArzeTaghazaDataRow.h_oic + ")");
                    }

                }
            } catch (Exception e) {

            }


            try {

                if (!ArzeTaghazaDataRow.h_lsp.isEmpty()) {
                    lastTransactionPriceSettlementTv.setText(ThousandsSeparator.addThousandsSeparators((formatter.format(Double.parseDouble((String.valueOf(ArzeTaghazaDataRow.h_lsp))))) ));

                }
            } catch (Exception e) {

            }

            try {

                if (!ArzeTaghazaDataRow.h_latp.isEmpty()) {
                    lastTransactionPriceTv.setText(ThousandsSeparator.addThousandsSeparators((formatter.format(Double.parseDouble(String.valueOf(ArzeTaghazaDataRow.h_latp))))) );

                }
            } catch (Exception e) {

            }


            try {
                if (!ArzeTaghazaDataRow.h_tvu.isEmpty()) {
                    lastTransactionVolumeTv.setText(ThousandsSeparator.addThousandsSeparators((formatter.format(Double.parseDouble(String.valueOf(ArzeTaghazaDataRow.h_tvu))))));
                }
            } catch (Exception e) {

            }

            try {

                if (!ArzeTaghazaDataRow.h_Ltv.isEmpty()) {
                    // The sign of the percent decides the branch; the traded value itself is
                    // formatted as given here, minus sign included.
                    if (ArzeTaghazaDataRow.h_ltvp.contains("-")) {
                        // Going through Double means "-3" is shown as "(3.0)" and "-3.5" as
                        // "(3.5)", while a positive percent keeps its original text.
                        Double valuePercent = Double.valueOf(ArzeTaghazaDataRow.h_ltvp);
                        tv_trades_change.setText(ThousandsSeparator.addThousandsSeparators((formatter.format(Double.parseDouble(String.valueOf(ArzeTaghazaDataRow.h_Ltv)))))+ " (" + Math.abs(valuePercent) + ")");
                    } else {
                        tv_trades_change.setText(ThousandsSeparator.addThousandsSeparators((formatter.format(Double.parseDouble(String.valueOf(ArzeTaghazaDataRow.h_Ltv)))))+ " (" + ArzeTaghazaDataRow.h_ltvp + ")");
                    }
                }
            } catch (Exception e) {

            }

            try {
                // Runs after the block above and writes the same view, so when both conditions
                // hold this text is what stays.
                if (!ArzeTaghazaDataRow.h_ltvp.isEmpty()) {
                    if (ArzeTaghazaDataRow.h_ltvp.contains("-")) {
                        Double valuePercent = Double.valueOf(ArzeTaghazaDataRow.h_ltvp);
                        // For a negative percent the traded value is also made positive, so
                        // "-1500" and "-12" show as "1500 (12.0)".
                        double tradedValue = Double.valueOf(ArzeTaghazaDataRow.h_Ltv);
                        tv_trades_change.setText( ThousandsSeparator.addThousandsSeparators((formatter.format(Double.parseDouble((String.valueOf(Math.abs(tradedValue))))))) + " (" + Math.abs(valuePercent) + ")");
                    } else {
                        tv_trades_change.setText(ThousandsSeparator.addThousandsSeparators((formatter.format(Double.parseDouble(String.valueOf(ArzeTaghazaDataRow.h_Ltv)))))+ " (" + ArzeTaghazaDataRow.h_ltvp + ")");
                    }
                }
            } catch (Exception e) {

            }

            try {

                if (!ArzeTaghazaDataRow.h_ftp.isEmpty()) {
                    tv_first_trade_price.setText(ThousandsSeparator.addThousandsSeparators((formatter.format(Double.parseDouble(String.valueOf(ArzeTaghazaDataRow.h_ftp))))));

                }
            } catch (Exception e) {

            }
            try {

                if (!ArzeTaghazaDataRow.h_tva.isEmpty()) {
                    tv_total_value_trades.setText(ThousandsSeparator.addThousandsSeparators((formatter.format(Double.parseDouble(String.valueOf(ArzeTaghazaDataRow.h_tva))))));

                }
            } catch (Exception e) {

            }

        }

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutInflater = inflater;
        // Stored in the static view that fillDeep posts to and that anchors every static view
        // below.
        view = layoutInflater.inflate(R.layout.fragment_deep_bazar_layout, container, false);
        numberConverter = new NumberConverter(AppConfig.languageManager.getCurrentLanguage());
        tv_update_date = view.findViewById(R.id.tv_update_date);
        tv_trades_change = view.findViewById(R.id.tv_trades_change);
        tv_first_trade_price = view.findViewById(R.id.tv_first_trade_price);
        tv_total_value_trades = view.findViewById(R.id.tv_total_value_trades);
        lastTransactionVolumeTv = view.findViewById(R.id.last_transaction_volume_tv);
        lastTransactionPriceSettlementTv = view.findViewById(R.id.last_transaction_price_settlement_tv);
        lastTransactionPriceTv = view.findViewById(R.id.last_transaction_price_tv);
        maximumSituationTv = view.findViewById(R.id.maximum_situation_tv);
        minimumSituationTv = view.findViewById(R.id.minimum_situation_tv);
        countSituationTv = view.findViewById(R.id.count_situation_tv);
        // Also read later by refreshData, which relies on onCreateView having set it.
        formatter = new DecimalFormat("####.##");

        // symbol is set when refreshData ran before the views existed, so the latest data shows as
        // soon as the layout is built.
        if (symbol != null) {
            tv_trades_change.setText(ThousandsSeparator.addThousandsSeparators(formatter.format(Math.abs(symbol.getLastTradedValue().longValue())))+" "+"(" + Math.abs(symbol.getLastTradedValuePercent().doubleValue()) + ")");
            tv_first_trade_price.setText(ThousandsSeparator.addThousandsSeparators(formatter.format(symbol.getFirstTradedPrice())));
            tv_total_value_trades.setText(ThousandsSeparator.addThousandsSeparators(formatter.format(symbol.getTradesValue())));
            // The trade count is shown with String.valueOf only, with no formatter and no
            // separators.
            lastTransactionVolumeTv.setText(String.valueOf(symbol.getTradesCount()));
            lastTransactionPriceSettlementTv.setText(ThousandsSeparator.addThousandsSeparators(formatter.format(symbol.getLastSettlementPrice())));
            lastTransactionPriceTv.setText(ThousandsSeparator.addThousandsSeparators(formatter.format(symbol.getLastTradedPrice())));
            maximumSituationTv.setText(ThousandsSeparator.addThousandsSeparators(formatter.format(symbol.getHighTradedPrice())));
            minimumSituationTv.setText(ThousandsSeparator.addThousandsSeparators(formatter.format(symbol.getLowTradedPrice())));
            // The change is shown as its absolute value, and only the colour below keeps its
            // direction.
            countSituationTv.setText(ThousandsSeparator.addThousandsSeparators( String.valueOf(formatter.format(symbol.getOpenInterests())))+" "+"(" + Math.abs(symbol.getOpenInterestsChanges()) + ")");
            // A positive change is green-blue, a negative one red and zero dark blue; the same
            // rule colours the traded value below.
            if (symbol.getOpenInterestsChanges() > 0) {
                countSituationTv.setTextColor(getResources().getColor(R.color.green_blue_300));
            } else if (symbol.getOpenInterestsChanges() < 0) {
                countSituationTv.setTextColor(getResources().getColor(R.color.red));
            } else {
                countSituationTv.setTextColor(getResources().getColor(R.color.dark_blue_300));

            }
            // compareTo ignores scale, so 0 and 0.00 both take the zero colour.
            if (symbol.getLastTradedValue().compareTo(BigDecimal.ZERO) > 0) {
                tv_trades_change.setTextColor(getResources().getColor(R.color.green_blue_300));
            } else if (symbol.getLastTradedValue().compareTo(BigDecimal.ZERO) < 0) {
                tv_trades_change.setTextColor(getResources().getColor(R.color.red));
            } else {
                tv_trades_change.setTextColor(getResources().getColor(R.color.dark_blue_300));
            }

        }


        return view;
    }

    public void setUpdateTime(ExchangeSymbol response) {
        // Reads fixed positions: characters 0-3 as year, 5-6 as month and 8-9 as day, skipping
        // whatever sits at 4 and 7; the day is taken from the untrimmed string, so it lines up
        // only when there is no leading whitespace.
        int year = Integer.parseInt(response.getSaveDateTime().trim().substring(0, 4));
        int month = Integer.parseInt(response.getSaveDateTime().trim().substring(5, 7));
        int day = Integer.parseInt(response.getSaveDateTime().substring(8, 10));
        JalaliDate jalaliDate = new JalaliDate(year, month, day);
        String date = String.valueOf(jalaliDate.format());
    }


    public void refreshData(ExchangeSymbol response) {
        // Without an attached activity the response is dropped and symbol is not updated either.
        if (getActivity() != null) {
            // A null view means onCreateView has not run yet; the response is then only kept in
            // symbol for onCreateView to show.
            if (lastTransactionPriceSettlementTv != null) {
                // longValue drops the fraction before abs is applied, so -1234.9 is shown as 1234.
                tv_trades_change.setText(ThousandsSeparator.addThousandsSeparators(formatter.format(Math.abs(response.getLastTradedValue().longValue())))+" "+"(" + Math.abs(response.getLastTradedValuePercent().doubleValue()) + ")");
                tv_first_trade_price.setText(ThousandsSeparator.addThousandsSeparators(formatter.format(response.getFirstTradedPrice())));
                tv_total_value_trades.setText(ThousandsSeparator.addThousandsSeparators(formatter.format(response.getTradesValue())));
                lastTransactionVolumeTv.setText(String.valueOf(response.getTradesCount()));
                lastTransactionPriceSettlementTv.setText(ThousandsSeparator.addThousandsSeparators(formatter.format(response.getLastSettlementPrice())));
                lastTransactionPriceTv.setText(ThousandsSeparator.addThousandsSeparators(formatter.format(response.getLastTradedPrice())));
                maximumSituationTv.setText(ThousandsSeparator.addThousandsSeparators(formatter.format(response.getHighTradedPrice())));
                minimumSituationTv.setText(ThousandsSeparator.addThousandsSeparators(formatter.format(response.getLowTradedPrice())));
                countSituationTv.setText(ThousandsSeparator.addThousandsSeparators(String.valueOf(formatter.format(response.getOpenInterests())))+" "+"(" + Math.abs(response.getOpenInterestsChanges()) + ")");


                if (response.getOpenInterestsChanges() > 0) {
                    countSituationTv.setTextColor(getResources().getColor(R.color.green_blue_300));
                } else if (response.getOpenInterestsChanges() < 0) {
                    countSituationTv.setTextColor(getResources().getColor(R.color.red));
                } else {
                    countSituationTv.setTextColor(getResources().getColor(R.color.dark_blue_300));

                }

                if (response.getLastTradedValue().compareTo(BigDecimal.ZERO) > 0) {
                    tv_trades_change.setTextColor(getResources().getColor(R.color.green_blue_300));
                } else if (response.getLastTradedValue().compareTo(BigDecimal.ZERO) < 0) {
                    tv_trades_change.setTextColor(getResources().getColor(R.color.red));
                } else {
                    tv_trades_change.setTextColor(getResources().getColor(R.color.dark_blue_300));

                }

                // Kept so that a later onCreateView shows the same values again.
                symbol = response;
            } else {
                symbol = response;
            }
        }
    }

    /**
     * Class-wide, so every instance shares one value, which stays null until setTvu is called.
     */
    public static String getTvu() {
        return tvu;
    }

    public static void setTvu(String tvu) {
        DeepBazarFragment.tvu = tvu;
    }

    public static String getLatp() {
        return latp;
    }

    public static void setLatp(String latp) {
        DeepBazarFragment.latp = latp;
    }

    /**
     * A LastTradeTimeHolder event stores its date and time as the update text. new Handler() uses
     * the calling thread's looper, so that thread must have one. A delay of 0 still queues the runnable behind
     * any pending messages.
     */
    @Override
    protected void handlerBus(Object data) {
        if (data instanceof LastTradeTimeHolder){
            setDateTime(LastTradeTimeHolder.dateTime);
            new Handler().postDelayed(updateDateRunnabe, 0);
        }
    }
    /**
     * Null until setDateTime has been called, and in that case the update-date view shows no text.
     */
    public static String getDateTime() {
        return dateTime;
    }

    public static void setDateTime(String dateTime) {
        DeepBazarFragment.dateTime = dateTime;
    }
}
