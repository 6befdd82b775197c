/*
 * Receives the reply of one MessageBackgroundService poll on the main thread, writes its messages
 * into the service's store and then asks the service to broadcast. Its terminal callbacks drive
 * the polling loop by scheduling the next run.
 */
package com.telvevan.atihamrah.BackgroundService;

import com.telvevan.atihamrah.dto.response.ObserverMessage;
import com.telvevan.atihamrah.dto.response.ObserverMessages;
import com.telvevan.atihamrah.dto.response.Response;

import rx.Subscriber;

/**
 * Stores each polled message, then lets the service broadcast; a failed poll changes nothing.
 * Either way the next poll is scheduled.
 */
class ObserverMessagesSubscriber extends Subscriber<Response<ObserverMessages>> {

    /**
     * Service whose store and methods all three callbacks use.
     */
    final MessageBackgroundService service;

    ObserverMessagesSubscriber(MessageBackgroundService service) {
        this.service = service;
    }

    @Override
    public void onNext(Response<ObserverMessages> response) {
        // An unsuccessful reply skips both storing and broadcasting, so hasUnseenMessages keeps
        // its previous value.
        if (response.isSuccessful()) {
            for (ObserverMessage message : response.getResponse().getObserverMessages()) {
                service.messageStore.insertMessage(message);
            }
            service.broadcastUnseenMessages();
        }
    }

    @Override
    public void onCompleted() {
        // Both terminal paths reschedule, so a network error only delays the next poll by one
        // interval and never stops the loop.
        service.scheduleNextPoll();
    }

    @Override
    public void onError(Throwable throwable) {
        service.scheduleNextPoll();
    }
}
