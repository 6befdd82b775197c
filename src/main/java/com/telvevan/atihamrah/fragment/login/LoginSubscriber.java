/*
 * Handles the login service's reply on the main thread. On success it hides the progress overlay
 * and stores the tokens and customer title through saveLoginResult. It then records the username
 * and broker code in AppConstants, opens the dashboard with a fade, saves the credentials and
 * starts PreferenceLoadTask. Any exception while handling the reply counts as a failed login, and
 * a transport error shows a generic service-error alert.
 */
package com.telvevan.atihamrah.fragment.login;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telvevan.R;
import com.telvevan.atihamrah.activity.DashboardActivity;
import com.telvevan.atihamrah.dialog.ExceptionDialog;
import com.telvevan.atihamrah.core.AppConstants;
import com.telvevan.atihamrah.dto.response.Login;
import com.telvevan.atihamrah.dto.response.Response;

import rx.Subscriber;

class LoginSubscriber extends Subscriber {

    final LoginFragment fragment;

    LoginSubscriber(LoginFragment loginFragment){
        fragment=loginFragment;
    }

    @Override
    public void onNext(Object o) {

        // The cast relies on the login service emitting a Response that wraps a Login.
        handleLoginResponse((Response) o);

    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {

        // The overlay is hidden before the alert is built, and any exception from building or
        // showing the alert is ignored.
        fragment.progressLayout.setVisibility(View.GONE);
        try {
            new ExceptionDialog(fragment.getActivity(), fragment.getResources().getString(R.string.alert_str)
                    , fragment.getResources().getString(R.string.alert_service_error)).show();
        } catch (Exception ignored) {}

    }

    public void handleLoginResponse(final Response<Login> loginResponse) {
        fragment.progressLayout.setVisibility(View.GONE);
        try {
            // A null response body throws here, before anything is saved, and the catch below
            // picks the alert to show.
            fragment.saveLoginResult(String.valueOf(loginResponse.getResponse().getToken()), String
                    .valueOf(loginResponse.getResponse().getLsToken()), String
                    .valueOf(loginResponse.getResponse().getCustomerTitle()));
            Log.i("log","Token length : "+ loginResponse.getResponse().getToken().trim().length());
            Log.i("log","loginResponse getResponse() : "+ String.valueOf(loginResponse.getResponse()));
            AppConstants.setUsername(fragment.usernameField.getText().toString().trim());
            AppConstants.setBrokerId(fragment.brokerCode);
            Intent intent = new Intent(fragment.getActivity(), DashboardActivity.class);
            fragment.startActivity(intent);

            fragment.getActivity().overridePendingTransition(R.anim.fadein,
                    R.anim.fadeout);
            // With the switch on, the credentials are written again here, after the write that
            // LoginClickListener makes before the request.
            fragment.saveCredentials();

            new PreferenceLoadTask(fragment).execute();
        } catch (Exception e) {
            // With no broker selected, the failure is reported as a missing broker. Otherwise it
            // is reported as a wrong username or password, and both fields shake with the wobble
            // animation.
            if (fragment.brokerSpinner.getSelectedItem() == null) {
                new ExceptionDialog(fragment.getActivity(), fragment.getResources().getString(R.string.alert_str), fragment.getResources().getString(R.string.login_select_broker)).show();
            } else {
                new ExceptionDialog(fragment.getActivity(), fragment.getResources().getString(R.string.alert_str), fragment.getResources().getString(R.string.login_uname_pass_wrong)).show();
                Animation shake = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.wobble);
                fragment.usernameField.startAnimation(shake);
                fragment.passwordField.startAnimation(shake);
            }

        }

    }
}
