/*
 * Shows the home menu and routes its buttons: the two play buttons open player-setup popups for a
 * game with bots or one between people, and the others share the game, open its store page or show
 * the rules panel. Back presses close whatever is open, checking the people popup, the bot popup
 * and the rules panel in that order. With nothing open, back either shows the interstitial ad once
 * or closes the activity. The fragment reads its ad object from the hosting GameActivity, so it
 * only works inside that activity.
 */
package com.pelvidor.gamer.ludomaster.gameheart;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.pelvidor.gamer.ludomaster.GameActivity;
import com.pelvidor.gamer.ludomaster.R;
import com.pelvidor.gamer.ludomaster.customview.PlayerInfoPopupView;
import com.pelvidor.gamer.ludomaster.utils.CommonTools;

public class GameHome extends Fragment implements View.OnClickListener {

    private static final String TAG = GameHome.class.getSimpleName();
    public boolean isVisible = false;
    private boolean isAdShowed = false;
    public Context context;
    public GameActivity gameActivity;
    PlayerInfoPopupView multiPlayerPopupView;
    PlayerInfoPopupView multiPlayerPopupViewBot;
    public View gameView;
    private View ruleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getContext();
        // The host must be a GameActivity; any other host throws ClassCastException here.
        gameActivity = (GameActivity) context;
        // Reset on each view creation, so a recreated home screen offers the ad again before exit.
        isAdShowed = false;
        gameView = inflater.inflate(R.layout.game_home_layout, container, false);
        ruleView = gameView.findViewById(R.id.popup_rule);
        // Preloads the interstitial so that it can be ready by the time back is pressed.
        if (!gameActivity.mInterstitialAd.isLoaded()) {
            gameActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
        createGamePlayView();
        isVisible = true;

        return gameView;
    }

    public void createGamePlayView() {

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The fixed screen size from CommonTools overrides the MATCH_PARENT values set just above.
        params.width = CommonTools.SCREEN_WIDTH;
        params.height = CommonTools.SCREEN_HEIGHT;
        gameView.setLayoutParams(params);

        gameView.findViewById(R.id.single_image_v).setOnClickListener(this);
        gameView.findViewById(R.id.mulit_p_image_v).setOnClickListener(this);
        gameView.findViewById(R.id.share_image_v).setOnClickListener(this);
        gameView.findViewById(R.id.rate_image_v).setOnClickListener(this);
        gameView.findViewById(R.id.rule_image_v).setOnClickListener(this);

        // Both popups share one container; the people popup is added last, so it draws above the
        // bot popup.
        multiPlayerPopupViewBot = new PlayerInfoPopupView(context, true);
        ((RelativeLayout) gameView.findViewById(R.id.popup_view)).addView(multiPlayerPopupViewBot.getView());

        multiPlayerPopupView = new PlayerInfoPopupView(context, false);
        ((RelativeLayout) gameView.findViewById(R.id.popup_view)).addView(multiPlayerPopupView.getView());

    }

    @Override
    public void onClick(View viewc) {

        int id = viewc.getId();
        switch (id) {
            case R.id.single_image_v:
                multiPlayerPopupViewBot.showDialog();
                break;
            case R.id.mulit_p_image_v:
                multiPlayerPopupView.showDialog();
                break;
            case R.id.share_image_v:
                openShareAlertDialog();
                break;
            case R.id.rate_image_v:
                openRateAlertDialog();
                break;
            case R.id.rule_image_v:
                showRuleDialog();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        CommonTools.onImmerseMode(getActivity());
    }

    public void openShareAlertDialog() {


        String SHARE_MSG = "I want to share this awesome Ludo game.\n" + "http://play.google.com/store/apps/details?id=com.pelvidor.gamer.ludomaster";

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(android.content.Intent.EXTRA_TEXT, SHARE_MSG);
        startActivity(Intent.createChooser(share, "Ludo Master"));

    }

    public void openRateAlertDialog() {

        Uri uri = Uri.parse("market://details?id=com.pelvidor.gamer.ludomaster");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // These flags open the store in its own task and keep it out of the back history.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Reached when no app handles the market scheme; the web page for the same game opens
            // instead.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.pelvidor.gamer.ludomaster")));
        }

    }

    public void onBackPressed() {

        if (multiPlayerPopupView.isShown()) {

            multiPlayerPopupView.dismissDialog();

        } else if (multiPlayerPopupViewBot.isShown()) {

            multiPlayerPopupViewBot.dismissDialog();

        } else if (isShownRule()) {

            dismissRuleDialog();

        } else {

            // The first back press with a loaded ad shows the ad, and the next one closes the
            // activity; with no ad loaded, back closes the activity at once.
            if (isAdShowed) {

                gameActivity.finish();

            } else if (gameActivity.mInterstitialAd.isLoaded()) {
                gameActivity.mInterstitialAd.show();
                isAdShowed = true;

            } else {

                gameActivity.finish();

            }

        }

    }

    public void showRuleDialog() {

        ruleView.setVisibility(View.VISIBLE);
    }

    public void dismissRuleDialog() {

        ruleView.setVisibility(View.GONE);
    }

    public boolean isShownRule() {

        return ruleView.getVisibility() == View.VISIBLE;
    }
}
