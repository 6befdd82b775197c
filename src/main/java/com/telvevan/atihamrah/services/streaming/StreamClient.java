package com.telvevan.atihamrah.services.streaming;

import com.lightstreamer.client.ClientListener;
import com.lightstreamer.client.Subscription;

/**
 * Operations the app needs from the streaming connection. Listeners and subscriptions are
 * Lightstreamer types, so implementers pass them straight to that library. setAutoRetry reports
 * through its return value whether the mode was set.
 */
public interface StreamClient {
    /**
     * Adds a {@link ClientListener} instance.
     *
     * @param listener listener instance
     */
    void addClientListener(ClientListener listener);

    /**
     * Removes a {@link ClientListener} instance.
     *
     * @param listener listener instance
     */
    void removeClientListener(ClientListener listener);


    /**
     * Enables or disables automatic retry.
     *
     * @param enabled true to enable automatic retry, false to disable it.
     * @return true if the mode could be set; false otherwise.
     */
    boolean setAutoRetry(boolean enabled);

    /**
     * Adds a {@link Subscription} instance.
     *
     * @param subscription Subscription instance
     */
    void addSubscription(Subscription subscription);

    /**
     * Removes a {@link Subscription} instance.
     *
     * @param subscription Subscription instance
     */
    void removeSubscription(Subscription subscription);

    /**
     * Pauses or resumes the connection.
     *
     * @param paused true to pause connection, false to restore it.
     */
    void setPaused(boolean paused);
}
