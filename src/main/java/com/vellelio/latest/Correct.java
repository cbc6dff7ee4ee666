/*
 * Shows the picture for a solved puzzle and spells its answer across up to ten letter cells, with
 * a coin reward row unless the caller passed -1. onCreate reads the four intent extras, hides
 * every cell, then reveals one cell per character and sizes the cells by word length. It then
 * loads a banner and an interstitial. Continue and back share one exit path: when a network is
 * available and the interstitial has loaded, the ad is shown and its close callback finishes with
 * RESULT_OK; otherwise the activity finishes with RESULT_OK at once.
 */
package com.vellelio.latest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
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

/**
 * Shows the solved word one letter per cell, with an optional coin reward. On exit it finishes
 * with RESULT_OK, either directly or after the interstitial closes.
 */
public class Correct extends Activity {

    /**
     * Sound setting read from myGamePrefs; it defaults to "1", and only that exact string makes
     * Continue play its sound.
     */
    String volume;
    ImageView ivMain;
    TextView tvAns1, tvAns2, tvAns3, tvAns4, tvAns5, tvAns6, tvAns7, tvAns8, tvAns9, tvAns10, tvContinue, tvCoins;
    /**
     * coins is -1 when no reward should be shown; imageNameLength is how many letter cells get
     * revealed.
     */
    Integer imageId, imageNameLength, id, coins;
    SharedPreferences myPrefs;
    String imageName;
    LinearLayout llCoins;
    /**
     * Letter cells in order, so index i shows character i of imageName; onCreate fills it with
     * exactly ten cells.
     */
    ArrayList<TextView> tvs = new ArrayList<TextView>();
    InterstitialAd mInterstitialAd;
    FirebaseAnalytics mFirebaseAnalytics;
    SharePrefrClass sharePrefrClass;
    RelativeLayout rlAdContainer;
    AdView mAdView;

    /**
     * Uses the interstitial unit id stored through SharePrefrClass when it holds one, otherwise
     * the ClsCommon constant. Only the close callback matters: once the ad has been shown from
     * Continue or back, onAdClosed is what finishes the activity with RESULT_OK.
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
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
    }

    /**
     * Same exit logic as ContinueClickListener but without the sound; while the ad is showing, the
     * activity stays open until onAdClosed finishes it.
     */
    @Override
    public void onBackPressed() {
        if (ClsCommon.isNetworkAvailable(Correct.this)) {
            Log.e("1", "1");
            if (mInterstitialAd.isLoaded()) {
                Log.e("2", "2");
                mInterstitialAd.show();
            } else {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        } else {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Builds a smart banner in code and adds it to rlAdContainer, so rlAdContainer,
     * sharePrefrClass and mFirebaseAnalytics must all be assigned before this runs. The unit id
     * follows the same stored-or-default rule as the interstitial, and a banner click that leaves
     * the app logs an event naming the app's banner.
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
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, getResources().getString(R.string.app_name) + " Banner");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getResources().getString(R.string.app_name) + " Banner");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getResources().getString(R.string.app_name) + " Banner");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);
            }

        });

        // A plain request here, while the interstitial uses ClsCommon.GetAdRequest().
        AdRequest adRequestFull = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestFull);
        rlAdContainer.addView(mAdView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.correct);


        ivMain=(ImageView) findViewById(R.id.ivMain);
        tvAns1=(TextView) findViewById(R.id.tvAns1);
        tvAns2=(TextView) findViewById(R.id.tvAns2);
        tvAns3=(TextView) findViewById(R.id.tvAns3);
        tvAns4=(TextView) findViewById(R.id.tvAns4);
        tvAns5=(TextView) findViewById(R.id.tvAns5);
        tvAns6=(TextView) findViewById(R.id.tvAns6);
        tvAns7=(TextView) findViewById(R.id.tvAns7);
        tvAns8=(TextView) findViewById(R.id.tvAns8);
        tvAns9=(TextView) findViewById(R.id.tvAns9);
        tvAns10=(TextView) findViewById(R.id.tvAns10);
        tvCoins=(TextView) findViewById(R.id.tvCoins);
        tvContinue=(TextView) findViewById(R.id.tvContinue);
        llCoins=(LinearLayout) findViewById(R.id.llCoins);

        tvs.clear();
        // Order matters: index 0 is tvAns1, so character i of the word lands in cell i+1.
        tvs.add( tvAns1) ;
        tvs.add( tvAns2) ;
        tvs.add( tvAns3) ;
        tvs.add( tvAns4) ;
        tvs.add( tvAns5) ;
        tvs.add( tvAns6) ;
        tvs.add( tvAns7) ;
        tvs.add( tvAns8) ;
        tvs.add( tvAns9) ;
        tvs.add( tvAns10) ;

        // The starting intent must carry IMAGE_ID, IMAGE_NAME, ID and COINS, because imageName is
        // used right away for its length.
        imageId=getIntent().getExtras().getInt("IMAGE_ID");
        imageName=getIntent().getExtras().getString("IMAGE_NAME");
        id=getIntent().getExtras().getInt("ID");
        coins=getIntent().getExtras().getInt("COINS");

        ivMain.setImageResource(imageId);
        // Shows the reward with a leading plus, e.g. coins 5 gives "+5"; with -1 the row is hidden
        // by visibiltyView.
        tvCoins.setText("+"+coins);
        imageNameLength =imageName.length();
        // Hides all ten cells first, so only the first imageNameLength cells become visible in the
        // loop below.
        visibiltyView();

        // There is one cell per index, so the loop needs the word to be at most ten characters.
        for (int i=0;i<imageNameLength;i++)
        {
            // Words longer than 8 letters get fixed 65-pixel-wide cells with 25sp text so up to
            // ten fit in the row; shorter words use wrap-content width and 30sp. For example, a
            // 9-letter word gets 65 px cells at 25sp, and a 5-letter word gets 30sp cells.
            if(imageNameLength >8) {
                tvs.get(i).setLayoutParams(new TableRow.LayoutParams(65, ViewGroup.LayoutParams.WRAP_CONTENT));
                tvs.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            }
            else
            {     tvs.get(i).setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT));
                tvs.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            }

            tvs.get(i).setVisibility(View.VISIBLE);
            tvs.get(i).setText(String.valueOf(imageName.charAt(i)));
        }
        // volume must be set before any Continue click, because the click listener reads it.
        myPrefs = getSharedPreferences("myGamePrefs", Context.MODE_PRIVATE);
        volume=(myPrefs.getString("volume", "1"));


        tvContinue.setOnClickListener(new ContinueClickListener());


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Created before bindAdvertisement and setupInterstialAd, since both read the stored unit
        // ids from it.
        sharePrefrClass = new SharePrefrClass(Correct.this);
        rlAdContainer = (RelativeLayout) findViewById(R.id.adViewBanner);
        bindAdvertisement();
        setupInterstialAd();
    }


    /**
     * Needs coins already read from the intent: -1 hides the reward row and any other value shows
     * it. Then it hides every letter cell, so onCreate can reveal just the ones the word needs.
     */
    public void visibiltyView()
    {
        if(coins==-1)
        {
            llCoins.setVisibility(View.GONE);
        }
        else
        {
            llCoins.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < tvs.size(); i++) {

            tvs.get(i).setVisibility(View.GONE);

        }
    }

    /**
     * Plays the menu sound when volume is "1" and releases that player when playback completes, so
     * a new player is created and freed on each click. Then it takes the same exit path as back.
     */
    class ContinueClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if(volume.equals("1"))
            {
                MediaPlayer mplayer = MediaPlayer.create(Correct.this, R.raw.menu_open);
                mplayer.start();
                mplayer.setOnCompletionListener(MediaPlayer::release);
            }
            // Finishes here only when no ad is shown; when an ad is shown, onAdClosed finishes
            // instead, so the result is set once on either path.
            if (ClsCommon.isNetworkAvailable(Correct.this)) {
                Log.e("1", "1");
                if (mInterstitialAd.isLoaded()) {
                    Log.e("2", "2");
                    mInterstitialAd.show();
                } else {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            } else {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }

}
