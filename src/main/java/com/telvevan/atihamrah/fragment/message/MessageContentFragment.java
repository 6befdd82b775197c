/*
 * Shows one message. The body given at construction is written into the inflated text view, and
 * the subject is only kept for callers to read through getSubject.
 */
package com.telvevan.atihamrah.fragment.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

public class MessageContentFragment extends Fragment {

    String body,subject;
    CTextView bodyView;
    View rootView ;

    /**
     * The empty constructor leaves body and subject null, so the text view then gets null and
     * getSubject returns null.
     */
    public MessageContentFragment() {
    }

    public MessageContentFragment(String body , String subject) {
        this.body = body;
        this.subject = subject;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message_content, container, false);
        bodyView = rootView.findViewById(R.id.message_body_tv);
        // body is read only here, so a later change to the field does not reach a view that
        // already exists.
        bodyView.setText(body);
        return rootView;
    }

    public String getSubject() {
        return subject;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
