/*
 * Handles the version-check reply. When the server says the app is current it goes on to load the
 * broker list. Otherwise it shows the update dialog with the description in the current language
 * and the update link. A transport error repeats the whole check by calling checkVersion, each
 * time with a new subscriber.
 */
package com.telvevan.atihamrah.fragment.login;

import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager.LANGUAGE;
import com.telvevan.atihamrah.dto.response.CheckVersionCode;
import com.telvevan.atihamrah.dto.response.Response;

import rx.Subscriber;

class VersionCheckSubscriber extends Subscriber {

    final LoginFragment fragment;

    VersionCheckSubscriber(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void onNext(Object o) {
        handleVersionResponse((Response) o);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {

        fragment.checkVersion();

    }

    public void handleVersionResponse(final Response<CheckVersionCode> response) {
        // Does nothing once the fragment is detached, since both the dialog and broker loading
        // need its activity.
        if (fragment.getActivity() == null)
            return;
        if (response == null)
            return;
        if (response.getResponse().isUpToDate()) {
            fragment.loadBrokers();

        } else {
            // Only Persian and English are handled, so under any other language neither the dialog
            // nor the broker list appears.
            if (LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage()) {
                fragment.showUpdateDialog(fragment.getResources().getString(R.string.dialog_update_version),
                        response.getResponse().getDescriptionFa(),
                        response.getResponse().getUpdateLink());

            } else if (LANGUAGE.LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage()) {
                fragment.showUpdateDialog(fragment.getResources().getString(R.string.dialog_update_version),
                        response.getResponse().getDescriptionEn(),
                        response.getResponse().getUpdateLink());
            }


        }
    }
}
