/*
 * Loads the default shared preferences into the LoginFragment's preferences field in the
 * background. It then sets the toolbar title, subtitle and icon from the stored broker name,
 * username and logo url, and missing keys read as empty strings.
 */
package com.telvevan.atihamrah.fragment.login;

import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.telvevan.atihamrah.activity.BaseActivity;

import java.io.IOException;

class PreferenceLoadTask extends AsyncTask<String, Void, Void> {
    final LoginFragment fragment;

    PreferenceLoadTask(LoginFragment loginFragment) {

        fragment = loginFragment;
    }

    @Override
    protected void onPreExecute() {
    }
    @Override
    protected Void doInBackground(String... params) {
        // Uses the fragment's activity as the context, so the fragment must still be attached when
        // this runs.
        fragment.preferences = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
        BaseActivity.setScreenTitle(fragment.preferences.getString("broker_name_fa", ""));
        BaseActivity.setSubtitle(fragment.preferences.getString("username", ""));

        String url = fragment.preferences.getString("url", "");

        try {
            // The broker's logo becomes the toolbar icon; on IOException the icon stays as it was.
            BaseActivity.setToolbarIcon(LoginFragment.loadImage(url));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // There is no result to return; onPostExecute only calls the superclass.
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
