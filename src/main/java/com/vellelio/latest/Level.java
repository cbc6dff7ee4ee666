/*
 * Lists fifteen levels, each with a picture, and opens the Game screen for levels that are
 * unlocked. Progress comes from MyDatabase.getSingleData("CLOSED"): its level becomes openLevel,
 * the highest unlocked level, and its question number is shown as progress on that level's row.
 * onCreate loads progress once, and onResume reloads it and rebuilds the list, so progress made in
 * Game shows on return. Back and the interstitial's close both go to MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and finish this screen.
 */
package com.vellelio.latest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vellelio.latest.Util.ClsCommon;
import com.vellelio.latest.Util.SharePrefrClass;

import java.util.ArrayList;
import java.util.List;

public class Level extends Activity {

    TextView tvTitle;
    MyDatabase db;
    /**
     * openLevel is the highest unlocked level number, counted from 1; questionNo is the progress
     * on that level, shown as questionNo/15.
     */
    int openLevel, questionNo;
    Typeface font;
    MediaPlayer mPlayerClick;
    /**
     * volume enables the click sound only when it equals "1", its default.
     */
    String volume, game;
    SharedPreferences myPrefs;
    InterstitialAd mInterstitialAd;
    FirebaseAnalytics mFirebaseAnalytics;
    SharePrefrClass sharePrefrClass;
    RelativeLayout rlAdContainer;
    AdView mAdView;

    /**
     * Same stored-or-default unit id rule as the banner. Closing a shown interstitial starts
     * MainActivity, which clears any activities above it, and finishes this screen.
     */
    private void setupInterstialAd() {
        mInterstitialAd = new InterstitialAd(this);
        if (sharePrefrClass.isContains()) {
            mInterstitialAd.setAdUnitId(sharePrefrClass.getAdvInterId());
        } else {
            mInterstitialAd.setAdUnitId(ClsCommon.ADV_INTERSTITIAL_ID);
        }
        AdRequest adRequestFull = ClsCommon.GetAdRequest();
        mInterstitialAd.loadAd(adRequestFull);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("onAdLoaded", "onAdLoaded");
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                Log.e("onAdClosed", "onAdClosed");
                super.onAdClosed();
                Intent in=new Intent(getApplicationContext(),MainActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                finish();
            }
        });
    }


    /**
     * When online and the interstitial has loaded, the ad is shown and navigation waits for
     * onAdClosed; otherwise it goes to MainActivity straight away. Each branch reaches
     * MainActivity once.
     */
    @Override
    public void onBackPressed() {
        if (ClsCommon.isNetworkAvailable(Level.this)) {
            Log.e("1", "1");
            if (mInterstitialAd.isLoaded()) {
                Log.e("2", "2");
                mInterstitialAd.show();
            } else {
                Intent in=new Intent(getApplicationContext(),MainActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                finish();
            }
        } else {
            Intent in=new Intent(getApplicationContext(),MainActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
            finish();
        }
    }

    /**
     * Adds a smart banner to rlAdContainer using the stored banner id or the ClsCommon default,
     * and logs an analytics event when a banner click leaves the app; sharePrefrClass,
     * rlAdContainer and mFirebaseAnalytics must be set before this runs.
     */
    public void bindAdvertisement() {

        mAdView = new AdView(getApplicationContext());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        Log.e("Check", " Check " + sharePrefrClass.isContains());
        if (sharePrefrClass.isContains()) {
            mAdView.setAdUnitId(sharePrefrClass.getAdvBannerId());
        } else {
            mAdView.setAdUnitId(ClsCommon.ADV_BANNER_ID);
        }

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

        AdRequest adRequestFull = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestFull);
        rlAdContainer.addView(mAdView);
    }


    ListView lv;
    /**
     * One drawable per level, in level order; its size (15) sets how many rows the list has.
     */
    ArrayList<Integer> icon_images = new ArrayList<Integer>();
    /**
     * Placeholder items that only give the adapter its row count; getView reads nothing from them.
     */
    ArrayList<Object> objectArray=new ArrayList<Object>();
    private ListItemsAdapter adapter;
    ShadowSpellBean shadowSpellBean = new ShadowSpellBean();

    /**
     * Runs after onCreate and each time the screen returns, e.g. from Game, then rebuilds the list
     * so a newly unlocked level shows. If the lookup throws, both values become 15, which unlocks
     * all fifteen rows, and the list is not rebuilt on that path.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {

            shadowSpellBean = db.getSingleData("CLOSED");
            questionNo = shadowSpellBean.getQuestionNo();
            openLevel = shadowSpellBean.getLevel();
            RefreshListView();
        } catch (Exception e) {
            questionNo=15;
            openLevel=15;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_level);


        tvTitle=(TextView) findViewById(R.id.tvTitle);
        lv = (ListView) findViewById(R.id.listView1);

        font=Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
        tvTitle.setTypeface(font);

        db = new MyDatabase(this);
        // On first load a failed lookup falls back to level 1 and question 1, so only the first
        // row is unlocked.
        try {

            shadowSpellBean = db.getSingleData("CLOSED");
            questionNo = shadowSpellBean.getQuestionNo();
            openLevel = shadowSpellBean.getLevel();
        } catch (Exception e) {
            questionNo=1;
            openLevel=1;
        }

        // icon_images must be filled before RefreshListView, since its size decides the row count.
        fillArrayList();
        RefreshListView();

        myPrefs = getSharedPreferences("myGamePrefs", Context.MODE_PRIVATE);
        volume=(myPrefs.getString("volume", "1"));
        lv.setOnItemClickListener(new LevelItemClickListener());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        sharePrefrClass = new SharePrefrClass(Level.this);
        rlAdContainer = (RelativeLayout) findViewById(R.id.adViewBanner);
        bindAdvertisement();
        setupInterstialAd();
    }


    /**
     * Creates one placeholder per icon and sets a new adapter, so the ListView redraws every row
     * with the current openLevel and questionNo.
     */
    public void RefreshListView() {
        objectArray.clear();
        for (int i = 0; i < icon_images.size(); i++) {
            objectArray.add(new Object());
        }

        adapter = new ListItemsAdapter(objectArray, 1);
        lv.setAdapter(adapter);
    }

    private void fillArrayList() {
        icon_images.clear();
        icon_images.add(R.drawable.apple);
        icon_images.add(R.drawable.jeep);
        icon_images.add(R.drawable.mosquito);
        icon_images.add(R.drawable.carrot);
        icon_images.add(R.drawable.papaye);
        icon_images.add(R.drawable.dolphin);
        icon_images.add(R.drawable.fish);
        icon_images.add(R.drawable.yellow);
        icon_images.add(R.drawable.blueberry);
        icon_images.add(R.drawable.kitchen);
        icon_images.add(R.drawable.architect);
        icon_images.add(R.drawable.towel);
        icon_images.add(R.drawable.rambutan);
        icon_images.add(R.drawable.rope);
        icon_images.add(R.drawable.buffalo);

    }

    /**
     * Holds one row's views; getView creates a new holder for each row and tags the row view with
     * it.
     */
    private class ViewHolder {
        TextView tvLevel, tvLock;
        RoundedImageView iv;

    }

    private class ListItemsAdapter extends ArrayAdapter<Object> {

        ViewHolder holder1;
        /**
         * resource is passed as the row layout id. getView inflates its own layout, so that id is
         * never used for rows.
         */
        public ListItemsAdapter(List<Object> items, int resource) {
            super(Level.this, resource, items);
        }

        @Override
        public View getView(final int position, View convertView,
                            final ViewGroup parent) {
            // Inflates a fresh row on every call instead of reusing convertView, so each row's
            // text and background start from the layout's defaults.
            View view = getLayoutInflater().inflate(R.layout.select_level_list, null);
            holder1 = new ViewHolder();

            holder1.tvLevel = (TextView) view.findViewById(R.id.tvLevel);
            holder1.tvLock = (TextView) view.findViewById(R.id.tvlock);
            holder1.iv = (RoundedImageView) view.findViewById(R.id.imageView1);
            view.setTag(holder1);


            // The default text 15/15 marks a completed level; only the openLevel row replaces it
            // with its progress, and locked rows clear it.
            holder1.tvLock.setText(15+"/"+15+"");
            holder1.tvLevel.setTypeface(font);
            holder1.tvLock.setTypeface(font);

            holder1.tvLevel.setText("LEVEL "+String.valueOf(position+1));
            // position counts from 0 and the level number is position+1. For example, with
            // openLevel 3, levels 1 and 2 show 15/15, level 3 shows questionNo/15 such as 4/15,
            // and levels 4 to 15 show the lock.
            if(openLevel>=position+1) {

                holder1.tvLevel.setTextColor(Color.parseColor("#FFFFFF"));

                holder1.tvLock.setBackgroundResource(0);
                if(openLevel==position+1) {
                    holder1.tvLock.setText(questionNo+ "/" + 15 + "");
                }

            }
            else
            {
                holder1.tvLock.setText("");
                holder1.tvLock.setBackgroundResource(R.drawable.lock1);
            }
            // Row count equals the size of icon_images, so position always indexes a valid
            // drawable.
            holder1.iv.setImageResource(icon_images.get(position));


            return view;
        }

    }

    /**
     * Ignores taps on locked rows. For an unlocked row it plays the click sound when enabled and
     * starts Game with the record id MyDatabase returns for that level number. This screen stays
     * underneath, so onResume refreshes it on return.
     */
    class LevelItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,long rowId) {

            if(openLevel>=position+1)
            {
                if(volume.equals("1"))
                {
                    mPlayerClick = MediaPlayer.create(Level.this, R.raw.click);
                    mPlayerClick.start();
                    mPlayerClick.setOnCompletionListener(MediaPlayer::release);
                }
                Intent i=new Intent(Level.this,Game.class);
                i.putExtra("ID",db.getRecordId(position+1));
                startActivity(i);
            }
        }

    }

}
