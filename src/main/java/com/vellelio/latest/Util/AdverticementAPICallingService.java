/*
 * Started service that, when a network is up, asks the apps web service for this app's details on
 * a background task and stores the returned ad unit IDs through SharePrefrClass. The request runs
 * in CheckVersion.doInBackground. The result is handled in onPostExecute on the main thread, which
 * reads the jsonObject field set by the background step.
 */
package com.vellelio.latest.Util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AdverticementAPICallingService extends Service
{
    Context context;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        callHomeScreenData();
        // With START_NOT_STICKY the system does not restart the service after its process is
        // killed, until something starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means clients cannot bind; the service works only when started.
        return null;
    }

    public void callHomeScreenData()
    {
        context = getApplicationContext();
        if (ClsCommon.isNetworkAvailable(context))
        {
            CheckVersion task = new CheckVersion();
            // Arguments are the web method name followed by name/value pairs, the layout
            // CallWebserviceApps reads.
            task.execute("getAppDetail", "AppID", ClsCommon.APP_ID);
        }
    }

    public class CheckVersion extends AsyncTask<String, Void, Boolean>
    {

        JSONObject jsonObject;
        boolean noInternet = false;

        String response = "";

        @Override
        protected void onCancelled()
        {
        }

        @Override
        protected Boolean doInBackground(String... params)
        {
            try
            {
                response = ClsCommon.CallWebserviceApps(params);
                Log.e("response", "RESPONSE " + response);
                // Either failure text makes the task return false, so onPostExecute stores
                // nothing.
                if (response.contains("[{'Error':'Error'}]"))
                {
                    noInternet = true;
                    return false;
                }
                if (response.equals(ClsCommon.InternetProblem))
                {
                    noInternet = true;
                    return false;
                }
                noInternet = false;
                jsonObject = new JSONObject(response);
                // Either value of Message gives true; only a missing Message key or text that is
                // not JSON ends in the catch and returns false.
                if (!jsonObject.getString("Message").equals(""))
                {
                    return true;
                }
                else
                {
                    return true;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean success)
        {
            if (success)
            {
                try
                {
                    // getString returns the text of Data whether it is a nested object or a JSON
                    // string, and that text is parsed again here; a missing key throws and nothing
                    // is stored.
                    JSONObject dataJsonObject = new JSONObject(jsonObject.getString("Data"));
                    SharePrefrClass sharePrefrClass = new SharePrefrClass(context);
                    sharePrefrClass.addData(
                            dataJsonObject.getString("UnitID"),
                            dataJsonObject.getString("BannerID"),
                            dataJsonObject.getString("IntrustrialID"));

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

        }

    }

}
