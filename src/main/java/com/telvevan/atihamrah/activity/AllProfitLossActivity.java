/*
 * Shows the profit and loss screen. A status-bar fragment and two TableFragment instances fill
 * three frame layouts, and a dialog can list detail rows for a selected item. showDetailDialog
 * builds the dialog, finds its table and hands rows to fillDetailTable. fillDetailTable turns each
 * four-string row into a TableRow, converts every cell with the language-specific NumberConverter
 * and colours the side cell. The detail table is a field shared by the two methods, so
 * fillDetailTable relies on showDetailDialog having run first. Back closes an open dialog before
 * it finishes the activity.
 */
package com.telvevan.atihamrah.activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.fragment.StatusBar.StatusBarFragment;
import com.telvevan.atihamrah.fragment.allProfitLoss.TableFragment;
import com.telvevan.atihamrah.util.NumberConverter;

import java.util.ArrayList;

public class AllProfitLossActivity extends BaseActivity {
    LayoutInflater inflater;
    TableLayout detailTable;
    NumberConverter formatter;
    Dialog detailDialog;
    boolean isTenInchDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTenInchDevice = getResources().getBoolean(R.bool.ten_inch_device);
        if (getResources().getBoolean(R.bool.portrait)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getResources().getBoolean(R.bool.landscape)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_all_profit_loss);
        // BaseActivity.onPostCreate reads this to pick the highlighted drawer item, so it must be
        // set before that runs.
        BaseActivity.setNavSelection(8);
        // The formatter is built once per creation, from the language current at that moment, and
        // every detail cell goes through it.
        formatter = new NumberConverter(AppConfig.languageManager.getCurrentLanguage());
        inflater = getLayoutInflater();

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Each of the three fragments gets its own transaction and back-stack entry. Since
        // onBackPressed finishes the activity, the back key never pops these entries.
        FragmentTransaction statusTransaction = fragmentManager.beginTransaction();
        Fragment statusBarFragment = new StatusBarFragment();
        statusTransaction.replace(R.id.all_profit_loss_statusBar_framelayout, statusBarFragment);
        statusTransaction.addToBackStack(null);
        statusTransaction.commit();


        FragmentTransaction coinTableTransaction = fragmentManager.beginTransaction();
        Fragment coinTableFragment = new TableFragment();
        coinTableTransaction.replace(R.id.all_profit_loss_coin_table_frameLayout, coinTableFragment);
        coinTableTransaction.addToBackStack(null);
        coinTableTransaction.commit();

        FragmentTransaction zireTableTransaction = fragmentManager.beginTransaction();
        Fragment zireTableFragment = new TableFragment();
        zireTableTransaction.replace(R.id.all_profit_loss_zire_table_frameLayout, zireTableFragment);
        zireTableTransaction.addToBackStack(null);
        zireTableTransaction.commit();
    }

    /**
     * Each call builds a new Dialog and overwrites detailDialog and detailTable, so onBackPressed
     * only sees the latest one.
     */
    public void showDetailDialog() {
        detailDialog = new Dialog(this);
        detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        detailDialog.setCancelable(true);

        ArrayList<ArrayList<String>> dataList = new ArrayList<ArrayList<String>>();

        View mRootView = getLayoutInflater().inflate(R.layout.dialog_all_profit_loss_detail_of_selected_layout, null);
        detailTable = mRootView.findViewById(R.id.all_profit_loss_selected_item_detail_table);

        // Fills five sample rows of date, side label, quantity and price. Because i runs 0 to 4,
        // only row 1 takes the first label and the other four take the second.
        for (int i = 0; i < 5; i++) {
            ArrayList<String> row = new ArrayList<String>();
            row.add("1394/10/10");
            if (i == 1 || i == 5)
                row.add("\u062e\u0631\u06cc\u062f");
            else
                row.add("\u0641\u0631\u0648\u0634");
            row.add("10");
            row.add("3150000");
            dataList.add(row);
        }

        detailDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        // detailTable belongs to mRootView, so rows can be added before that view becomes the
        // dialog's content.
        fillDetailTable(dataList);
        detailDialog.setContentView(mRootView);
        detailDialog.show();
    }

    /**
     * Clears the table, then adds one row per inner list. Each inner list must hold at least four
     * strings, read as date, side, quantity and price at indexes 0 to 3, or get throws
     * IndexOutOfBoundsException. An empty outer list leaves the table empty.
     */
    public void fillDetailTable(ArrayList<ArrayList<String>> dataList) {
        detailTable.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            // Inflating with the table as parent but attachToRoot false gives the row TableLayout
            // params without attaching it. addView at the end of the loop attaches it.
            TableRow tableRow = (TableRow) getLayoutInflater().inflate(R.layout.row_detail_table_all_profit_loss, detailTable, false);
            tableRow.setClickable(true);
            CTextView date = tableRow.findViewById(R.id.date_detail_table_all_profit_loss_tv);
            date.setClickable(true);
            CTextView side = tableRow.findViewById(R.id.direction_detail_table_all_profit_loss_tv);
            side.setClickable(true);
            CTextView quantity = tableRow.findViewById(R.id.count_detail_table_all_profit_loss_tv);
            quantity.setClickable(true);
            CTextView price = tableRow.findViewById(R.id.price_detail_table_all_profit_loss_tv);
            price.setClickable(true);

            date.setText(formatter.convert(dataList.get(i).get(0)));
            // The side label is matched on the raw string, before conversion. The first label gets
            // the green-blue colour and any other value gets red.
            if ("\u062e\u0631\u06cc\u062f".equals(dataList.get(i).get(1)))
                side.setTextColor(getResources().getColor(R.color.green_blue_350));
            else
                side.setTextColor(getResources().getColor(R.color.red_200));
            side.setText(formatter.convert(dataList.get(i).get(1)));
            quantity.setText(formatter.convert(dataList.get(i).get(2)));
            price.setText(formatter.convert(dataList.get(i).get(3)));

            detailTable.addView(tableRow);

        }

    }

    @Override
    public void onBackPressed() {
        // A visible dialog is dismissed first. Otherwise the activity finishes, skipping the
        // fragment back stack.
        if (detailDialog != null && detailDialog.isShowing()) {
            detailDialog.dismiss();
        } else
            finish();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarTitle(getResources().getString(R.string.all_profit_loss_activity_title));
        backButton.setOnClickListener(new AllProfitLossBackClickListener(this));
    }
}
