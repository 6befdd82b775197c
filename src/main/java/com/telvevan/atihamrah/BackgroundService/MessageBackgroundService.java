/*
 * Polls a remote service for the first page of observer messages once a minute while the service
 * is alive, saves what comes back in a local DatabaseHelper and broadcasts an intent saying
 * whether unseen messages remain. onCreate opens the store and posts the first poll. run builds
 * the request and subscribes an ObserverMessagesSubscriber, which calls back into
 * broadcastUnseenMessages and scheduleNextPoll. Only one poll is ever pending, because the next
 * one is posted only after the previous request has ended. onDestroy removes any posted poll and
 * cancels a request still in flight.
 */
package com.telvevan.atihamrah.BackgroundService;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.telvevan.atihamrah.database.DatabaseHelper;
import com.telvevan.atihamrah.dto.request.ObserverMessagesRequest;
import com.telvevan.atihamrah.restInterface.RXObserverMessageService;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Bound by every BaseActivity. While it lives it polls the first page of observer messages, stores
 * each message and broadcasts whether unseen messages exist.
 */
public class MessageBackgroundService extends Service implements Runnable {

    /**
     * Action string of the intent sent by broadcastUnseenMessages, so receivers filter on exactly
     * this value.
     */
    static final String ACTION = "com.telvevan.atihamrah.BackgroundService";
    /**
     * Delay in milliseconds between the end of one poll and the start of the next: 60000 ms, or
     * one minute.
     */
    static final long POLL_INTERVAL = 60000L;

    /** Whether unseen messages existed at the last successful poll. */
    private static boolean unseenMessages = false;

    /**
     * Bound to the looper of the thread that constructs the service, and used both for the first
     * post and for every delayed repoll.
     */
    final Handler handler = new Handler();
    DatabaseHelper messageStore;
    /**
     * Handle of the latest request, kept so onDestroy can cancel it.
     */
    private Subscription request;

    /**
     * True when the last poll found unseen messages.
     */
    public static boolean hasUnseenMessages() {
        return unseenMessages;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        messageStore = new DatabaseHelper(this);
        // Posting instead of calling run directly makes the first poll start only after onCreate
        // has returned.
        handler.post(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients get a plain Binder with no methods, so binding exposes no API.
        return new Binder();
    }

    /**
     * One poll; the subscriber schedules the next one when it ends.
     */
    @Override
    public void run() {
        // A new service proxy is created on every poll rather than once per service.
        RXObserverMessageService service = RetrofitServiceFactory.createService(RXObserverMessageService.class, "http://www1.brokerage.example:6000/services/");
        ObserverMessagesRequest messagesRequest = new ObserverMessagesRequest();
        // Every poll asks for page 1 with a page size of 10, so older pages are never fetched
        // here.
        messagesRequest.setPageIndex(1);
        messagesRequest.setPageSize(10);
        messagesRequest.setSupportPaging(true);
        // The network call runs on a new thread and results arrive on the main thread, so the
        // subscriber can write the store and send broadcasts from there.
        request = service.resp(messagesRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverMessagesSubscriber(this));
    }

    /**
     * Called on the main thread after a successful reply has been stored.
     */
    void broadcastUnseenMessages() {
        // The unseen state is read back from the store after the inserts, not taken from the reply
        // itself.
        unseenMessages = messageStore.hasUnseenMessages();
        Intent intent = new Intent(ACTION);
        intent.putExtra("NEW_OBSERVER_MESSAGE", unseenMessages);
        sendBroadcast(intent);
    }

    void scheduleNextPoll() {
        // Reposts this Runnable; the removeCallbacks call in onDestroy cancels it.
        handler.postDelayed(this, POLL_INTERVAL);
    }

    @Override
    public void onDestroy() {
        // Removing the callback keeps a pending repoll from firing after destruction, and
        // unsubscribing stops an in-flight request from reaching the subscriber, which would
        // otherwise schedule another poll.
        handler.removeCallbacks(this);
        if (request != null) {
            request.unsubscribe();
        }
        super.onDestroy();
    }
}
