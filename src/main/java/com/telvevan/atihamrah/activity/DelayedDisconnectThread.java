/*
 * Disconnects the streaming client five seconds after the thread starts, unless the connection has
 * been marked connected again in the meantime.
 */
package com.telvevan.atihamrah.activity;

class DelayedDisconnectThread extends Thread {

    final StreamingConnectionManager connection;

    DelayedDisconnectThread(StreamingConnectionManager connection){

        this.connection = connection;
    }

    @Override
    public void run() {
        try{

            // Waits 5000 ms; an interrupt ends the wait early and still proceeds to the check
            // below.
            sleep(5000);

        } catch (InterruptedException e) { }

        // Locking the client makes the flag check and the disconnect one step for any other code
        // that synchronizes on the same client.
        synchronized (connection.client) {

            // A setAutoRetry call during the wait sets connected to true and cancels this
            // disconnect.
            if (!connection.connected) {

                connection.client.disconnect();
            }
        }
    }
}
