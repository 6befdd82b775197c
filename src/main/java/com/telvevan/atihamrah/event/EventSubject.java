package com.telvevan.atihamrah.event;

/**
 * Wrapper for RxJava Subject
 * then not allow client to invoke OnError and OnComplete methods
 * <p/>
 * this object just allow the user to pass on the Data to well knows subscribers
 */
public class EventSubject {

    private final rx.subjects.Subject<Object, Object> subject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());

    /**
     * Forwards every object to subscribers; this class never calls onError or onCompleted.
     */
    public void send(Object o) {
        subject.onNext(o);
    }

    public rx.Observable<Object> asObservable() {
        return subject;
    }

}
