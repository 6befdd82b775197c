/*
 * A TextWatcher that reformats its EditText after every change; only afterTextChanged does any
 * work.
 */
package com.telvevan.atihamrah.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Re-formats the field with ThousandsSeparator after each edit and keeps the cursor at the end.
 */
public class ThousandsSeparatorWatcher implements TextWatcher {

    private final EditText editText;

    public ThousandsSeparatorWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Detached while the text is replaced, so the replacement does not re-enter this watcher.
        editText.removeTextChangedListener(this);
        // Existing commas are stripped first, so separators are rebuilt from bare digits instead
        // of doubled. Example: 1,2345 becomes 12345 before formatting.
        String formatted = ThousandsSeparator.addThousandsSeparators(s.toString().replace(",", ""));
        editText.setText(formatted);
        // The cursor goes to the end because the formatted text can differ in length from what was
        // typed.
        editText.setSelection(formatted.length());
        // The watcher is reattached only after setText, so the next user edit is watched again.
        editText.addTextChangedListener(this);
    }
}
