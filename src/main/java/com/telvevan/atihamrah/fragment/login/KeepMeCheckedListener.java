/*
 * Retints the keep-me switch track with the b_white_100 colour through SRC_IN when the switch is
 * turned off, and leaves the tint unchanged when it is turned on. saveCredentials reads the
 * switch's checked state directly and does not depend on this listener.
 */
package com.telvevan.atihamrah.fragment.login;

import android.graphics.PorterDuff;
import android.widget.CompoundButton;

import com.telvevan.R;

class KeepMeCheckedListener implements CompoundButton.OnCheckedChangeListener{

    final LoginFragment fragment;

    KeepMeCheckedListener(LoginFragment loginFragment){
        fragment =loginFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        if (!isChecked) {
            fragment.keepMeSwitch.getTrackDrawable().setColorFilter(fragment.getResources().getColor(R.color.b_white_100), PorterDuff.Mode.SRC_IN);
        }
    }
}
