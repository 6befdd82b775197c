/*
 * Forwards Lightstreamer connection status to the status bar by posting a StatusRunnable to the
 * given handler, so the update runs on the handler's thread rather than on the client's callback
 * thread. Server errors are only logged, and property changes and listen end are ignored.
 */
package com.telvevan.atihamrah.services.streaming;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.lightstreamer.client.ClientListener;
import com.lightstreamer.client.LightstreamerClient;

public class StreamClientListener implements ClientListener {

    private Activity activity;
    private Handler handler;

    public StreamClientListener(Activity activity , Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onListenStart(LightstreamerClient lightstreamerClient) {
        // Posting the current status when listening starts shows it before any change arrives.
        onStatusChange(lightstreamerClient.getStatus());
    }

    @Override
    public void onStatusChange(String status) {
            handler.post(new StatusRunnable(status, activity));
    }

    @Override
    public void onPropertyChange(String property) { }

    @Override
    public void onListenEnd(LightstreamerClient lightstreamerClient) { }

    @Override
    public void onServerError(int errorCode, String errorMessage) {
        Log.e( activity.getLocalClassName(), " Error " + errorCode + ": " + errorMessage);
    }
}
