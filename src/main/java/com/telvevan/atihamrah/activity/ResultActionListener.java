/*
 * RxJava Action1 that passes each emitted value, of any type, to the BaseActivity's
 * onSessionEvent().
 */
package com.telvevan.atihamrah.activity;

import rx.functions.Action1;

class ResultActionListener implements Action1<Object> {

    final BaseActivity activity;

    ResultActionListener(BaseActivity activity){

        this.activity = activity;
    }


    @Override
    public void call(Object o) {

        this.activity.onSessionEvent(o);
    }
}
