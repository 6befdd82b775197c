/*
 * Handles taps on the language list: it reads the tapped row's title and maps it to a language. If
 * that differs from the current language, it saves the choice and switches the app locale. It then
 * restarts SettingActivity with a fade, so every screen is rebuilt in the new language.
 */
package com.telvevan.atihamrah.fragment.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.activity.SettingActivity;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager.LANGUAGE;

import java.util.Locale;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    final SettingLanguageFragment fragment;

    LanguageItemClickListener(SettingLanguageFragment settingLanguageFragment) {
        this.fragment = settingLanguageFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        LANGUAGE selectedLanguage = null;

        String languageTitle = ((CTextView) view.findViewById(R.id.setting_item_title_tv)).getText().toString();

        // Only an exact match with the Farsi label selects Farsi; any other title selects English.
        if (languageTitle.equals(fragment.getActivity().getString(R.string.FARSI_LANGUAGE_STR))) {
            selectedLanguage = LANGUAGE.LANGUAGE_FA;
        } else {
            selectedLanguage = LANGUAGE.LANGUAGE_EN;
        }

        // Tapping the language already in use skips the restart and only moves the selection.
        if (selectedLanguage != fragment.languageManager.getCurrentLanguage()) {

            fragment.languageManager.changeLanguage(selectedLanguage);

            if (selectedLanguage.equals(LANGUAGE.LANGUAGE_EN)) {
                ((AppConfig) fragment.getActivity().getApplication()).changeApplicationLocale(new Locale("en"));
            } else {
                ((AppConfig) fragment.getActivity().getApplication()).changeApplicationLocale(new Locale("fa"));

            }


            // The new activity is started before the current one finishes, and the fade replaces
            // the default transition.
            Intent intent = new Intent(fragment.getActivity(), SettingActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            fragment.getActivity().finish();
        }

        // Also runs after finish(), on the adapter of the finishing fragment.
        fragment.adapter.setSelectedIndex(position);
    }
}
