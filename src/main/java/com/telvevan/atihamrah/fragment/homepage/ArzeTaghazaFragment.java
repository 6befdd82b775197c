/*
 * Shows three levels of bid and ask prices and volumes for one exchange symbol in a list, and
 * keeps them live through a Lightstreamer subscription. Event-bus objects arrive in handlerBus: an
 * ExchangeSymbolHolder triggers buildTable, which clears the adapter, adds three rows from the
 * symbol's values, drops any earlier subscription and subscribes to the symbol's items with the
 * shared LsUpdateListener. A LastTradeTimeHolder stores a time string that UpdateDateRunnable
 * later writes into the update-date text view. Much state is static (client, subscription,
 * listener, context, text view, date), so all instances share it and it outlives one fragment.
 * Lifecycle order matters: onAttach sets lsClient, onCreate creates the adapter and handler,
 * onCreateView creates the first subscription object and finds the text view, and onStart hands
 * the list view to the listener.
 */
package com.telvevan.atihamrah.fragment.homepage;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lightstreamer.client.Subscription;
import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.adapter.homepage.ArzeTaghazaDataRow;
import com.telvevan.atihamrah.adapter.homepage.ArzeTaghazaListAdapter;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.event.ExchangeSymbolHolder;
import com.telvevan.atihamrah.event.LastTradeTimeHolder;
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;
import com.telvevan.atihamrah.fragment.BaseListFragment;
import com.telvevan.atihamrah.services.streaming.LsUpdateListener;
import com.telvevan.atihamrah.services.streaming.StreamClient;
import com.telvevan.atihamrah.util.NumberConverter;
import com.telvevan.atihamrah.util.ThousandsSeparator;
import com.telvevan.atihamrah.util.sundatepicker.date.JalaliDate;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ArzeTaghazaFragment extends BaseListFragment {
    LayoutInflater layoutInflater;
    View view;
    List<ArzeTaghazaDataRow> arzeTaghazaList;

    /**
     * Static, so it refers to whichever activity attached most recently; onListItemClick calls it
     * without a null check.
     */
    public static onArzeTaghazaSelectedListener listener;
    public static StreamClient lsClient;
    public static Subscription mainSubscription;
    public static String  symbol_for_ls_update;
    private Handler handler;
    ArzeTaghazaListAdapter adapter;
    ObjectAnimator anim;
    /**
     * Assigned in onCreateView, so it refers to the most recently inflated view;
     * UpdateDateRunnable writes through it.
     */
    public static CTextView tv_update_date;

    private static final String TAG = "ArzeTaghazaFragment";
    public static Context ctx;

    /**
     * Created during field initialization, so it holds this instance, though its run method reads
     * only static fields.
     */
    Runnable updateDateRunnabe = new UpdateDateRunnable(ArzeTaghazaFragment.this);
    ListView listView;

    /**
     * The language is read once, when the fragment object is constructed.
     */
    NumberConverter numberConverter = new NumberConverter(AppConfig.languageManager.getCurrentLanguage() );

    private static final String[] placeholderRowItems =
            {"imeonline_marketview_imeonline89",
                    "imeonline_marketview_imeonline89",
                    "imeonline_marketview_imeonline89",
                    "imeonline_marketview_imeonline89",
                    "imeonline_marketview_imeonline89",
                    "imeonline_marketview_imeonline89"};


    public static Context getCtx()
    {return ctx;}

    public static void setCtx(Context context)
    {
        ctx=context;
    }

    /**
     * Only the length of this array, twenty, is read by buildTable, which sizes its per-symbol
     * item arrays from it.
     */
    private static final String[] items_ls_temp = new String[20];

    /**
     * The field schema sent with each subscription; the listener receives updates for these names.
     */
    private static final String[] subscriptionFields =
            {
                    //Main Screen
                    "bp1","ap1","bp2","ap2","bp3","ap3","av1","av2","av3","bv1","bv2","bv3","isin"

                    ,"latp"//آخرین قیمت معامله شد. تغییر کرد نسبت به قبلی
                    ,"lsp"//قیمت پایانی روز قبل
                    ,"tvu"//حجم کل معاملات این سهم در کل معاملات بازار بر حسب

                    ,"htp"//حداکثر قیمت در طول روز برای این سهم
                    ,"lotp"//حداقل قیمت در طول روز برای این سهم
                    ,"oi"//مجموع حجم سفارشات خرید این سهم
                    ,"oic"//// مجموع حجم سفارشات فروش این سهم
                    ,"tva","ftp",
                    "ltv"//تعداد کل سهام نماد
                    ,"ltvp"//درصد ارزش معاملات
                    ,"lt"//	زمان آخرین معامله

            };


    /**
     * Sized to the six placeholder entries that the static block adds.
     */
    private static ArrayList<ArzeTaghazaDataRow> arzeTaghazaRows = new ArrayList<>(placeholderRowItems.length);
    public static LsUpdateListener mainSubscriptionListener;

    static {
        // Runs once per class load, creating six placeholder rows, each tagged with its index 0 to
        // 5.
        for (int i = 0; i < placeholderRowItems.length; i++) {
            arzeTaghazaRows.add(new ArzeTaghazaDataRow
                    (placeholderRowItems[i],i));
        }
        // One listener for the whole class, holding the six-row list built above, so every
        // fragment instance and every subscription shares it.
        mainSubscriptionListener=new LsUpdateListener(arzeTaghazaRows);

    }



    public static String getSymbol_for_ls_update() {
        return symbol_for_ls_update;
    }

    public static void setSymbol_for_ls_update(String symbol_for_ls_update) {
        ArzeTaghazaFragment.symbol_for_ls_update = symbol_for_ls_update;

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         adapter = new ArzeTaghazaListAdapter(getActivity(), R.layout.row_arze_taghaza);

        // Replaces the static reference with a new empty list; the listener keeps the list it was
        // given, so onResume now iterates this new list, not the listener's.
        arzeTaghazaRows=new ArrayList<>();
        handler = new Handler();

        setListAdapter(adapter);
        setCtx(getActivity());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutInflater = inflater;
        view = layoutInflater.inflate(R.layout.fragment_arze_taghaza, container, false);
        tv_update_date=view.findViewById(R.id.tv_update_date);

        // Refilled on every view creation; buildTable reads only the array's length.
        for(int i=0;i<items_ls_temp.length;i++)
        {
            items_ls_temp[i]="imeonline_marketview_imeonline";
        }
        // An empty MERGE subscription, so later isSubscribed and isActive calls have an object to
        // query before the first real subscription exists.
        mainSubscription=new Subscription("MERGE");

        arzeTaghazaList=new ArrayList<>();

        return view;
    }

    public void setUpdateTime(ExchangeSymbol symbol){
        // Reads fixed offsets of the save date-time: characters 0 to 3 are the year, 5 to 6 the
        // month and 8 to 9 the day, so "1399/05/12 10:30" gives 1399, 5 and 12; shorter or
        // non-numeric text throws.
        int year = Integer.parseInt(symbol.getSaveDateTime().trim().substring(0, 4));
        int month = Integer.parseInt(symbol.getSaveDateTime().trim().substring(5, 7));
        int day = Integer.parseInt(symbol.getSaveDateTime().substring(8, 10));
        JalaliDate jalaliDate = new JalaliDate(year, month, day);
        String tvDate = String.valueOf(jalaliDate.getDate());
    }



    public void buildTable(ExchangeSymbol symbol) {
        setSymbol_for_ls_update(symbol.getIsin());
        // The counter is raised at the end of each build, so a value above zero means an earlier
        // subscription may exist and must be removed first.
        if(AppConfig.getLs_i_home_page()>0)
        {
            if (mainSubscription.isSubscribed()) // it this subscription is already there, should unsubscribe it
            {
                lsClient.removeSubscription(mainSubscription);
            }
            if (mainSubscription.isActive()) // it this subscription is already there, should unsubscribe it
            {
                lsClient.removeSubscription(mainSubscription);

            }
        }
        // Clearing first stops rows from a previous symbol from piling up under the new ones.
        if ( adapter!=null&&adapter.getCount()>0) { // if adapter is already there, reset the list to delete previous data
            adapter.removeAll();
        }
        // Keeps at most two decimals and drops trailing zeros, so 1500.0 becomes "1500" and
        // 12345.678 becomes "12345.68" before ThousandsSeparator groups the digits.
        NumberFormat df = new DecimalFormat("####.##");

        // First level; prices are formatted, while volumes are shown as raw String.valueOf text.
        adapter.addItem(new ArzeTaghazaDataRow(
                ThousandsSeparator.
                        addThousandsSeparators(df.format(Double.parseDouble(String.valueOf(symbol.getBidPrice1())))),
                ThousandsSeparator.
                        addThousandsSeparators(df.format(Double.parseDouble(String.valueOf(symbol.getAskPrice1())))),
                String.valueOf(symbol.getBidVolume1()),
                String.valueOf(symbol.getAskVolume1()))
        );
        adapter.addItem(new ArzeTaghazaDataRow(
                ThousandsSeparator.
                        addThousandsSeparators(df.format(Double.parseDouble(String.valueOf(symbol.getBidPrice2())))),
                ThousandsSeparator.
                        addThousandsSeparators(df.format(Double.parseDouble(String.valueOf(symbol.getAskPrice2())))),
                String.valueOf(symbol.getBidVolume2()),
                String.valueOf(symbol.getAskVolume2()))
        );
        adapter.addItem(new ArzeTaghazaDataRow(
                ThousandsSeparator.
                        addThousandsSeparators(df.format(Double.parseDouble(String.valueOf(symbol.getBidPrice3())))),
                ThousandsSeparator.
                        addThousandsSeparators(df.format(Double.parseDouble(String.valueOf(symbol.getAskPrice3())))),
                String.valueOf(symbol.getBidVolume3()),
                String.valueOf(symbol.getAskVolume3()))
        );

        if(AppConfig.getLs_i_home_page()>0) {
            if (mainSubscription.isSubscribed() && mainSubscription != null && mainSubscription.isActive()) // it this subscription is already there, should unsubscribe it
            {
                lsClient.removeSubscription(mainSubscription);

            }
        }
        try{
            // One pass per adapter row, three here; each pass removes the previous subscription
            // while it reports active and adds a new one, so the subscription left in
            // mainSubscription is the last pass's.
            for(int i = 0;i<adapter.getCount();i++){

                String[] items_ls_temp = new String[ArzeTaghazaFragment.items_ls_temp.length];
                for(int j=0;j<ArzeTaghazaFragment.items_ls_temp.length;j++){
                    // All twenty entries get the same name built from the lowercased ISIN set at
                    // the start of this method; a null ISIN throws and is caught below.
                    items_ls_temp[j]="imeonline_marketview_"+getSymbol_for_ls_update().toLowerCase();
                }

                if(mainSubscription.isActive()) // it this subscription is already there, should unsubscribe it
                {
                    lsClient.removeSubscription(mainSubscription);

                }
                if(mainSubscription.isActive()) // it this subscription is already there, should unsubscribe it
                {
                    lsClient.removeSubscription(mainSubscription);

                }

                // MERGE mode on the quote data adapter, at most one update per second, with a
                // snapshot so current values arrive as soon as the subscription starts.
                mainSubscription= new Subscription("MERGE", items_ls_temp, subscriptionFields);
                mainSubscription.setDataAdapter("Ime_QUOTE_ADAPTER");
                mainSubscription.setRequestedMaxFrequency("1");
                mainSubscription.setRequestedSnapshot("yes");

                mainSubscription.addListener(mainSubscriptionListener);

                // Only passes 0 to 2 add the subscription; with three rows that is every pass.
                if(i==0)
                    lsClient.addSubscription(mainSubscription);
                else if(i==1)
                    lsClient.addSubscription(mainSubscription);
                else if(i==2)
                    lsClient.addSubscription(mainSubscription);

            }
        }catch (Exception e){
            // Any failure here, such as a missing client, is only printed, and the method still
            // sets the listener and raises the counter.
            e.printStackTrace();
        }
        try
        {
            // Set the onArzeTaghazaSelectedListener implementation
            listener =
                    (onArzeTaghazaSelectedListener) getActivity();
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface
        }
        // The counter lives in AppConfig, so onAttach, onDetach and later builds in any instance
        // see that a build has happened.
        AppConfig.setLs_i_home_page(AppConfig.getLs_i_home_page() + 1 );

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // ListView positions start at 0, while the callback gets them from 1, so the first row is
        // reported as 1.
        listener.onArzeTaghazaSelected(position+1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Gives the shared listener this instance's handler, created in onCreate, and its list
        // view, replacing those of any earlier instance.
        mainSubscriptionListener.setViews(handler, getListView());


    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets every row of the static list each time the fragment resumes.
        for(int i = 0;i<arzeTaghazaRows.size();i++){
            arzeTaghazaRows.get(i).clean();
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Removes a still-active subscription through the client stored before this attach, before
        // lsClient is replaced.
        if(AppConfig.getLs_i_home_page()>0)
        {
            if(AppConfig.getLs_i_home_page()>0) {
                if (mainSubscription != null &&  mainSubscription.isActive()) // it this subscription is already there, should unsubscribe it
                {
                    lsClient.removeSubscription(mainSubscription);

                }
            }
        }

        lsClient=AppConfig.client;
        // Unlike buildTable, a host activity that lacks the interface makes attaching fail, so the
        // host must implement it.
        try
        {
            // Set the onArzeTaghazaSelectedListener implementation
            listener =
                    (onArzeTaghazaSelectedListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops streaming when the fragment leaves its activity, but only once a build has raised
        // the counter.
        if(AppConfig.getLs_i_home_page()>0)
        {
            if (mainSubscription.isSubscribed() && mainSubscription != null &&  mainSubscription.isActive())// it this subscription is already there, should unsubscribe it
            {
                lsClient.removeSubscription(mainSubscription);

            }
        }

    }

    /**
     * Null until the first LastTradeTimeHolder event arrives; read by UpdateDateRunnable.
     */
    private static String dateTime;
    public static String getDateTime()
    {return dateTime; }

    public static void setDateTime(String dateTime1)
    {dateTime=dateTime1;
    }

    @Override
    protected void handlerBus(Object object) {
        // The held date and time is what gets shown as the update time. new Handler() binds to the
        // calling thread's Looper, so this must run on a Looper thread.
        if (object instanceof LastTradeTimeHolder) {
            setDateTime(LastTradeTimeHolder.dateTime);
            Handler h = new Handler();
            // The 50 ms delay runs the text update on this thread's Looper after the current event
            // has been handled.
            int delay = 50;
            h.postDelayed(updateDateRunnabe, delay);
        }
        if (object instanceof ExchangeSymbolHolder){
            // The symbol comes from a static field of the holder, not from the event object
            // itself.
            buildTable(ExchangeSymbolHolder.exchangeSymbol);
        }
    }

    public interface onArzeTaghazaSelectedListener {
        /** Called when an item of the list is selected */
        void onArzeTaghazaSelected(int position);
    }
}
