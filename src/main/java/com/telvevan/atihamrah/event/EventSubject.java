package com.telvevan.atihamrah.event;

/**
 * Wrapper for RxJava Subject
 * then not allow client to invoke OnError and OnComplete methods
 * <p/>
 * this object just allow the user to pass on the Data to well knows subscribers
 */
public class EventSubject {

    private final rx.e.e<Object, Object> subject = new rx.e.c<>(rx.e.a.c());

    /**
     * Forwards every object to subscribers; this class never calls onError or onCompleted.
     */
    public void post(Object o) {
        subject.onNext(o);
    }

    public rx.m<Object> asObservable() {
        return subject;
    }

}
