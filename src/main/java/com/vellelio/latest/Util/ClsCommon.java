/*
 * Static helpers shared across the app: building ad requests, showing or loading interstitial ads
 * with Google Mobile Ads, checking for a connected network and calling SOAP web methods with
 * ksoap2. The two web service methods differ only in endpoint: URL for CallWebservice and URLAPP
 * for CallWebserviceApps. Each takes a method name followed by name/value pairs and returns the
 * response as a string. Host and socket failures map to InternetProblem and any other failure to
 * an empty string. The shown caller runs them inside AsyncTask.doInBackground.
 */
package com.vellelio.latest.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.net.SocketException;
import java.net.UnknownHostException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ClsCommon
{
    public static final String PACKAGE = "com.acmeapps.tatooeditor";
    public static final String NAMESPACE = "http://tempuri.org/";
    public static final String URLAPP = "https://admin.acmeapps.example/service.asmx";
    public static final String URL = "https://app8.acmeapps.example/service.asmx";
    public static final String APPID = "293";
    /**
     * Returned by both web service methods on host or socket failures.
     */
    public static final String InternetProblem = "NetworkException";
    public static String SOAP_ACTION_PRE = "http://tempuri.org/";
    public static final String DATE="07/01/2018";
    public static String ADV_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    public static String ADV_BANNER_ID = "ca-app-pub-0000000000000000/0000000000";
    public static String ADV_INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000001";
    /**
     * AdverticementAPICallingService sends this value as AppID.
     */
    public static String APP_ID = "293";

    public static AdRequest GetAdRequest(){
        // Devices registered with these test IDs receive test ads instead of live ones.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder()
                .addTestDevice("EAAC1A5555B8C7EC77E10028147BD606")
                .addTestDevice("D733942A5AEF16769ECF4467113F2183")
                .addTestDevice("4D578CAB99046AA46FD5B2004A422573");
        return adRequestBuilder.build();
    }

    /**
     * Returns true only when the ad was non-null and loaded and has been shown; otherwise nothing
     * is shown and the caller gets false.
     */
    public static boolean ShowInterstitial(InterstitialAd mInterstitialAd){
        boolean isAddOpen = false;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            isAddOpen = true;
        }
        return isAddOpen;
    }
    public static void LoadInterstitial(InterstitialAd mInterstitialAd){
        // The ad passed in must be non-null.
        mInterstitialAd.loadAd(ClsCommon.GetAdRequest());
    }

    public static String CallWebservice(String... params) throws Exception
    {
        String responseStr = "";
        try
        {
            SoapObject request = new SoapObject(NAMESPACE, params[0]);
            Log.d("SERVICE", "SERVICE " + params[0]);
            // Pairs start at index 1. Example: ("getAppDetail", "AppID", "293") adds AppID=293 in
            // one pass. The array length must be odd; an even length reads past the end, the
            // exception falls into the general catch and the method returns "".
            for (int i = 1; i < params.length; i += 2)
            {
                // Only non-empty values are logged, but every pair, null or empty, is added to the
                // request.
                if (params[i + 1] != null && params[i + 1].length() > 0)
                    Log.d("SERVICE", "PARAM " + params[i] + "=" + params[i + 1]);
                request.addProperty(params[i], params[i + 1]);
            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
            envelope.encodingStyle = "UTF-8";
            // dotNet makes ksoap2 write the request in the form .NET web services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE ht = new HttpTransportSE(URL);
            Log.i("URL", URL);
            ht.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            // The SOAPAction header is SOAP_ACTION_PRE followed by the method name, matching the
            // request's namespace.
            ht.call(SOAP_ACTION_PRE + params[0], envelope);
            // A response that is not a single primitive fails the cast and ends in the general
            // catch with "".
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseStr = response.toString();
        }
        catch (UnknownHostException e)
        {
            Log.i("Error message", e.getMessage());
            responseStr = InternetProblem;
        }
        catch (SocketException e)
        {
            Log.i("Error message", e.getMessage());
            responseStr = InternetProblem;
        }
        catch (Exception e)
        {
            // responseStr keeps its "" here, which callers can tell apart from InternetProblem.
            Log.i("Error message", e.getMessage());
        }
        return responseStr;
    }

    /**
     * Returns true as soon as any network reports CONNECTED; a missing ConnectivityManager or
     * network list gives false.
     */
    public static boolean isNetworkAvailable(Context mActivity)
    {
        ConnectivityManager connectivity = (ConnectivityManager) mActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null)
        {
            Log.d("isNetworkAvailable", " connectivity is null");
        }
        else
        {
            Log.d("isNetworkAvailable", " connectivity is not null");
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
            {
                Log.d("isNetworkAvailable", " info is not null");
                for (int i = 0; i < info.length; i++)
                {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
                    else
                    {
                        Log.d("isNetworkAvailable", " info[" + i + "] is not connected");
                    }
                }
            }
            else
            {
                Log.d("isNetworkAvailable", " info is null");
            }
        }
        return false;
    }

    /**
     * Same steps as CallWebservice, sent to URLAPP instead of URL.
     */
    public static String CallWebserviceApps(String... params) throws Exception
    {
        String responseStr = "";
        try
        {
            SoapObject request = new SoapObject(NAMESPACE, params[0]);
            Log.d("SERVICE", "SERVICE " + params[0]);
            for (int i = 1; i < params.length; i += 2)
            {
                if (params[i + 1] != null && params[i + 1].length() > 0)
                    Log.d("SERVICE", "PARAM " + params[i] + "=" + params[i + 1]);
                request.addProperty(params[i], params[i + 1]);
            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
            envelope.encodingStyle = "UTF-8";
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE ht = new HttpTransportSE(URLAPP);
            Log.i("URL", URLAPP);
            ht.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            ht.call(SOAP_ACTION_PRE + params[0], envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            responseStr = response.toString();
        }
        catch (UnknownHostException e)
        {
            Log.i("Error message", e.getMessage());
            responseStr = InternetProblem;
        }
        catch (SocketException e)
        {
            Log.i("Error message", e.getMessage());
            responseStr = InternetProblem;
        }
        catch (Exception e)
        {
            Log.i("Error message", e.getMessage());
        }
        return responseStr;
    }
}
