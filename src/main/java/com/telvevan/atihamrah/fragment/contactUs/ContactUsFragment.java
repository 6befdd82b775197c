/*
 * Hosts the contact form. onCreateView inflates the layout, binds the five view fields through
 * ButterKnife and attaches a ContactUsClickListener to the ripple wrapper around the send button.
 * The listener validates the input with isValidEmail and calls sendContactUs, which builds a
 * ContactUsRequest and posts it off the main thread. ContactUsResponseSubscriber then gets the
 * reply on the main thread and calls clearFields on success. When a hardware keyboard is hidden,
 * the root layout height is reset to the display height.
 */
package com.telvevan.atihamrah.fragment.contactUs;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sefryek.customuicomponent.views.CButton;
import com.sefryek.customuicomponent.views.CEditText;
import com.telvevan.R;
import com.telvevan.atihamrah.dto.request.ContactUsRequest;
import com.telvevan.atihamrah.restInterface.RXContactUsService;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;

import rx.schedulers.Schedulers;

public class ContactUsFragment extends Fragment {

    @BindView(R.id.relative_layout) RelativeLayout relative_layout;
    @BindView(R.id.bt_send) CButton bt_send;
    @BindView(R.id.et_email) CEditText et_email;
    @BindView(R.id.et_subject) CEditText et_subject;
    @BindView(R.id.et_content) CEditText et_content;

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        // Binding must come before the listener is attached, because the listener reads et_email,
        // et_subject and et_content from this fragment.
        ButterKnife.bind(this, view);
        // The click handler sits on the ripple container, not on bt_send itself.
        view.findViewById(R.id.ripple_bt_send).setOnClickListener(new ContactUsClickListener(this));

        return view;
    }

    /**
     * Validates the email
     *
     * @param target a string to validate
     * @return <b>True</b> if the string is En Email, otherwise <b>False</b>
     */
    public static final boolean isValidEmail(CharSequence target) {
        // Null is rejected up front. Any other input must match the platform EMAIL_ADDRESS pattern
        // in full, since matches() is used rather than find().
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * A new service instance is created on every send. The call runs on a new thread, and the
     * result is delivered on the Android main thread so the subscriber can show dialogs and clear
     * fields.
     */
    final void sendContactUs(String email, String subject, String content) {
        RXContactUsService service = RetrofitServiceFactory.createService(RXContactUsService.class, "http://services.trading.example:6000/services/");

        ContactUsRequest contactUsRequest = new ContactUsRequest();
        contactUsRequest.setEmail(email);
        contactUsRequest.setSubject(subject);
        contactUsRequest.setText(content);
        contactUsRequest.setExtraData("");
        // The subscriber holds this fragment, which it uses for the activity, the resources and
        // clearFields.
        service.resp(contactUsRequest).subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ContactUsResponseSubscriber(this));

    }

    /**
     * Called after a successful send, so the user can start a new message.
     */
    public void clearFields() {
        et_email.setText("");
        et_subject.setText("");
        et_content.setText("");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the hidden-keyboard case changes the layout; the opened case does nothing.
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            //The user has just opened the keyboard

        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            //The user has closed the keyboard
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            // The display size is read into a Point, and its height is forced onto the root
            // layout. requestLayout then makes the new height take effect.
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            ViewGroup.LayoutParams param = relative_layout.getLayoutParams();
            param.height = height;
            relative_layout.setLayoutParams(param);
            relative_layout.requestLayout();
        }
    }

}
