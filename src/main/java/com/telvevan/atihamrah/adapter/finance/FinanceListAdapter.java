/*
 * Shows account statement entries in a list or drop-down, one row per Statement. addStatement
 * appends entries and clearStatements replaces the list. getView and getDropDownView both use
 * getRowView, which reuses a recycled row's Wrapper from its tag and formats the amounts. It also
 * picks the date and time text by app language, and shows the side marker only on the row
 * AppConfig reports as the selected statement.
 */
package com.telvevan.atihamrah.adapter.finance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager;
import com.telvevan.atihamrah.dto.response.Statement;
import com.telvevan.atihamrah.util.ThousandsSeparator;
import com.telvevan.atihamrah.util.sundatepicker.date.JalaliDate;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FinanceListAdapter extends ArrayAdapter {
    private Context context;
    int resource;
    private ArrayList<Statement> statements;
    /**
     * Starts at -1 and is overwritten with each row's position as that row is bound.
     */
    int selectedPosition = -1;

    /**
     * Reads from this adapter's own statements list, not from ArrayAdapter's internal list, which
     * nothing here fills.
     */
    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public Object getItem(int position) {
        return getStatement(position);
    }

    public FinanceListAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
        this.resource = resource;
        this.statements = new ArrayList<>();
    }

    @Override // android.widget.ArrayAdapter, android.widget.BaseAdapter
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

    @Override // android.widget.ArrayAdapter, android.widget.BaseAdapter, android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

    public View getRowView(int position, View convertView, ViewGroup parent) {
        Wrapper wrapper;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        // A row is inflated only when none is recycled. The Wrapper is stored as the view's tag so
        // later binds skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.finance_row_list, parent, false);
            wrapper = new Wrapper(convertView);
            convertView.setTag(wrapper);
        } else {
            wrapper = (Wrapper) convertView.getTag();
        }
        Statement statement = this.statements.get(position);
        String debitor = String.valueOf(statement.getDebitor());
        // Amounts are cut to whole numbers before grouping, e.g. 1234567.89 becomes 1234567.
        long debitorInt = new BigDecimal(debitor).longValue();
        String creditor = String.valueOf(statement.getCreditor());
        long creditorInt = new BigDecimal(creditor).longValue();
        String debitorText = ThousandsSeparator.addThousandsSeparators(String.valueOf(debitorInt));
        String creditorText = ThousandsSeparator.addThousandsSeparators(String.valueOf(creditorInt));
        // The trimmed date text is read at fixed offsets: characters 0–3 are the year, 5–6 the
        // month and 8–9 the day. Each part must therefore be zero-padded and the text at least ten
        // characters long, or substring throws.
        int year = Integer.parseInt(statement.getStatementDate().trim().substring(0, 4));
        int month = Integer.parseInt(statement.getStatementDate().trim().substring(5, 7));
        int day = Integer.parseInt(statement.getStatementDate().trim().substring(8, 10));
        // statement dates are Jalali; the English view shows the converted date
        JalaliDate statementDate = new JalaliDate();
        statementDate.setDate(year, month, day);
        String gregorianDate = String.valueOf(statementDate.getGregorianDate());
        wrapper.tv_symbol.setText(statement.getSymbolCode());
        wrapper.tv_desc.setText(statement.getDescription());
        wrapper.tv_debitor.setText(debitorText);
        wrapper.tv_creditor.setText(creditorText);
        // When the language is neither Persian nor English, neither the date nor the time is set,
        // so a recycled row keeps the previous statement's text.
        if (LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage()) {
            wrapper.tv_date.setText(statement.getStatementDate().trim());
        } else if (LanguageManager.LANGUAGE.LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage()) {
            wrapper.tv_date.setText(gregorianDate);
        }
        if (LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage()) {
            // In Persian the first eight characters of the trimmed time are shown after an AM or
            // PM word. AM is chosen when the text contains "am" in any case; anything else counts
            // as PM. For example, 09:15:30 AM shows the AM word followed by 09:15:30.
            String time = String.valueOf(statement.getStatementTime());
            String shortTime = time.trim().substring(0, 8);
            if (time.toLowerCase().contains("am")) {
                wrapper.tv_time.setText(this.context.getResources().getString(R.string.finance_time_postfix_am) + " " + shortTime);
            } else {
                wrapper.tv_time.setText(this.context.getResources().getString(R.string.finance_time_postfix_pm) + " " + shortTime);
            }
        } else if (LanguageManager.LANGUAGE.LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage()) {
            wrapper.tv_time.setText(String.valueOf(statement.getStatementTime()));
        }
        // Both branches set visibility because a recycled row keeps the marker state of the row it
        // showed before.
        if (position == AppConfig.getSelectedStatement()) {
            wrapper.vw_side.setVisibility(View.VISIBLE);
        } else {
            wrapper.vw_side.setVisibility(View.GONE);
        }
        this.selectedPosition = position;
        return convertView;
    }

    /**
     * No notification is sent here, so the list redraws only after a notifyDataSetChanged call.
     */
    public void addStatement(Statement statement) {
        this.statements.add(statement);
    }

    public Statement getStatement(int postion) {
        return this.statements.get(postion);
    }

    @Override // android.widget.ArrayAdapter, android.widget.BaseAdapter, android.widget.Adapter
    public int getCount() {
        return this.statements.size();
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps in a new empty list and notifies, so getCount drops to zero at once.
     */
    public void clearStatements() {
        this.statements = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views. The constructor binds the annotated fields through Butter Knife,
     * which throws if any of the seven ids is missing from the row.
     */
    static class Wrapper {
        @BindView(R.id.tv_det8)
        TextView tv_creditor;

        @BindView(R.id.tv_det10)
        TextView tv_date;

        @BindView(R.id.tv_det6)
        TextView tv_debitor;

        @BindView(R.id.tv_det4)
        TextView tv_desc;

        @BindView(R.id.tv_det2)
        TextView tv_symbol;

        @BindView(R.id.tv_det12)
        TextView tv_time;

        @BindView(R.id.vw_side)
        View vw_side;

        public Wrapper(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
