/*
 * Adds its subscription to the stream client while started, and removes it when stopped or
 * replaced. attached records whether the current subscription is on the client. Every method is
 * synchronized, so start, stop and a subscription swap cannot interleave. bindClient supplies the
 * client and must run before start or setSubscription needs it.
 */
package com.telvevan.atihamrah.fragment.dashboard;

import android.app.Activity;

import com.lightstreamer.client.Subscription;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.services.streaming.StreamClient;

/**
 * Keeps one subscription on the stream client while started. start and stop may come before or
 * after the subscription is set.
 */
public class EuroPriceSubscriptionController {
    private StreamClient client;
    private Subscription subscription;
    private boolean attached = false;
    private boolean started = false;

    /**
     * The old subscription is removed only if it was attached. When started, the new one is
     * added and attached at once, so bindClient must have run first.
     */
    protected synchronized void setSubscription(Subscription subscription) {
        // An old subscription that was never attached is simply dropped; nothing is removed from
        // the client.
        if (this.subscription != null && attached)
            client.removeSubscription(this.subscription);
        this.subscription = subscription;
        if (started) {
            client.addSubscription(this.subscription);
            attached = true;
        }
    }

    public synchronized void start() {
        if (client != null && subscription != null) {
            client.addSubscription(this.subscription);
            attached = true;
        }
        // Set even when there is no client or subscription, so a later setSubscription still adds
        // it.
        started = true;
    }

    public synchronized void stop() {
        // With no client or no subscription, nothing is removed and attached keeps its value;
        // started is cleared either way.
        if (client != null && subscription != null) {
            client.removeSubscription(this.subscription);
            attached = false;
        }
        started = false;
    }

    /**
     * The activity argument is not used; the client always comes from AppConfig.client.
     */
    public synchronized void bindClient(Activity activity) {
        client = AppConfig.client;
    }


}
