/*
 * Hosts the game's home and play screens as fragments in one container and switches between them.
 * onCreate sets up crash reporting, ads, dice sprite bitmaps and shared tools, then puts the home
 * fragment in the container. GamePlayShow hides home and adds the play fragment with the chosen
 * player map. addGameHomePage removes play and shows home again. The back key is routed by the
 * isVisible flags of both fragments; this class sets only home's flag, on each switch. Two static
 * helpers close the soft keyboard.
 */
package com.pelvidor.gamer.ludomaster;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.pelvidor.gamer.ludomaster.gameheart.GameHome;
import com.pelvidor.gamer.ludomaster.gameheart.GamePlay;
import com.pelvidor.gamer.ludomaster.utils.CommonTools;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

public class GameActivity extends AppCompatActivity {

    public Context context;

    private static final String TAG = "GameActivity";

    public InterstitialAd mInterstitialAd;
    public GameHome gameHome;
    public GamePlay gamePlay;
    /**
     * Holds four dice sprite sheets, filled by initialize() in the order its four resources are
     * loaded. The instance initializer sizes the array before onCreate runs.
     */
    public Bitmap[] mDiceRollSprite;

    {
        mDiceRollSprite = new Bitmap[4];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_game);
        // Must come before initialize(), which loads the dice bitmaps through this field and would
        // throw a NullPointerException if it were still null.
        this.context = this;

        MobileAds.initialize(this, getString(R.string.admob_app_id));
        // The interstitial is only created and given its unit id here; the public field lets other
        // code reach it.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_inter_id));
        initialize();

        CommonTools.initialize(this);

        // Both fragments are built once and kept for the activity's life; the switch methods below
        // reuse these same instances.
        gamePlay = new GamePlay();

        gameHome = new GameHome();

        hideKeyboard(GameActivity.this);

        // Replace puts home into the container first. It is also pushed on the back stack, but the
        // overridden onBackPressed below does not call super, so the back key does not pop it.
        FragmentTransaction gameHomeTransaction = getSupportFragmentManager().beginTransaction();
        gameHomeTransaction.replace(R.id.fragment_container,gameHome);
        gameHomeTransaction.addToBackStack(null);
        gameHomeTransaction.commit();

    }

    public void addGameHomePage(){

        // The flag is set so the next back press goes to home. gamePlay is removed rather than
        // hidden, so GamePlayShow adds it again each time.
        gameHome.isVisible=true;
        hideKeyboard(GameActivity.this);
        FragmentTransaction gameHomeTransaction = getSupportFragmentManager().beginTransaction();
        gameHomeTransaction.remove(gamePlay);
        gameHomeTransaction.show(gameHome);
        gameHomeTransaction.commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonTools.onImmerseMode(this);
    }

    public void GamePlayShow(HashMap<String,String> playerMap) {

        // The play view is built and the player names loaded before the fragment is added, so the
        // fragment has its data when the transaction runs.
        gamePlay.createGamePlayView(context);

        hideKeyboard(GameActivity.this);

        FragmentTransaction gameHomeTransaction = getSupportFragmentManager().beginTransaction();
        gamePlay.loadPlayerNamesWithBot(playerMap);
        gameHomeTransaction.hide(gameHome);
        gameHomeTransaction.add(R.id.fragment_container,gamePlay);
        // Cleared so onBackPressed stops routing to home; gamePlay's own flag is not set in this
        // class.
        gameHome.isVisible=false;
        gameHomeTransaction.commit();

    }

    private void initialize() {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The cast needs each resource to decode as a BitmapDrawable; any other drawable type
        // throws ClassCastException here.
        mDiceRollSprite[0] =  ((BitmapDrawable)context.getResources().getDrawable(R.drawable.dice_spread_sheet_r)).getBitmap();
        mDiceRollSprite[1] =  ((BitmapDrawable)context.getResources().getDrawable(R.drawable.dice_spread_sheet_b)).getBitmap();
        mDiceRollSprite[2] =  ((BitmapDrawable)context.getResources().getDrawable(R.drawable.dice_spread_sheet_g)).getBitmap();
        mDiceRollSprite[3] =  ((BitmapDrawable)context.getResources().getDrawable(R.drawable.dice_spread_sheet_y)).getBitmap();
    }

    @Override
    public void onBackPressed() {

        // Home takes precedence when both flags are true. When neither is true the press does
        // nothing, since super.onBackPressed is not called.
        if (gameHome.isVisible) {
            gameHome.onBackPressed();
        } else if (gamePlay.isVisible) {
            gamePlay.onBackPressed();
        }

    }

    public static void hideKeyboard(Activity activity) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Uses the given view's window token instead of the focused view, so the caller picks which
     * window's keyboard to close.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
