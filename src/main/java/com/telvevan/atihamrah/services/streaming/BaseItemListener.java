/*
 * Gives an empty body to every SubscriptionListener callback, so a subclass such as
 * DollarCurrencyStatusListener overrides only the events it handles; its super calls do nothing.
 */
package com.telvevan.atihamrah.services.streaming;

import com.lightstreamer.client.ItemUpdate;
import com.lightstreamer.client.Subscription;
import com.lightstreamer.client.SubscriptionListener;

/**
 * Subscription listener whose callbacks do nothing; subclasses override the ones they need and
 * call super. The name only labels the subclass's subscription.
 */
public class BaseItemListener implements SubscriptionListener {

    /**
     * The name argument is neither stored nor passed on; nothing here reads it.
     */
    public BaseItemListener(String name) {
    }

    @Override
    public void onClearSnapshot(String itemName, int itemPos) {
    }

    @Override
    public void onCommandSecondLevelItemLostUpdates(int lostUpdates, String key) {
    }

    @Override
    public void onCommandSecondLevelSubscriptionError(int code, String message, String key) {
    }

    @Override
    public void onEndOfSnapshot(String itemName, int itemPos) {
    }

    @Override
    public void onItemLostUpdates(String itemName, int itemPos, int lostUpdates) {
    }

    @Override
    public void onItemUpdate(ItemUpdate itemUpdate) {
    }

    @Override
    public void onListenEnd(Subscription subscription) {
    }

    @Override
    public void onListenStart(Subscription subscription) {
    }

    @Override
    public void onSubscription() {
    }

    /**
     * Subscription errors, like lost updates, are ignored unless a subclass overrides the
     * callback.
     */
    @Override
    public void onSubscriptionError(int code, String message) {
    }

    @Override
    public void onUnsubscription() {
    }

    @Override
    public void onRealMaxFrequency(String frequency) {
    }
}
