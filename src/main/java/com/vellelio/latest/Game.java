/*
 * Runs one picture-spelling puzzle: it loads a question record by id from MyDatabase, shows its
 * picture under four liftable covers, and lets the player move letters from twelve option tiles
 * into up to ten answer slots until they spell the record's answer. Progress on the current
 * question lives in the "myGamePrefs" preferences, so newQuestion can rebuild it after the screen
 * is recreated. Paid helps spend the score shown in tvScore. A correct or bought answer clears
 * that progress and starts Correct, and its RESULT_OK makes onActivityResult advance id and load
 * the next question. Back navigation returns to Level, through an interstitial ad when one is
 * loaded.
 */
package com.vellelio.latest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vellelio.latest.Util.ClsCommon;
import com.vellelio.latest.Util.SharePrefrClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class Game extends Activity{
	
//	receive all id's
	ImageView ivMain, iv1, iv2, iv3, iv4, ivInfo, ivScore;
	/**
	 * The ten answer slots in left-to-right order. Only the first ansLength of them are made
	 * visible for a question, and a slot counts as empty when its text is the empty string.
	 */
	TextView tvAns1, tvAns2, tvAns3, tvAns4, tvAns5, tvAns6, tvAns7, tvAns8, tvAns9, tvAns10;
	/**
	 * Twelve option tiles that receive the comma-separated option letters. A tile is hidden while
	 * its letter sits in an answer slot.
	 */
	TextView tvLetter1, tvLetter2, tvLetter3, tvLetter4, tvLetter5, tvLetter6, tvLetter7;
	TextView tvLetter8, tvLetter9, tvLetter10, tvLetter11, tvLetter12, tvHelp, tvScore, tvQuestions;
	LinearLayout ll11, ll22, ll33, ll44, llAns;
	String adFrom = "";
	
//	define the string and integer to be used
	String ans, finalAns = "", selectedLetter, hideImages = "0", volume, exposedLetter, elPosition ;
	/**
	 * coins is the reward for solving the current question: it starts at 5 and loses one for each
	 * cover image lifted. score is the saved total that the help actions spend.
	 */
	Integer imageId, ansLength, id, score, recordId, level, coins = 5, questionNo;
	String[] optionValues;
	ShadowSpellBean shadowSpellBean;
	MyDatabase db;
	/**
	 * letters counts slots filled by the player's taps, and exposedLetterCount counts slots filled
	 * by bought reveals. Their sum equals ansLength exactly when every visible slot is filled,
	 * which both the tile listener and checkAns test.
	 */
	int letters = 0, exposedLetterCount = 0;
	
//	maps an answer slot index to the letter option placed in it
	HashMap<Integer, TextView> hm = new HashMap<Integer, TextView>();
	
//	define string and integer for shared preference
	SharedPreferences myPrefs;
	/**
	 * Becomes true once the rules dialog's OK is tapped and is saved as OKPRESSED, so the dialog
	 * opens on its own only until then.
	 */
	boolean okPressed;
	
//	define the sound for the game
	MediaPlayer mPlayerNewLevel, mPlayerWrong, mPlayerBtnClick, mPlayerSuccess, mPlayerClickLetters;
	
//	define InterstialAd
	InterstitialAd mInterstitialAd;
    AdView mAdView;
    
//    define firebase event
    FirebaseAnalytics mFirebaseAnalytics;
	
    SharePrefrClass sharePrefrClass;
    RelativeLayout rlAdContainer;

	/**
	 * Builds the interstitial shown on back press. It uses the ad unit id saved in preferences
	 * when one exists and the ClsCommon default otherwise. Closing the ad completes the back
	 * navigation by opening Level with FLAG_ACTIVITY_CLEAR_TOP and finishing this screen.
	 */
	private void setupInterstialAd() {
        mInterstitialAd = new InterstitialAd(this);
        if (sharePrefrClass.isContains()) {
            mInterstitialAd.setAdUnitId(sharePrefrClass.getAdvInterId());
        } else {
            mInterstitialAd.setAdUnitId(ClsCommon.ADV_INTERSTITIAL_ID);
        }
        final AdRequest adRequestFull = ClsCommon.GetAdRequest();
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
                Intent in = new Intent(getApplicationContext(), Level.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                Game.this.finish();
            }
        });
    }
	
//	Define the back event
	@Override
    public void onBackPressed() {
		// Every path ends at Level. With a network and a loaded interstitial, the ad is shown and
		// its onAdClosed handler navigates; otherwise navigation happens here at once.
		// mInterstitialAd must already exist, and onCreate creates it.
		if (ClsCommon.isNetworkAvailable(this)) { //Interstitial Ad
            Log.e("1", "1");
            if (mInterstitialAd.isLoaded()) {
                Log.e("2", "2");
                mInterstitialAd.show();
            } else {
                Intent in = new Intent(getApplicationContext(), Level.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                Game.this.finish();
            }
        } else {
            Intent in = new Intent(getApplicationContext(), Level.class);
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
            Game.this.finish();
        }
    }
	
	//	Create and load the banner advertisement
	public void bindAdvertisement() {
		// The banner picks its ad unit id the same way as the interstitial and is added to the
		// adViewBanner container. When the user leaves the app from the banner, a Firebase event
		// tagged with the app name plus " Banner" is logged, so mFirebaseAnalytics must be set
		// before that can happen.
		mAdView = new AdView(getApplicationContext());
		mAdView.setAdSize(AdSize.SMART_BANNER);

		Log.e("Check", " Check " + sharePrefrClass.isContains());
		if (sharePrefrClass.isContains()) {
			mAdView.setAdUnitId(sharePrefrClass.getAdvBannerId());
		}
		else {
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
        AdRequest adRequestFull = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestFull);
        rlAdContainer.addView(mAdView);
	}
	
//	used for level change
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Request code 1 is the Correct screen started by callNextActivity. On RESULT_OK the next
	    // record id is taken and every counter, cover and slot of the question is reset before
	    // newQuestion reads the cleared preferences. Slots are re-enabled because revealed letters
	    // were disabled.
	    if (resultCode == Activity.RESULT_OK && requestCode == 1) {
	    	id++;
	    	coins = 5;
	    	letters = 0;
	    	exposedLetterCount = 0;
	    	
	    	finalAns = "";
	    	hideImages = "0";
	    	adFrom = "";
	    	
	    	iv1.setVisibility(View.VISIBLE);
			iv2.setVisibility(View.VISIBLE);
			iv3.setVisibility(View.VISIBLE);
			iv4.setVisibility(View.VISIBLE);
			
			ll11.setVisibility(View.VISIBLE);
			ll22.setVisibility(View.VISIBLE);
			ll33.setVisibility(View.VISIBLE);
			ll44.setVisibility(View.VISIBLE);
			
	    	for(int i=0; i<tvs.size(); i++){
				tvs.get(i).setEnabled(true);
				tvs.get(i).setText("");
			}
	    	
	    	newQuestion();	
			
	    }
	 }
	
	/**
	 * These lists are refilled in newQuestion each time: index i of tvs is slot i + 1, index i of
	 * tvsOptions is tile i + 1, and ivs holds the four covers in order.
	 */
	ArrayList<TextView> tvs = new ArrayList<TextView>();
	ArrayList<TextView> tvsOptions = new ArrayList<TextView>();
	ArrayList<ImageView> ivs = new ArrayList<ImageView>();
	 
	/**
	 * Binds every view, attaches the listeners, reads the record id from the "ID" extra and shows
	 * the first question. sharePrefrClass and rlAdContainer must be set before bindAdvertisement
	 * and setupInterstialAd, because both of them read these fields. An intent with no extras
	 * makes getExtras return null and this line throw.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		
		ivMain = (ImageView) findViewById(R.id.ivMain);
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		iv4 = (ImageView) findViewById(R.id.iv4);

		ll11 = (LinearLayout) findViewById(R.id.ll11);
		ll22 = (LinearLayout) findViewById(R.id.ll22);
		ll33 = (LinearLayout) findViewById(R.id.ll33);
		ll44 = (LinearLayout) findViewById(R.id.ll44);

		tvAns1 = (TextView) findViewById(R.id.tvAns1);
		tvAns2 = (TextView) findViewById(R.id.tvAns2);
		tvAns3 = (TextView) findViewById(R.id.tvAns3);
		tvAns4 = (TextView) findViewById(R.id.tvAns4);
		tvAns5 = (TextView) findViewById(R.id.tvAns5);
		tvAns6 = (TextView) findViewById(R.id.tvAns6);
		tvAns7 = (TextView) findViewById(R.id.tvAns7);
		tvAns8 = (TextView) findViewById(R.id.tvAns8);
		tvAns9 = (TextView) findViewById(R.id.tvAns9);
		tvAns10 = (TextView) findViewById(R.id.tvAns10);
		
		tvLetter1 = (TextView) findViewById(R.id.tvLetter1);
		tvLetter2 = (TextView) findViewById(R.id.tvLetter2);
		tvLetter3 = (TextView) findViewById(R.id.tvLetter3);
		tvLetter4 = (TextView) findViewById(R.id.tvLetter4);
		tvLetter5 = (TextView) findViewById(R.id.tvLetter5);
		tvLetter6 = (TextView) findViewById(R.id.tvLetter6);
		tvLetter7 = (TextView) findViewById(R.id.tvLetter7);
		tvLetter8 = (TextView) findViewById(R.id.tvLetter8);
		tvLetter9 = (TextView) findViewById(R.id.tvLetter9);
		tvLetter10 = (TextView) findViewById(R.id.tvLetter10);
		tvLetter11 = (TextView) findViewById(R.id.tvLetter11);
		tvLetter12 = (TextView) findViewById(R.id.tvLetter12);
		
		tvHelp = (TextView) findViewById(R.id.tvHelp);
		ivInfo = (ImageView) findViewById(R.id.ivInfo);
		tvScore = (TextView) findViewById(R.id.tvScore);	
		ivScore = (ImageView) findViewById(R.id.ivScore);
		tvQuestions = (TextView) findViewById(R.id.tvQuestions);
		llAns = (LinearLayout) findViewById(R.id.llAns);
		
		iv1.setOnClickListener(new MyCoinsImageClickListener());
		iv2.setOnClickListener(new MyCoinsImageClickListener());
		iv3.setOnClickListener(new MyCoinsImageClickListener());
		iv4.setOnClickListener(new MyCoinsImageClickListener());
		
		tvLetter1.setOnClickListener(new MyTextClickListener());
		tvLetter2.setOnClickListener(new MyTextClickListener());
		tvLetter3.setOnClickListener(new MyTextClickListener());
		tvLetter4.setOnClickListener(new MyTextClickListener());
		tvLetter5.setOnClickListener(new MyTextClickListener());
		tvLetter6.setOnClickListener(new MyTextClickListener());
		tvLetter7.setOnClickListener(new MyTextClickListener());
		tvLetter8.setOnClickListener(new MyTextClickListener());
		tvLetter9.setOnClickListener(new MyTextClickListener());
		tvLetter10.setOnClickListener(new MyTextClickListener());
		tvLetter11.setOnClickListener(new MyTextClickListener());
		tvLetter12.setOnClickListener(new MyTextClickListener());
	
		tvAns1.setOnClickListener(new MyAnsClickListener());
		tvAns2.setOnClickListener(new MyAnsClickListener());
		tvAns3.setOnClickListener(new MyAnsClickListener());
		tvAns4.setOnClickListener(new MyAnsClickListener());
		tvAns5.setOnClickListener(new MyAnsClickListener());
		tvAns6.setOnClickListener(new MyAnsClickListener());
		tvAns7.setOnClickListener(new MyAnsClickListener());
		tvAns8.setOnClickListener(new MyAnsClickListener());
		tvAns9.setOnClickListener(new MyAnsClickListener());	
		tvAns10.setOnClickListener(new MyAnsClickListener());	

//		To fetch the id of the question
		id  = getIntent().getExtras().getInt("ID");
		
		newQuestion();
		
//		buttonclick method
		tvHelp.setOnClickListener(new HelpButtonClickListener());
		ivInfo.setOnClickListener(new RulesButtonClickListener());
		tvScore.setOnClickListener(new ScoreTextClickListener());
		ivScore.setOnClickListener(new ScoreImageClickListener());
//        Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        sharePrefrClass = new SharePrefrClass(this);
        rlAdContainer = (RelativeLayout)findViewById(R.id.adViewBanner);
        bindAdvertisement();
        setupInterstialAd();
	}
	
	/**
	 * Restores the saved state of the current question from "myGamePrefs" and redraws it. The
	 * order matters: the slot and tile lists are rebuilt before saved revealed letters are written
	 * back into the slots. nextQuestion then loads the record and its options. removeLetters runs
	 * last because it decides which tiles to hide from the option text that nextQuestion has just
	 * set.
	 */
	private void newQuestion(){
		
		 myPrefs = getSharedPreferences("myGamePrefs", MODE_PRIVATE);
		 
		 okPressed = myPrefs.getBoolean("OKPRESSED", false);
		 score = myPrefs.getInt("SCORE", 0);
		 hideImages = myPrefs.getString("hideImages", "0");
		 volume = myPrefs.getString("volume", "1");
		 exposedLetter = myPrefs.getString("ExposedLetter", "");
		 elPosition = myPrefs.getString("ElPosition", "");
		 exposedLetterCount = myPrefs.getInt("ExposedLetterCount", 0);
		 removeLetterClick = myPrefs.getBoolean("REMOVELETTER_CLICK", false);
		 
		 // The players of the question before are released before new ones are made.
		 if (mPlayerNewLevel != null){
			 mPlayerNewLevel.release();
			 mPlayerClickLetters.release();
			 mPlayerSuccess.release();
		 }
		 // Fresh players are made for each question; the success player created here is the one
		 // that solvePuzzle and checkAns start.
		 mPlayerNewLevel = MediaPlayer.create(this, R.raw.new_level);
		 mPlayerClickLetters = MediaPlayer.create(this, R.raw.open_layer);
		 mPlayerSuccess = MediaPlayer.create(this, R.raw.success);
		 
		 if (okPressed==false){
			 rulesDialog();
		 }
		 
		 tvs.clear();
		 ivs.clear();
		 tvsOptions.clear();
		 
		 	tvs.add(tvAns1);
			tvs.add(tvAns2);
			tvs.add(tvAns3);
			tvs.add(tvAns4);
			tvs.add(tvAns5);
			tvs.add(tvAns6);
			tvs.add(tvAns7);
			tvs.add(tvAns8);
			tvs.add(tvAns9);	
			tvs.add(tvAns10);	
			
			ivs.add(iv1);
			ivs.add(iv2);
			ivs.add(iv3);
			ivs.add(iv4);
			
			tvsOptions.add(tvLetter1);
			tvsOptions.add(tvLetter2);
			tvsOptions.add(tvLetter3);
			tvsOptions.add(tvLetter4);
			tvsOptions.add(tvLetter5);
			tvsOptions.add(tvLetter6);
			tvsOptions.add(tvLetter7);
			tvsOptions.add(tvLetter8);
			tvsOptions.add(tvLetter9);
			tvsOptions.add(tvLetter10);
			tvsOptions.add(tvLetter11);
			tvsOptions.add(tvLetter12);
	 
		 tvScore.setText(String.valueOf(score));	
		 
		 db = new MyDatabase(this);
    	
    	if (!exposedLetter.equals("")){
    		// exposedLetter and elPosition are parallel comma lists: the letter at index i belongs
    		// in slot positions[i] (1 to 10). For example, "A,P" with "1,2" puts A in slot 1 and P
    		// in slot 2.
    		String[] exposedLetters = exposedLetter.split(",");
    		String[] positions = elPosition.split(",");
    		// The stored lists begin with a comma, so a saved value such as ",A,P" splits into "",
    		// "A" and "P". The leading empty entry matches no slot number and is passed over.
    		// Revealed slots are disabled so that tapping them cannot clear them.
    		for (int i=0; i<exposedLetters.length; i++){
    			if (positions[i].equals("1")){
    				 tvAns1.setText(exposedLetters[i]);
     				 tvAns1.setEnabled(false);
    			} else if (positions[i].equals("2")){
    				 tvAns2.setText(exposedLetters[i]);
     				 tvAns2.setEnabled(false);
    			} else if (positions[i].equals("3")){
    				 tvAns3.setText(exposedLetters[i]);
     				 tvAns3.setEnabled(false);
    			} else if (positions[i].equals("4")){
    				 tvAns4.setText(exposedLetters[i]);
     				 tvAns4.setEnabled(false);
    			} else if (positions[i].equals("5")){
    				 tvAns5.setText(exposedLetters[i]);
     				 tvAns5.setEnabled(false);
    			} else if (positions[i].equals("6")){
    				 tvAns6.setText(exposedLetters[i]);
     				 tvAns6.setEnabled(false);
    			} else if (positions[i].equals("7")){
    				 tvAns7.setText(exposedLetters[i]);
     				 tvAns7.setEnabled(false);
    			} else if (positions[i].equals("8")){
    				 tvAns8.setText(exposedLetters[i]);
     				 tvAns8.setEnabled(false);
    			} else if (positions[i].equals("9")){
    				 tvAns9.setText(exposedLetters[i]);
     				 tvAns9.setEnabled(false);
    			} else if (positions[i].equals("10")){
    				 tvAns10.setText(exposedLetters[i]); 
     				  tvAns10.setEnabled(false);
    			}
    		}
    	}
    	
		nextQuestion();
		
		if (removeLetterClick == true){
			removeLetters();
		}
	}
	
	/**
	 * Loads the record for id, resolves its icon name to a drawable resource in this package, and
	 * takes the answer text and its length. visibiltyView needs ansLength, so it runs after
	 * ansLength is set. The options fill the tiles from the first one in order, so a record must
	 * have at most twelve options, the number of tiles.
	 */
	public void nextQuestion(){
		
		hm.clear();
        shadowSpellBean = db.getData(id);
        level = shadowSpellBean.getLevel();
        imageId = getResources().getIdentifier(shadowSpellBean.getIcon(), "drawable",getApplicationContext().getPackageName());
        ivMain.setImageResource(imageId);
        ans = shadowSpellBean.getImageName();
        ansLength = ans.length();
        recordId = shadowSpellBean.getId();
        questionNo = shadowSpellBean.getQuestionNo();
        tvQuestions.setText(questionNo + "/15");
        
        visibiltyView();
		
	    optionValues = shadowSpellBean.getOptions().split(",");
	    
	    for(int i=0; i<optionValues.length;i++){
	    	tvsOptions.get(i).setText(optionValues[i].trim());
	    }
	}
	
	/**
	 * Resets the answer row background and the tile visibility, shows exactly the first ansLength
	 * slots, and then re-hides the covers recorded in hideImages. Answers longer than eight
	 * letters get fixed 65-pixel slots at 25sp; shorter ones wrap their content at 30sp. ansLength
	 * must not exceed ten, the number of slots in tvs.
	 */
	public void visibiltyView(){
		    
	    llAns.setBackgroundColor(Color.parseColor("#66000000"));
	    
	    for(int i=0; i<tvsOptions.size(); i++){
			tvsOptions.get(i).setVisibility(View.VISIBLE);
		}
		
	    for(int i=0; i<tvs.size(); i++){
			tvs.get(i).setVisibility(View.GONE);
		}
		
		for(int i=0; i<ansLength; i++){
			if (ansLength > 8) {
				tvs.get(i).setLayoutParams(new TableRow.LayoutParams(65, LayoutParams.WRAP_CONTENT));
				tvs.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
			} else {
				tvs.get(i).setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				tvs.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			}
			tvs.get(i).setVisibility(View.VISIBLE);
		}
		
		for(int i=0; i<ivs.size(); i++){
			ivs.get(i).setVisibility(View.VISIBLE);
		}
		
		// hideImages starts as "0" and gains one ",n" per lifted cover, so element 0 is that
		// placeholder and elements 1 to 4 hold cover numbers. For "0,3,1", a is "3" and b is "1",
		// the other two stay "0", and covers 1 and 3 are hidden. A missing element throws
		// ArrayIndexOutOfBoundsException, which the empty catch absorbs, so that value stays "0".
		String[] s = hideImages.split(",");
		
		
		
		String a="0", b="0", c="0", d="0";
		try{
			a = s[1];
		} catch(Exception ex){
			
		}
		try{
			b = s[2];
		} catch(Exception ex){
			
		}
		try{
			c = s[3];
		} catch(Exception ex){
			
		}
		try{
			d = s[4];
		} catch(Exception ex){
			
		}
		
		// Each hidden cover lowers coins by one, so restoring a question with two lifted covers
		// leaves a reward of 3 from the starting 5.
		if(a.equals("1") || b.equals("1") || c.equals("1") || d.equals("1")){
			coins--;
			iv1.setVisibility(View.INVISIBLE);	
			ll11.setVisibility(View.INVISIBLE);
		}
		
		if(a.equals("2") || b.equals("2") || c.equals("2") || d.equals("2")){
			coins--;
			iv2.setVisibility(View.INVISIBLE);
			ll22.setVisibility(View.INVISIBLE);
		}
		
		if(a.equals("3") || b.equals("3") || c.equals("3") || d.equals("3")){
			coins--;
			iv3.setVisibility(View.INVISIBLE);			
			ll33.setVisibility(View.INVISIBLE);
		}
		
		if(a.equals("4") || b.equals("4") || c.equals("4") || d.equals("4")){			
			coins--;
			iv4.setVisibility(View.INVISIBLE);	
			ll44.setVisibility(View.INVISIBLE);
		}
		
	}
	
	/**
	 * Shows the rules in a borderless dialog that uses the CarterOne asset font. Its OK button
	 * plays a sound when volume is "1", saves OKPRESSED as true and dismisses the dialog.
	 */
	public void rulesDialog(){
		
		final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.rulesdialog);
        
        Typeface font = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
        
        TextView tv2 = (TextView) dialog.findViewById(R.id.tv2);
        ImageView ivOK = (ImageView) dialog.findViewById(R.id.ivOk);
        TextView tv1 = (TextView) dialog.findViewById(R.id.tv1);
        
        tv1.setTypeface(font);
        tv2.setTypeface(font);
        
        ivOK.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
								
				if (volume.equals("1")){
					MediaPlayer mPlayer;
					mPlayer = MediaPlayer.create(Game.this, R.raw.menu_open);
					mPlayer.start();
					mPlayer.setOnCompletionListener(MediaPlayer::release);
				}
				
				 SharedPreferences.Editor prefsEditor = myPrefs.edit();
				 okPressed = true;
				 prefsEditor.putBoolean("OKPRESSED", okPressed);	
				 prefsEditor.commit();	
				 
				 dialog.dismiss();
				
			}
		});
        
        dialog.show();
	}
	
    /**
     * Records whether the remove-letters help was already bought for this question. It is saved as
     * REMOVELETTER_CLICK so that newQuestion can apply the removal again after a restart.
     */
    boolean removeLetterClick;
	/**
	 * Offers three paid helps and a daily free bonus. Each paid help reads the current total from
	 * tvScore's text, not from the score field. It refuses with a sound and a toast when the total
	 * is below its price; otherwise it subtracts the price and shows and saves the new total.
	 * Prices are 10 to reveal a letter, 20 to remove letters and 30 to solve, and every handler
	 * closes the dialog at the end.
	 */
	public void helpDialog(){
		
		final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.helpdialog);
        
        Typeface font = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
        final TextView tvRemoveLetters = (TextView) dialog.findViewById(R.id.tvRemoveLetter);
        final TextView tvSolvePuzzle = (TextView) dialog.findViewById(R.id.tvSolvePuzzel);
        RelativeLayout rlExpose = (RelativeLayout) dialog.findViewById(R.id.rlExpose);
        RelativeLayout rlRemoveLetters = (RelativeLayout) dialog.findViewById(R.id.rlRemoveLetters);
        RelativeLayout rlSolvePuzzle = (RelativeLayout) dialog.findViewById(R.id.rlSolvePuzzle);
        TextView tvCoin1 = (TextView) dialog.findViewById(R.id.tvCoin1);
        TextView tvCoin2 = (TextView) dialog.findViewById(R.id.tvFreeCoinsCount2);
        TextView tvCoin3 = (TextView) dialog.findViewById(R.id.tvCoin3);
        final ImageView ivFreeCoins=(ImageView) dialog.findViewById(R.id.ivFreeCoins);
        TextView tvExposeLetter = (TextView) dialog.findViewById(R.id.tvExpoLetter);
        
        tvExposeLetter.setTypeface(font);
        tvRemoveLetters.setTypeface(font);
        tvSolvePuzzle.setTypeface(font);
        tvCoin1.setTypeface(font);
        tvCoin2.setTypeface(font);
        tvCoin3.setTypeface(font);
        
        // BUTTON_CLICK_TIME holds the MM/dd/yyyy date of the last free-coins claim. The button is
        // active when nothing is saved or when the saved date differs from today's string. When
        // the saved date matches today, the button stays disabled until the date changes.
        String savedDateTime = myPrefs.getString("BUTTON_CLICK_TIME", "");
        if("".equals(savedDateTime)){
            ivFreeCoins.setImageResource(R.drawable.free_coins_active);
            ivFreeCoins.setEnabled(true);
        } else{
            CharSequence openedTime = DateFormat.format("MM/dd/yyyy", new Date());
            if(savedDateTime.equals(openedTime.toString())){
                ivFreeCoins.setImageResource(R.drawable.free_coins_disactive);
                ivFreeCoins.setEnabled(false);
            } else{
                ivFreeCoins.setImageResource(R.drawable.free_coins_active);
                ivFreeCoins.setEnabled(true);
            }
        }
        
        dialog.show();
        
        rlExpose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				int totalCoins = Integer.valueOf(tvScore.getText().toString());
				
				// The condition amounts to fewer than 10 coins: with 9 the help is refused, and
				// with 10 it goes ahead and leaves 0.
				if(totalCoins <= 10 && totalCoins != 10){
					
					if (volume.equals("1")){
						mPlayerWrong = MediaPlayer.create(Game.this, R.raw.wrong_word);
						mPlayerWrong.start();
						mPlayerWrong.setOnCompletionListener(new OnCompletionListener() {
							
							@Override
							public void onCompletion(MediaPlayer mPlayerWrong) {
									mPlayerWrong.release();
							}
						});						
					}
					
					Toast.makeText(Game.this, "Not enough coins!", Toast.LENGTH_SHORT).show();
				} else{
					
					// When every visible slot is already filled, exposeLetter has no empty slot to
					// use, so the reveal is refused before any coins are taken.
					if (letters + exposedLetterCount == ansLength){
						
						if (volume.equals("1")){
							mPlayerWrong = MediaPlayer.create(Game.this, R.raw.wrong_word);
							mPlayerWrong.start();
							mPlayerWrong.setOnCompletionListener(new OnCompletionListener() {
								
								@Override
								public void onCompletion(MediaPlayer mPlayerWrong) {
										mPlayerWrong.release();
								}
							});						
						}
						
						Toast.makeText(Game.this, "Not enough space!", Toast.LENGTH_SHORT).show();
					} else{
						if (volume.equals("1")){
							MediaPlayer mPlayer;
							mPlayer = MediaPlayer.create(Game.this, R.raw.chimes);
							mPlayer.start();
							mPlayer.setOnCompletionListener(MediaPlayer::release);
						}
						
						exposeLetter();
						
						 score = totalCoins - 10;
						 tvScore.setText(String.valueOf(score));
						 
						 SharedPreferences.Editor prefsEditor = myPrefs.edit();
						 prefsEditor.putInt("SCORE", score);
						 prefsEditor.commit();				
						 
						 // A reveal can fill the last empty slot, so the answer is checked right
						 // after the new total is saved.
						 checkAns();
					}
					
					
				}
				
				dialog.dismiss();
			}
		});
        
        rlRemoveLetters.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) { 
				// The removal can be bought only once per question. callNextActivity clears the
				// saved flag when the question ends.
				if(removeLetterClick == true){
					
					if (volume.equals("1")){
						mPlayerWrong = MediaPlayer.create(Game.this, R.raw.wrong_word);
						mPlayerWrong.start();
						mPlayerWrong.setOnCompletionListener(new OnCompletionListener() {
							
							@Override
							public void onCompletion(MediaPlayer mPlayerWrong) {
									mPlayerWrong.release();
							}
						});
					}
					
					Toast.makeText(Game.this, "Already Removed!", Toast.LENGTH_SHORT).show();
				} else{
					int totalCoins = Integer.valueOf(tvScore.getText().toString());
					
					if(totalCoins <= 20 && totalCoins != 20){
						
						if (volume.equals("1")){
							mPlayerWrong = MediaPlayer.create(Game.this, R.raw.wrong_word);
							mPlayerWrong.start();
							mPlayerWrong.setOnCompletionListener(new OnCompletionListener() {
								
								@Override
								public void onCompletion(MediaPlayer mPlayerWrong) {
										mPlayerWrong.release();
								}
							});						
						}
						
						Toast.makeText(Game.this, "Not enough coins!", Toast.LENGTH_SHORT).show();
					} else{
						if (volume.equals("1")){
							MediaPlayer mPlayer;
							mPlayer = MediaPlayer.create(Game.this, R.raw.chimes);
							mPlayer.start();
							mPlayer.setOnCompletionListener(MediaPlayer::release);
						}
						
						// The flag is saved together with the new score, so a restored question
						// repeats the removal in newQuestion.
						removeLetters();
						 score = totalCoins - 20;
						 tvScore.setText(String.valueOf(score));
						 
						 SharedPreferences.Editor prefsEditor = myPrefs.edit();
						 prefsEditor.putInt("SCORE", score);	
						 prefsEditor.putBoolean("REMOVELETTER_CLICK", true);	
						 prefsEditor.commit();	
						 
						 removeLetterClick = true;
					}	
					
				}
				
				dialog.dismiss();
			}
		}); 
        
        rlSolvePuzzle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) { 
				int totalCoins = Integer.valueOf(tvScore.getText().toString());
				
				if(totalCoins <= 30 && totalCoins != 30){
					
					if (volume.equals("1")){
						mPlayerWrong = MediaPlayer.create(Game.this, R.raw.wrong_word);
						mPlayerWrong.start();
						mPlayerWrong.setOnCompletionListener(new OnCompletionListener() {
							
							@Override
							public void onCompletion(MediaPlayer mPlayerWrong) {
									mPlayerWrong.release();
							}
						});						
					}
					
					Toast.makeText(Game.this, "Not enough coins!", Toast.LENGTH_SHORT).show();
				} else{
					if (volume.equals("1")){
						MediaPlayer mPlayer;
						mPlayer = MediaPlayer.create(Game.this, R.raw.chimes);
						mPlayer.start();
						mPlayer.setOnCompletionListener(MediaPlayer::release);
					}
					
					 // The price is saved before solvePuzzle runs; solvePuzzle then adds this
					 // question's reward to the reduced score and saves it again.
					 score = totalCoins - 30;
					 tvScore.setText(String.valueOf(score));
					 
					 SharedPreferences.Editor prefsEditor = myPrefs.edit();
					 prefsEditor.putInt("SCORE", score);	
					 prefsEditor.commit();						 
					 
					 solvePuzzle();
				}
			
				dialog.dismiss();
			}
		});
        
       
        
        // Claiming adds 15 to the total, disables the button and stores today's date. The check
        // above uses that date to keep the button disabled for the rest of the day.
        ivFreeCoins.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View view) {
            	ivFreeCoins.setImageResource(R.drawable.free_coins_disactive);
            	
            	ivFreeCoins.setEnabled(false);
            	
            	CharSequence openedTime = DateFormat.format("MM/dd/yyyy", new Date());
            			
            	int totalCoins = Integer.valueOf(tvScore.getText().toString());
				 score = totalCoins + 15;
				 tvScore.setText(String.valueOf(score));
				  
                 SharedPreferences.Editor prefsEditor = myPrefs.edit();
                 prefsEditor.putInt("SCORE", score);
                 prefsEditor.putString("BUTTON_CLICK_TIME", openedTime.toString());
                 prefsEditor.commit();             	
            	
            }
            
        });
	}
	
	/**
	 * This fills the first empty slot with the answer's letter for that same position. It appends
	 * the letter and its 1-based slot number to the two parallel lists that newQuestion reads
	 * back.
	 */
	public void exposeLetter(){
		// Slots filled by the player's own taps count as filled, so a reveal can land after them.
		// For answer "CAT" with a tapped letter in slot 1, the reveal puts 'A' into slot 2.
		if (tvAns1.getText().toString().equals("")){
			 tvAns1.setText(String.valueOf(ans.charAt(0)));
			 tvAns1.setEnabled(false);
			 exposedLetter = exposedLetter + "," + String.valueOf(ans.charAt(0));
			 elPosition = elPosition + "," + "1";
		} else if (tvAns2.getText().toString().equals("")){
			 tvAns2.setText(String.valueOf(ans.charAt(1)));
			 tvAns2.setEnabled(false);
			 exposedLetter = exposedLetter + "," + String.valueOf(ans.charAt(1));
			 elPosition = elPosition + "," + "2";
		} else if (tvAns3.getText().toString().equals("")){
			 tvAns3.setText(String.valueOf(ans.charAt(2)));
			 tvAns3.setEnabled(false);
			 exposedLetter = exposedLetter + "," + String.valueOf(ans.charAt(2));
			 elPosition = elPosition + "," + "3";
		} else if (tvAns4.getText().toString().equals("")){
			 tvAns4.setText(String.valueOf(ans.charAt(3)));
			 tvAns4.setEnabled(false);
			 exposedLetter = exposedLetter + "," + String.valueOf(ans.charAt(3));
			 elPosition = elPosition + "," + "4";
		} else if (tvAns5.getText().toString().equals("")){
			 tvAns5.setText(String.valueOf(ans.charAt(4)));
			 tvAns5.setEnabled(false);
			 exposedLetter = exposedLetter + "," + String.valueOf(ans.charAt(4));
			 elPosition = elPosition + "," + "5";
		} else if (tvAns6.getText().toString().equals("")){
			 tvAns6.setText(String.valueOf(ans.charAt(5)));
			 tvAns6.setEnabled(false);
			 exposedLetter = exposedLetter + "," + String.valueOf(ans.charAt(5));
			 elPosition = elPosition + "," + "6";
		} else if (tvAns7.getText().toString().equals("")){
			 tvAns7.setText(String.valueOf(ans.charAt(6)));
			 tvAns7.setEnabled(false);
			 exposedLetter = exposedLetter + "," + String.valueOf(ans.charAt(6));
			 elPosition = elPosition + "," + "7";
		} else if (tvAns8.getText().toString().equals("")){
			 tvAns8.setText(String.valueOf(ans.charAt(7)));
			 tvAns8.setEnabled(false);
			 exposedLetter = exposedLetter + "," + String.valueOf(ans.charAt(7));
			 elPosition = elPosition + "," + "8";
		} else if (tvAns9.getText().toString().equals("")){
			 tvAns9.setText(String.valueOf(ans.charAt(8)));
			 tvAns9.setEnabled(false);
			 exposedLetter = exposedLetter + "," + String.valueOf(ans.charAt(8));
			 elPosition = elPosition + "," + "9";
		} else if (tvAns10.getText().toString().equals("")){
			 tvAns10.setText(String.valueOf(ans.charAt(9)));
			 tvAns10.setEnabled(false);
			 exposedLetter = exposedLetter + "," + String.valueOf(ans.charAt(9));
			 elPosition = elPosition + "," + "10";
		}
		exposedLetterCount++;
		
		 // The three values are saved together so that newQuestion can put the revealed letters
		 // back after the screen is recreated.
		 SharedPreferences.Editor prefsEditor = myPrefs.edit();
		 prefsEditor.putString("ExposedLetter", exposedLetter);
		 prefsEditor.putString("ElPosition", elPosition);
		 prefsEditor.putInt("ExposedLetterCount", exposedLetterCount);
		 prefsEditor.commit();		    	 
	}

	HashMap<String, Integer> hmOccurences = new HashMap<String, Integer>();
	
	/**
	 * Hides every option tile except those needed to spell the answer plus up to two random
	 * others. hmOccurences counts each answer letter. Scanning the tiles in order keeps a tile
	 * while its letter's count is above zero and lowers that count; tiles whose letter is absent
	 * from the answer become extras. Surplus copies of an answer letter are neither kept nor
	 * extras, so they are hidden. For "TOOT" with tiles T,O,O,O,T,X,Y, the third O is hidden and
	 * both T's and two O's stay.
	 */
	public void removeLetters(){
		hmOccurences.clear();
		ArrayList<TextView> selectedTvs = new ArrayList<TextView>();
		ArrayList<TextView> extraTvs = new ArrayList<TextView>();
		List<Integer> indexCheck = new ArrayList<Integer>();
		
		for(int i=0;i<ansLength;i++){
			String p = String.valueOf(ans.charAt(i));
			if(hmOccurences.containsKey(p)){
				hmOccurences.put(p, hmOccurences.get(p)+1);
			} else{
				hmOccurences.put(p, 1);
			}
		}
//		keep the options needed for the answer, collect the rest as extras
		for(int i=0; i<tvsOptions.size();i++){
			String letter = tvsOptions.get(i).getText().toString();
			if(!hmOccurences.containsKey(letter)){
				extraTvs.add(tvsOptions.get(i));
			} else{
				if(hmOccurences.get(letter)>0){
					hmOccurences.put(letter, hmOccurences.get(letter)-1);
					selectedTvs.add(tvsOptions.get(i));
				}
			}
		}
		
		Collections.shuffle(extraTvs);
		Random randomGenerator = new Random(); 
		// A repeated index is drawn again. With fewer than two entries in extraTvs, all of them are
		// kept.
		for(int i=0;i<2 && i<extraTvs.size();i++){
			int index = randomGenerator.nextInt(extraTvs.size());
			if(indexCheck.contains(index)){
				i--;
				continue;
			} else{
				indexCheck.add(index);
			}
			
			selectedTvs.add(extraTvs.get(index));
		}
		
		// Kept options are shown again, except those already placed in the answer row.
		for(int i=0; i<tvsOptions.size(); i++){
			if(!(selectedTvs.contains(tvsOptions.get(i)))){
				tvsOptions.get(i).setVisibility(View.INVISIBLE);
			} else if(!hm.containsValue(tvsOptions.get(i))){
				tvsOptions.get(i).setVisibility(View.VISIBLE);
			}
		}
		
	}

	/**
	 * Finishes the question as solved through the paid help. It plays the success sound when
	 * volume is "1", marks the record through db.updateStatus, and adds the reward only when the
	 * returned status is "CLOSED". A reward of 0 is raised to 1, and any other status sets coins
	 * to -1, which is passed to Correct as COINS. With two lifted covers the reward is 3, so a
	 * score of 40 after paying becomes 43.
	 */
	public void solvePuzzle()
	{
		if (volume.equals("1")){
			mPlayerSuccess.start();
			mPlayerSuccess.setOnCompletionListener(new OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mPlayerSuccess) {
						mPlayerSuccess.release();
				}
			});						
		}
		finalAns = "";
		String status = db.updateStatus(recordId);        		
		if (coins == 0){
			coins = 1;  			
		}
		
		if (status.equals("CLOSED")){
			score = score + coins;
		} else {
			coins = -1;
		}
		
		 SharedPreferences.Editor prefsEditor = myPrefs.edit();
		 prefsEditor.putInt("SCORE", score);
		 prefsEditor.commit();	
			
		resultActivity();
	}

	/**
	 * Runs only when every visible slot is filled. It joins the trimmed text of all ten slots and
	 * compares the result with ans exactly, so case matters and slots beyond ansLength must be
	 * empty for a match.
	 */
	public void checkAns(){
		if(letters + exposedLetterCount == ansLength){
			 finalAns = tvAns1.getText().toString().trim()
					+ tvAns2.getText().toString().trim()
					+ tvAns3.getText().toString().trim()
					+ tvAns4.getText().toString().trim()
					+ tvAns5.getText().toString().trim()
					+ tvAns6.getText().toString().trim()
					+ tvAns7.getText().toString().trim()
					+ tvAns8.getText().toString().trim()
					+ tvAns9.getText().toString().trim()
					+ tvAns10.getText().toString().trim();
			 
			 if(finalAns.equals(ans)){
				 
				 if (volume.equals("1")){
					 mPlayerSuccess.start();
					 mPlayerSuccess.setOnCompletionListener(new OnCompletionListener() {
							
							@Override
							public void onCompletion(MediaPlayer mPlayerSuccess) {
									mPlayerSuccess.release();
							}
					});						
				}
				 
				 finalAns = "";
				 // The reward rules match solvePuzzle: a reward of 0 becomes 1, and it is added to
				 // score only when updateStatus returns "CLOSED"; otherwise coins becomes -1.
				 String status = db.updateStatus(recordId);
				 llAns.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.green));
				 if (coins == 0){
		             coins = 1;  			
			     }	        		   
				      
			     if (status.equals("CLOSED")){
					  score = score + coins;
				 } else {
					  coins = -1;
				 }        		   
					
				
				 
				 SharedPreferences.Editor prefsEditor = myPrefs.edit();
				 prefsEditor.putInt("SCORE", score);
				 prefsEditor.commit();		  
				
					// The result screen opens after an 800 ms pause on a background thread, while
					// the green row and success sound play. resultActivity is then posted back to
					// the UI thread with runOnUiThread.
					Thread t = new Thread() {
			     	    public void run() {
			     	        try {
			     	            sleep(800);
			     	        } catch (Exception e) {
			     	        }
			     	        runOnUiThread(new ResultActivityRunnable());
			     	    }
			     	    
			     	   class ResultActivityRunnable implements Runnable{					
							@Override
							public void run() {
								resultActivity();
							}
			     	   }
			     	};
			     	t.start();
				
			 } else {
				 if (volume.equals("1")){
					 mPlayerWrong = MediaPlayer.create(this, R.raw.wrong_word);
					 mPlayerWrong.start();
					 mPlayerWrong.setOnCompletionListener(new OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer mPlayerWrong) {
								mPlayerWrong.release();
						}
					 });						
				}
				 
				 // A mismatch only turns the row red and leaves the letters in place. The next tap
				 // on a slot restores the black_t background.
				 llAns.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.red_t));
			 }
		}
	}

	/**
	 * Both branches lead to callNextActivity, so a record id that divides by five takes the same
	 * path as any other.
	 */
	public void resultActivity (){
		if (shadowSpellBean.getId() % 5 != 0){
			
				callNextActivity();		
			
		} else {
		
			callNextActivity();
			
	    }
	}

	/**
	 * Clears every saved setting of the question (covers, revealed letters, removal flag) before
	 * leaving, so the next newQuestion starts clean while the score is kept. Correct receives the
	 * picture, the answer, the id and the reward. Its RESULT_OK for request code 1 drives
	 * onActivityResult. When id is 225, this screen finishes right after starting Correct.
	 */
	private void callNextActivity() {
		 SharedPreferences.Editor prefsEditor = myPrefs.edit();
		 prefsEditor.putString("hideImages", "0");
		 prefsEditor.putString("ExposedLetter", "");
		 prefsEditor.putString("ElPosition", "");
		 prefsEditor.putInt("ExposedLetterCount", 0);
		 prefsEditor.putBoolean("REMOVELETTER_CLICK", false);
		 prefsEditor.commit();	
		 
		 Intent i = new Intent(Game.this, Correct.class);
		 i.putExtra("IMAGE_ID", imageId);
		 i.putExtra("IMAGE_NAME", ans);
		 i.putExtra("ID", id);
		 i.putExtra("COINS", coins);
		 startActivityForResult(i, 1);
		 
		 if (id == 225){
			 finish();
		 }
	}
	
	/**
	 * While any slot is free, a tapped option tile moves into the first empty answer slot. The
	 * tile is hidden, recorded in hm under that slot's index so it can be put back, counted in
	 * letters, and then the answer is checked. Revealed slots already hold text, so they are
	 * skipped: with answer length 4 and slot 2 revealed, taps fill slots 1, 3 and 4. Once the
	 * slots are full, further taps do nothing.
	 */
	class MyTextClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if(letters + exposedLetterCount < ansLength){
				
				if (volume.equals("1")){
				 mPlayerBtnClick = MediaPlayer.create(Game.this, R.raw.click);
				 mPlayerBtnClick.start();
				 mPlayerBtnClick.setOnCompletionListener(new OnCompletionListener() {
						
					 @Override
					 public void onCompletion(MediaPlayer mPlayerBtnClick) {
							mPlayerBtnClick.release();
					 }
				});	
				
				}
				TextView tv = (TextView) v;				
				selectedLetter = tv.getText().toString();
				
				 	if (tvAns1.getText().toString().equals("")){
						 tvAns1.setText(selectedLetter);
						 tv.setVisibility(View.INVISIBLE);
						 hm.put(0, tv);
						 letters++;
					} else if (tvAns2.getText().toString().equals("")){
						 tvAns2.setText(selectedLetter);
						 tv.setVisibility(View.INVISIBLE);
						 hm.put(1, tv);
						 letters++;
					} else if (tvAns3.getText().toString().equals("")){
						 tvAns3.setText(selectedLetter);
						 tv.setVisibility(View.INVISIBLE);
						 hm.put(2, tv);
						 letters++;
					} else if (tvAns4.getText().toString().equals("")){
						 tvAns4.setText(selectedLetter);
						 tv.setVisibility(View.INVISIBLE);
						 hm.put(3, tv);
						 letters++;
					} else if (tvAns5.getText().toString().equals("")){
						 tvAns5.setText(selectedLetter);
						 tv.setVisibility(View.INVISIBLE);
						 hm.put(4, tv);
						 letters++;
					} else if (tvAns6.getText().toString().equals("")){
						 tvAns6.setText(selectedLetter);
						 tv.setVisibility(View.INVISIBLE);
						 hm.put(5, tv);
						 letters++;
					} else if (tvAns7.getText().toString().equals("")){
						 tvAns7.setText(selectedLetter);
						 tv.setVisibility(View.INVISIBLE);
						 hm.put(6, tv);
						 letters++;
					} else if (tvAns8.getText().toString().equals("")){
						 tvAns8.setText(selectedLetter);
						 tv.setVisibility(View.INVISIBLE);
						 hm.put(7, tv);
						 letters++;
					} else if (tvAns9.getText().toString().equals("")){
						 tvAns9.setText(selectedLetter);
						 tv.setVisibility(View.INVISIBLE);
						 hm.put(8, tv);
						 letters++;
					} else if (tvAns10.getText().toString().equals("")){
						 tvAns10.setText(selectedLetter);
						 tv.setVisibility(View.INVISIBLE);
						 hm.put(9, tv);
						 letters++;
					}
					
				 checkAns();
				
			}
		}
	}
	
	/**
	 * Tapping a filled slot empties it, shows its tile again and lowers letters. The hm entry is
	 * replaced by a new unattached TextView instead of being removed, so removeLetters'
	 * containsValue test no longer treats that tile as placed. Revealed slots are disabled, so
	 * their taps do not reach this listener. Tapping an empty slot only resets the row background.
	 */
	class MyAnsClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			TextView tv1 = (TextView) v;
			llAns.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.black_t));
			if(!tv1.getText().toString().equals("")){
				if (volume.equals("1")){
					mPlayerBtnClick = MediaPlayer.create(Game.this, R.raw.click);
				    mPlayerBtnClick.start();
				    mPlayerBtnClick.setOnCompletionListener(new OnCompletionListener() {
						
				        @Override
				        public void onCompletion(MediaPlayer mPlayerBtnClick) {
							mPlayerBtnClick.release();
				        }
					});	
							
				}
				
				if(tv1 == tvAns1){
					if(hm.containsKey(0)){
						hm.get(0).setVisibility(View.VISIBLE);
						hm.put(0, new TextView(Game.this));
					}
					tvAns1.setText("");
					letters--;
				}else if(tv1 == tvAns2){
					if(hm.containsKey(1)){
						hm.get(1).setVisibility(View.VISIBLE);
						hm.put(1, new TextView(Game.this));
					}
					tvAns2.setText("");
					letters--;
				}else if(tv1 == tvAns3){
					if(hm.containsKey(2)){
						hm.get(2).setVisibility(View.VISIBLE);
						hm.put(2, new TextView(Game.this));
					}
					tvAns3.setText("");
					letters--;
				}else if(tv1 == tvAns4){
					if(hm.containsKey(3)){
						hm.get(3).setVisibility(View.VISIBLE);
						hm.put(3, new TextView(Game.this));
					}
					tvAns4.setText("");
					letters--;
				}else if(tv1 == tvAns5){
					if(hm.containsKey(4)){
						hm.get(4).setVisibility(View.VISIBLE);
						hm.put(4, new TextView(Game.this));
					}
					tvAns5.setText("");
					letters--;
				}else if(tv1 == tvAns6){
					if(hm.containsKey(5)){
						hm.get(5).setVisibility(View.VISIBLE);
						hm.put(5, new TextView(Game.this));
					}
					tvAns6.setText("");
					letters--;
				}else if(tv1 == tvAns7){
					if(hm.containsKey(6)){
						hm.get(6).setVisibility(View.VISIBLE);
						hm.put(6, new TextView(Game.this));
					}
					tvAns7.setText("");
					letters--;
				}else if(tv1 == tvAns8){
					if(hm.containsKey(7)){
						hm.get(7).setVisibility(View.VISIBLE);
						hm.put(7, new TextView(Game.this));
					}
					tvAns8.setText("");
					letters--;
				}else if(tv1 == tvAns9){
					if(hm.containsKey(8)){
						hm.get(8).setVisibility(View.VISIBLE);
						hm.put(8, new TextView(Game.this));
					}
					tvAns9.setText("");
					letters--;
				}else if(tv1 == tvAns10){
					if(hm.containsKey(9)){
						hm.get(9).setVisibility(View.VISIBLE);
						hm.put(9, new TextView(Game.this));
					}
					tvAns10.setText("");
					letters--;
				}
			}
		}
	}
	
	/**
	 * Lifting a cover costs one coin of this question's reward and hides both the cover and its
	 * layout. It also appends ",n" to hideImages so visibiltyView can hide the same cover after a
	 * restart; lifting covers 2 and then 4 saves "0,2,4".
	 */
	class MyCoinsImageClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			ImageView iv = (ImageView) v;
			if (volume.equals("1")){
			// mPlayerClickLetters is created once per question in newQuestion and is reused for
			// every cover lifted on that question.
			mPlayerClickLetters.start();
			}
			coins--;
			iv.setVisibility(View.INVISIBLE);
			SharedPreferences.Editor prefsEditor = myPrefs.edit();
			if (iv == iv1){
				hideImages = hideImages + ",1";
				prefsEditor.putString("hideImages", hideImages);
				ll11.setVisibility(View.INVISIBLE);	
			} else if (iv == iv2){
				hideImages = hideImages + ",2";
				prefsEditor.putString("hideImages", hideImages);
				ll22.setVisibility(View.INVISIBLE);	
			} else if (iv == iv3){
				hideImages = hideImages + ",3";
				prefsEditor.putString("hideImages", hideImages);
				ll33.setVisibility(View.INVISIBLE);	
			} else if (iv == iv4){
				hideImages = hideImages + ",4";
				prefsEditor.putString("hideImages", hideImages);
				ll44.setVisibility(View.INVISIBLE);	
			}
			prefsEditor.commit();				
		}
	}

	/**
	 * Plays the menu sound when volume is "1" and opens the rules dialog again. Tapping OK there
	 * saves OKPRESSED as true once more.
	 */
	class RulesButtonClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {		
			if (volume.equals("1")){
				MediaPlayer mPlayer = MediaPlayer.create(Game.this, R.raw.menu_open);
				mPlayer.start();
				mPlayer.setOnCompletionListener(MediaPlayer::release);
			}
				
			rulesDialog();
		}
		
	}
	
	/**
	 * Plays the menu sound when volume is "1" and opens the help dialog, whose helps read and
	 * spend the total shown in tvScore.
	 */
	class HelpButtonClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			
			if (volume.equals("1")){
				MediaPlayer mPlayer = MediaPlayer.create(Game.this, R.raw.menu_open);
				mPlayer.start();
				mPlayer.setOnCompletionListener(MediaPlayer::release);
			}
			helpDialog();
		}
		
	}
	
	class ScoreTextClickListener implements View.OnClickListener{
		@Override
		public void onClick(View view){
		}
	}
	
	class ScoreImageClickListener implements View.OnClickListener{
		@Override
		public void onClick(View view){
		}
	}

}
