/*
 * Runs the app's home screen: a play button that opens Level, a sound toggle stored in the
 * "myGamePrefs" preferences, an exit dialog on back, a banner ad, and a settings button that opens
 * a bottom sheet grid of other apps loaded from a web service. onCreate wires these in a fixed
 * order: preferences and listeners, ad setup, the token receiver, handling of a notification
 * launch, the date check for the settings button, image loader setup, and last a delayed device
 * registration call. The two AsyncTasks share the activity's fields. getHomeAppData fills
 * AppJsonArray, which later settings clicks reuse instead of calling the service again.
 * CheckVersion sends whatever regid the token broadcast has stored by the time it runs.
 */
package com.vellelio.latest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.vellelio.latest.Util.AdverticementAPICallingService;
import com.vellelio.latest.Util.ClsCommon;
import com.vellelio.latest.Util.MarginDecoration;
import com.vellelio.latest.Util.MyService;
import com.vellelio.latest.Util.SharePrefrClass;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends  Activity {
    AppListAdapter adapterApp;
    BottomSheetDialog bottomSheetDialog;
    RecyclerView mListViewbottomSheet;
    GridLayoutManager gLayout;
    MediaPlayer mPlayerSoundON,mPlayerClick;
    LinearLayout linearLayoutMore;
    MyDatabase db;
    ImageView ivPlay,ivVolume,ivSettings;
    SharedPreferences myPrefs;
    /**
     * volume holds "1" for sound on, and any other value counts as off. regid stays empty until
     * tokenReceiver stores a token. date holds the dd/MM/yyyy text from ClsCommon.DATE that the
     * settings-button check reads.
     */
    String volume,  regid ="",date = "";
    RelativeLayout progress_containerAppList;
    /**
     * Cache of the app list. It starts empty so the first settings click fetches it, and a
     * non-empty result is reused by later clicks.
     */
    JSONArray AppJsonArray = new JSONArray();
    AdView mAdView;
    FirebaseAnalytics mFirebaseAnalytics;
    RelativeLayout rlAdContainer;
    SharePrefrClass sharePrefrClass;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ivPlay = (ImageView) findViewById(R.id.ivPlay);
        ivVolume = (ImageView) findViewById(R.id.ivVolume);
        db = new MyDatabase(this);
        // A failed database setup is only logged, and the screen keeps loading.
        try {
            db.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        myPrefs = getSharedPreferences("myGamePrefs", MODE_PRIVATE);
        // A missing key defaults to "1", so sound starts on for a fresh install.
        volume = myPrefs.getString("volume", "1");
        if(volume.equals("1")){
            ivVolume.setImageResource(R.drawable.volume_on);
        }
        else {
            ivVolume.setImageResource(R.drawable.volume_off);
        }
        ivPlay.setOnClickListener(new StartLevelListener());
        ivVolume.setOnClickListener(new VolumeToggleListener());
        ivSettings = (ImageView) findViewById(R.id.ivSettings);
        ivSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new dialog and views and repoints the shared fields at them,
                // so getHomeAppData's onPostExecute updates whichever sheet was opened last.
                bottomSheetDialog  = new BottomSheetDialog(MainActivity.this);
                View sheetView =getLayoutInflater().inflate(R.layout.bottom_sheet_layout,null);
                mListViewbottomSheet = (RecyclerView) sheetView.findViewById(R.id.rvAppNavigations);
                TextView txtCancel = (TextView) sheetView.findViewById(R.id.txtCancel);
                txtCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog.dismiss();
                    }
                });
                progress_containerAppList = (RelativeLayout) sheetView.findViewById(R.id.progress_container);
                mListViewbottomSheet.addItemDecoration(new MarginDecoration(1,1,false));
                mListViewbottomSheet.setHasFixedSize(true);
                gLayout  = new GridLayoutManager(MainActivity.this, 3);
                mListViewbottomSheet.setLayoutManager(gLayout);
                bottomSheetDialog.setContentView(sheetView);
                bottomSheetDialog.show();
                // Skips the network when an earlier fetch already filled the cache.
                if(AppJsonArray.length() > 0) {
                    mListViewbottomSheet.setVisibility(View.VISIBLE);
                    adapterApp = new AppListAdapter(MainActivity.this, AppJsonArray);
                    mListViewbottomSheet.setAdapter(adapterApp);
                }
                else
                    callHomeScreenDataApp();
            }
        });
        date = ClsCommon.DATE;
        sharePrefrClass = new SharePrefrClass(getApplicationContext());
        // Ad ids come from SharePrefrClass when it holds stored values, otherwise from the
        // ClsCommon defaults; bindAdvertisement picks the banner id by the same test.
        if(sharePrefrClass.isContains())
            MobileAds.initialize(this, sharePrefrClass.getAdvAppId());
        else
            MobileAds.initialize(MainActivity.this,ClsCommon.ADV_APP_ID);
        Intent adServiceIntent = new Intent(this, AdverticementAPICallingService.class);
        startService(adServiceIntent);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        rlAdContainer = (RelativeLayout) findViewById(R.id.adViewBanner);
        // bindAdvertisement reads sharePrefrClass, mFirebaseAnalytics and rlAdContainer, so it
        // must run after the lines that set them.
        bindAdvertisement();
        // Paired with the unregister in onDestroy; the receiver fills regid for the delayed
        // CheckVersion call.
        LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver,new IntentFilter("tokenReceiver"));
        Intent intent = getIntent();
        if(intent != null && intent.hasExtra("From")){
            // Launch from a notification: its link opens if AppURL is non-empty, then the
            // notification id goes to MyService with type "Notification", even when AppURL is
            // empty. A JSONException skips both.
            if(intent.getStringExtra("From").equals("NotiticationPage")){
                try {
                    JSONObject jsonObject = new JSONObject(intent.getStringExtra("NotificationJSONObject"));
                    if(!jsonObject.getString("AppURL").equals("")) {
                        // A store link without "=" carries no package id and opens as it is.
                        if(jsonObject.getString("AppURL").contains("play.google.com") && jsonObject.getString("AppURL").contains("="))
                            shareApp(jsonObject.getString("AppURL").split("=")[1].split("&")[0]);
                        else {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(jsonObject.getString("AppURL")));
                            startActivity (i);
                        }
                    }
                    Intent i = new Intent(this, MyService.class);
                    i.putExtra("KEY1", jsonObject.getString("NotificationID"));
                    i.putExtra("type", "Notification");
                    startService(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Today is formatted and parsed back so both dates are midnight values and compare by day
        // only. If DATE is the day before today, compareTo is negative and the settings button
        // shows; if DATE is today or later, the result is zero or more and the button is hidden.
        // An unparseable DATE leaves the layout's visibility as it is.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date date1 = formatter.parse(date);
            Date date = new Date();
            String dateString = formatter.format(date);
            Date date2 = formatter.parse(dateString);
            if (date1.compareTo(date2) < 0) {
                ivSettings.setVisibility(View.VISIBLE);
            }
            else {
                ivSettings.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(ContextCompat.getDrawable(this, R.mipmap.ic_launcher))
                .build();

        // Create global configuration and initialize ImageLoader with this configuration
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
        callHomeScreenData();
    }
    /**
     * Registers the device 3000 ms later, and only when a network is up. regid is read when the
     * runnable runs, so a token broadcast that arrives within the delay is sent; otherwise the
     * current value goes out. After the call name, the arguments are listed as key and value
     * pairs.
     */
    public void callHomeScreenData(){
        if (isInternetAvailable()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new CheckVersion().execute("InsertDeviceID","DeviceID", regid,
                            "DeviceType", "Android","AppID",ClsCommon.APPID);
                }
            }, 3000);
        }
    }
    /**
     * Must run after a settings click has set progress_containerAppList and bottomSheetDialog.
     * Offline, the sheet closes with no message. Online, the spinner shows until getHomeAppData
     * finishes.
     */
    public  void  callHomeScreenDataApp(){
        if (isInternetAvailable()) {
            Log.e("Netowrk available", "available");

                try {
                    progress_containerAppList.setVisibility(View.VISIBLE);
                    new getHomeAppData().execute("getAPPList", "AppID", ClsCommon.APPID);
                } catch (Exception e) {
                    e.printStackTrace();
                }

        } else // No network available

        {
            bottomSheetDialog.dismiss();
            progress_containerAppList.setVisibility(View.GONE);
        }
    }
    /**
     * A network that is still connecting also counts as available.
     */
    private boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) { // connected to the internet
            return true;
        } else {
            return false;
        }
    }
    /**
     * Back never closes the screen directly; the exit dialog decides.
     */
    public void onBackPressed() {
        ExitAlertDialogBox();

    }
    /**
     * Only "Later" finishes the activity. "Rate" leaves it open after rateApp, and dismissing the
     * dialog any other way keeps the screen.
     */
    public void ExitAlertDialogBox() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage("Like "+getResources().getString(R.string.app_name)+"? Please share it with your friends.")
                .setNegativeButton("Later",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.dismiss();
                    }
                }).setPositiveButton("Rate", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                rateApp();
                dialog.cancel();
            }
        })
                .show();
    }

    /**
     * Tries a view intent on the bare package name first; any exception falls back to the store
     * URL built by rateIntentForUrl.
     */
    public void rateApp() {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getPackageName()));
            startActivity(rateIntent);
        } catch (Exception e) {
            Intent rateIntent = rateIntentForUrl("market://details");
            startActivity(rateIntent);
        }
    }
    /**
     * The suppression covers FLAG_ACTIVITY_NEW_DOCUMENT, which the SDK check limits to API 21 and
     * up.
     */
    @SuppressLint("InlinedApi")
    private Intent rateIntentForUrl(String url) {
        Log.e("rateIntentForUrl", "" + Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        // NO_HISTORY keeps the store page out of the back stack. MULTIPLE_TASK with NEW_DOCUMENT,
        // or CLEAR_WHEN_TASK_RESET below API 21, opens it as its own document rather than on top
        // of this task.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (Build.VERSION.SDK_INT >= 21) {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);
        return intent;
    }

    // Opens the Play Store page of the given package
    public void shareApp (String packageName) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ packageName)));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver);
        super.onDestroy();
    }

    /**
     * Stores the "token" extra of "tokenReceiver" broadcasts in regid; a broadcast without the
     * extra sets regid to null.
     */
    BroadcastReceiver tokenReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            String regid = intent.getStringExtra("token");
            if(regid != null)
                MainActivity.this.regid = regid;
            else
                MainActivity.this.regid = regid;
        }
    };
    /**
     * Sends the registration parameters through ClsCommon.CallWebservice and only logs whether the
     * call succeeded. A reply holding the error marker, a reply equal to
     * ClsCommon.InternetProblem, or any exception counts as failure.
     */
    public class CheckVersion extends AsyncTask<String, Void, Boolean> {
        boolean noInternet = false;
        String response = "";
        public CheckVersion( ) {
        }
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                response = ClsCommon.CallWebservice(params);
                Log.d("response","RESPONSE "+response);
                if (response.contains("[{'Error':'Error'}]"))// Service not working
                {
                    noInternet = true;
                    return false;
                } else if (response.equals(ClsCommon.InternetProblem)) {
                    noInternet = true;
                    return false;
                }
                noInternet = false;
            } catch (Exception e) {
                e.printStackTrace();

                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if(success){
                Log.e("1","Updated");
            }
            else {
                Log.e("2","not Updated");
            }
        }

        /**
         * Returns false instead of throwing when no activity handles the intent.
         */
        private boolean MyStartActivity(Context c,Intent aIntent) {
            try
            {
                c.startActivity(aIntent);
                return true;
            }
            catch (ActivityNotFoundException e)
            {
                return false;
            }
        }
        @Override
        protected void onCancelled() {
        }

    }
    /**
     * Flips volume between "1" and "0", updates the icon, and saves the value with commit, which
     * writes synchronously on the main thread. Only turning sound on plays sound_on, and the
     * player releases itself when playback completes.
     */
    class VolumeToggleListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            SharedPreferences.Editor prefsEditor = myPrefs.edit();
            if(volume.equals("1")){
                ivVolume.setImageResource(R.drawable.volume_off);
                volume = "0";
            }
            else{
                ivVolume.setImageResource(R.drawable.volume_on);
                volume = "1";
            }
            prefsEditor.putString("volume", volume);
            prefsEditor.commit();
            if(volume.equals("1")){
                mPlayerSoundON = MediaPlayer.create(MainActivity.this, R.raw.sound_on);
                mPlayerSoundON.start();
                mPlayerSoundON.setOnCompletionListener(MediaPlayer::release);
            }
        }
    }
    /**
     * Plays the click sound only when volume is "1", then opens Level without waiting for the
     * sound to finish.
     */
    class StartLevelListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            if(volume.equals("1")){
                mPlayerClick = MediaPlayer.create(MainActivity.this, R.raw.click);
                mPlayerClick.start();
                mPlayerClick.setOnCompletionListener(MediaPlayer::release);
            }
            startActivity(new Intent(MainActivity.this,Level.class));
        }
    }
    /**
     * Loads the app list for the bottom sheet. doInBackground writes AppJsonArray from the worker
     * thread. onPostExecute then fills the sheet, closes it for an empty list, or shows a toast on
     * a service or network failure.
     */
    public class getHomeAppData extends AsyncTask<String, Void, Boolean> {
        boolean noInternet = false;
        JSONObject ResultJsonObject = new JSONObject();
        public getHomeAppData(){}
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                String response = ClsCommon.CallWebserviceApps(params);
                if (response.contains("[{'Error':'Error'}]"))// Service not working
                {
                    noInternet= true;
                    return false;
                }
                else if (response.equals(ClsCommon.InternetProblem)) {
                    noInternet = true;
                    return false;
                }
                noInternet = false;
                ResultJsonObject = new JSONObject(response);
                // A non-empty "Message" in the reply stores an empty array, so onPostExecute
                // closes the sheet.
                if (ResultJsonObject.getString("Message").equals("")) {
                    // The Data array is copied through its text form into a new JSONArray.
                    AppJsonArray = new JSONArray(ResultJsonObject.getJSONArray("Data").toString());
                }
                else
                    AppJsonArray = new JSONArray();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                if (AppJsonArray.length() > 0) {
                    progress_containerAppList.setVisibility(View.GONE);
                    mListViewbottomSheet.setVisibility(View.VISIBLE);
                    adapterApp = new AppListAdapter(MainActivity.this, AppJsonArray);
                    mListViewbottomSheet.setAdapter(adapterApp);
                }else {
                    bottomSheetDialog.dismiss();
                }
            } else if (noInternet) {
                progress_containerAppList.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this,"Internet connection not available. Please try again later.", Toast.LENGTH_SHORT).show();
                return;
            }
            // Other failures, such as a parse exception, only hide the spinner and leave the sheet
            // open and empty.
            progress_containerAppList.setVisibility(View.GONE);
        }

        @Override
        protected void onCancelled() {
            progress_containerAppList.setVisibility(View.GONE);
        }
    }
    /**
     * Binds each JSON entry's AppName, ImagePath, AppURL and AppID to a grid cell. The adapter
     * keeps the array it was given rather than a copy.
     */
    public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.MyViewHolder> {
        private Context mContext;
        JSONArray array;
        AppListAdapter(Context c, JSONArray apps) {
            mContext = c;
            array = apps;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grid_single_app_list, parent, false);

            return new AppListAdapter.MyViewHolder(itemView);
        }
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // A missing key stops binding for that cell and is only logged.
            try {
                TextView txt = (TextView) holder.grid.findViewById(R.id.grid_text);
                txt.setText(array.getJSONObject(position).getString("AppName"));
                loadImageHorizontalList(array.getJSONObject(position).getString("ImagePath"),holder.imgView);
                // The image and the card share one action. Both open the store page and report the
                // AppID to MyService with an empty type. The same "=" and "&" split rule as the
                // notification link applies; a link without "=" opens nothing.
                holder.imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String[] urlParts = array.getJSONObject(position).getString("AppURL").split("=")[1].split("&");
                            shareApp(urlParts[0]);
                            Intent i = new Intent(MainActivity.this, MyService.class);
                            i.putExtra("KEY1", array.getJSONObject(position).getString("AppID"));
                            i.putExtra("type", "");
                            startService(i);
                        } catch (JSONException | ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                });
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            String[] urlParts = array.getJSONObject(position).getString("AppURL").split("=")[1].split("&");
                            shareApp(urlParts[0]);
                            Intent i = new Intent(MainActivity.this, MyService.class);

                            i.putExtra("KEY1", array.getJSONObject(position).getString("AppID"));
                            i.putExtra("type", "");
                            startService(i);
                        } catch (JSONException | ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        /**
         * A null URL clears the image. An empty one shows the launcher icon through
         * showImageForEmptyUri, which is also the placeholder while loading.
         */
        public void loadImageHorizontalList(String imgURL, ImageView imgview) {
            try {
                if (imgURL != null) {
                    final DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.mipmap.ic_launcher)
                            .showImageForEmptyUri(R.mipmap.ic_launcher)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .build();
                    ImageLoader.getInstance().displayImage(imgURL, imgview, options);
                }
                else
                    imgview.setImageDrawable(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public int getItemCount() {
            return array.length();
        }
        /**
         * Caches the three views of grid_single_app_list; grid is the same grid_text view that
         * onBindViewHolder looks up again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView grid;
            LinearLayout cardView;
            ImageView imgView;
            MyViewHolder(View view)    {
                super(view);
                grid = (TextView) view.findViewById(R.id.grid_text);
                cardView = (LinearLayout) view.findViewById(R.id.cardView);
                imgView = (ImageView) view.findViewById(R.id.imgView);
            }
        }
    }
    /**
     * Builds the banner in code with the application context and picks the unit id by the same
     * test as the MobileAds app id in onCreate. It then starts loading and adds the banner to
     * rlAdContainer.
     */
    public void bindAdvertisement(){
        mAdView = new AdView(getApplicationContext());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        Log.e("Check", " Check "+sharePrefrClass.isContains());
        if(sharePrefrClass.isContains())
            mAdView.setAdUnitId(sharePrefrClass.getAdvBannerId());
        else
            mAdView.setAdUnitId(ClsCommon.ADV_BANNER_ID);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, getResources().getString(R.string.app_name)+" Banner");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getResources().getString(R.string.app_name)+" Banner");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getResources().getString(R.string.app_name)+" Banner");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);
            }
        });
        mAdView.loadAd(ClsCommon.GetAdRequest());
        rlAdContainer.addView(mAdView);
    }
}
