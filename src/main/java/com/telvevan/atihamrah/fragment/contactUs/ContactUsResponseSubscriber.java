/*
 * Handles the contact request result on the main thread. onNext casts each item to Response.
 * handleResponse then either shows a success dialog and clears the form, or posts FlagHolder(true)
 * on the application bus. The flag is posted only when the response failed and its error code text
 * equals AUTHORIZATION_EXCEPTION, ignoring case. onCompleted and onError have empty bodies, so a
 * transport error shows the user nothing.
 */
package com.telvevan.atihamrah.fragment.contactUs;

import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dto.response.ContactUs;
import com.telvevan.atihamrah.dto.response.Response;
import com.telvevan.atihamrah.event.FlagHolder;

import rx.Subscriber;

 class ContactUsResponseSubscriber extends Subscriber {

    final ContactUsFragment fragment;

    ContactUsResponseSubscriber(ContactUsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object o) {
        // An unchecked cast: every emitted item is taken to be a Response.
        handleResponse((Response) o);
    }

    public void handleResponse(Response<ContactUs> response) {
        if (response.isSuccessful()) {
            if (response.isSuccessful()) {
                // The success dialog has an empty title, and the form is cleared right after it is
                // shown.
                new com.telvevan.atihamrah.dialog.ExceptionDialog(fragment.getActivity(), "", fragment.getResources().getString(R.string.send_contact_us_successfull)).show();
                fragment.clearFields();
            } else {
                new com.telvevan.atihamrah.dialog.ExceptionDialog(fragment.getActivity(), fragment.getResources().getString(R.string.alert_str),
                        fragment.getResources().getString(R.string.send_contact_us_fail)).show();
            }
        } else {
            // Server may return some specific error code. It must be handled
            if (String.valueOf(response.getErrorCode()).equalsIgnoreCase("AUTHORIZATION_EXCEPTION")) {
                // Failure codes other than the authorization one are not acted on here.
                AppConfig.getInstance().bus().send(new FlagHolder(true));
            }
        }
    }
}
