/*
 * Keeps the status streaming Subscription registered with the shared StreamClient only while the
 * holder is active. attach must run first to copy AppConfig.client, because start and stop skip
 * the client without it. setSubscription replaces the current subscription, removing the old one
 * from the client only if it was subscribed and adding the new one only while active. Every method
 * is synchronized, so the subscription, client and flags always change together.
 */
package com.telvevan.atihamrah.fragment.StatusBar;

import android.app.Activity;

import com.lightstreamer.client.Subscription;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.services.streaming.StreamClient;

public class StatusSubscriptionHolder {

    private Subscription subscription;

    private StreamClient mClient;

    private boolean active = false;

    private boolean subscribed = false;

    public StatusSubscriptionHolder() {
    }

    protected synchronized void setSubscription(Subscription subscription) {
        if (this.subscription != null && subscribed) {
            mClient.removeSubscription(this.subscription);

        }

        this.subscription = subscription;

        if (active) {
            mClient.addSubscription(this.subscription);
            subscribed = true;

        }

    }

    public synchronized void start() {
        if (mClient != null && subscription != null) {
            mClient.addSubscription(subscription);

            subscribed = true;
        }
        active = true;
    }

    public synchronized void stop() {
        if (mClient != null && subscription != null) {
            mClient.removeSubscription(subscription);

            subscribed = false;
        }
        active = false;
    }

    public synchronized void attach(Activity activity) {
		mClient = AppConfig.client;

    }
}
