/*
 * Sends one click report to the app service for each start, on a background AsyncTask. The report
 * carries the KEY1 and type extras and the app id. When the reply comes back on the main thread,
 * the service stops itself for that start id. It offers no binding.
 */
package com.vellelio.latest.Util;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

/**
 * Reports a tap on a notification ("Notification") or on an app of the more-apps sheet ("") to the
 * app service, with KEY1 as the id, then stops itself.
 */
public class MyService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The first argument names the service method, and the rest are name and value pairs: ID,
        // Type and AppID.
        new InsertClick(startId).execute("InsertClick", "ID", intent.getStringExtra("KEY1"),
                "Type", intent.getStringExtra("type"), "AppID", ClsCommon.APP_ID);
        // If the process is killed, the system does not restart the service to redeliver the
        // report.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class InsertClick extends AsyncTask<String, Void, String> {
        int startId;

        InsertClick(int startId) {
            this.startId = startId;
        }

        @Override
        protected String doInBackground(String... params) {
            // Any failure turns into an empty reply, so onPostExecute still runs and the service
            // still stops.
            try {
                return ClsCommon.CallWebserviceApps(params);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String response) {
            Log.d("MyService", "InsertClick " + response);
            // stopSelf with the start id stops the service only if no later start has arrived, so
            // a report still running for a later tap is not cut off.
            stopSelf(startId);
        }
    }
}
