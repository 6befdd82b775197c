/*
 * Reports whether an active network is connected, and logs request failures at info level under
 * one tag; the failure handlers only log.
 */
package com.telvevan.atihamrah.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;

/**
 * Network state check, and the handlers the HTTP interceptors call when a request fails.
 */
public class NetworkUtil {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, so the result is false, as in flight mode.
        return info != null && info.isConnected();
    }

    public static void onRequestFailed(IOException e) {
        Log.i("Atihamrah", "request failed: " + e.getMessage());
    }

    public static void onTooManyFollowUpRequests() {
        Log.i("Atihamrah", "request failed: too many follow-up requests");
    }
}
