/*
 * Wraps a Lightstreamer client for the dashboard. It starts connecting as soon as it is built and
 * exposes connect, pause, subscription and listener calls through StreamClient. setAutoRetry and
 * setPaused change the connected and reconnectAllowed flags while holding the client's lock.
 * setPaused(true) disconnects at once and makes later setAutoRetry(false) calls refuse, until a
 * setAutoRetry(true) call re-enables them. setPaused(false) hands the disconnect to a background
 * thread.
 */
package com.telvevan.atihamrah.activity;

import android.util.Log;

import com.lightstreamer.client.ClientListener;
import com.lightstreamer.client.LightstreamerClient;
import com.lightstreamer.client.Subscription;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.AppConstants;
import com.telvevan.atihamrah.services.streaming.StreamClient;

public class StreamingConnectionManager implements StreamClient {

    final DashboardActivity activity;
    LightstreamerClient client;
    /**
     * False after any setPaused call, true after a setAutoRetry call that connects. It starts
     * false even though the constructor calls connect().
     */
    boolean connected;
    /**
     * Cleared only by setPaused(true). While it is false, setAutoRetry(false) returns false
     * without connecting.
     */
    private boolean reconnectAllowed;


    public StreamingConnectionManager(DashboardActivity activity){

        this.activity = activity;

        connected = false;
        reconnectAllowed = true;

        // Address, user and password are all set before connect(). If reading the token throws,
        // connect() is skipped and the exception is only logged.
        client = new LightstreamerClient(null, AppConfig.connectionAdapter);
        client.connectionDetails.setServerAddress(AppConfig.pushServerUrl);
        client.connectionDetails.setUser(AppConstants.getUsername());
        try {

            String token = AppConstants.getLsToken();
            client.connectionDetails.setPassword(token);
            client.connect();
        }catch (Exception e){

            Log.i("Atihamrah",e.getMessage());
        }

    }

    @Override
    public boolean setAutoRetry(boolean enabled) {

        synchronized (client){

            // Worked case: after setPaused(true), setAutoRetry(false) returns false and the client
            // stays disconnected, while setAutoRetry(true) sets reconnectAllowed again, connects
            // and returns true.
            if (!enabled && !reconnectAllowed) {

                return false;
            }

            else if(enabled)
                reconnectAllowed = true;

            // Set before connect() so a pending DelayedDisconnectThread sees it and skips its
            // delayed disconnect.
            connected = true;
            client.connect();

            return true;
        }
    }

    @Override
    public void setPaused(boolean paused) {

        // Locks on client, shared with setAutoRetry and DelayedDisconnectThread, so the connected
        // flag and connect or disconnect calls cannot interleave.
        synchronized (client){

            connected = false;

            if(paused) {

                reconnectAllowed = false;
                // reconnectAllowed is cleared before disconnecting, so a later setAutoRetry(false)
                // cannot reconnect.
                client.disconnect();
            }
            else{

                // disconnect after a delay unless a connection is requested meanwhile
                new DelayedDisconnectThread(this).start();
            }
        }
    }

    @Override
    public void addSubscription(Subscription subscription) {

        // This and the three listener methods below call the client directly without taking the
        // lock.
        client.subscribe(subscription);
    }

    @Override
    public void removeSubscription(Subscription subscription) {

        client.unsubscribe(subscription);
    }

    @Override
    public void addClientListener(ClientListener listener) {

        client.addListener(listener);
    }

    @Override
    public void removeClientListener(ClientListener listener) {

        client.removeListener(listener);
    }
}
