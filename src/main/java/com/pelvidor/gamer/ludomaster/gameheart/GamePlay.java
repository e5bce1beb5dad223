/*
 * Hosts the board screen and wires it to a LudoController. Calls must come in order:
 * createGamePlayView inflates the layout and builds the controller, loadPlayerNames or
 * loadPlayerNamesWithBot then labels each seat and registers its tokens with the controller, and
 * only after that may onCreateView run, which starts the first turn and loads ads. Back toggles a
 * confirm popup whose yes button leaves for the home page. showGameOver shows a banner and returns
 * home after five seconds.
 */
package com.pelvidor.gamer.ludomaster.gameheart;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelvidor.gamer.ludomaster.GameActivity;
import com.pelvidor.gamer.ludomaster.R;
import com.pelvidor.gamer.ludomaster.utils.CommonTools;

import java.util.ArrayList;
import java.util.HashMap;

public class GamePlay extends Fragment implements View.OnClickListener {

    private static final String TAG = GamePlay.class.getSimpleName();
    public Context context;
    public boolean isVisible = false;
    public View gameView;
    public GameActivity gameActivity;
    public LudoController ludoController;
    public View ludoBoardView;
    public ArrayList<TextView> textViews;
    /**
     * Set back to 0 by both name loaders and raised once for each labeled seat.
     */
    public int playerCount = 0;
    public LinearLayout backPopupView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getContext();
        isVisible = true;
        // Starts play; the view and controller must already exist from createGamePlayView, which
        // has to run before this fragment is shown.
        ludoController.nextTurn(false);

        AdView mAdView = (AdView) gameView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // Preloads the interstitial that openHomePage may show when leaving.
        if (!((GameActivity) context).mInterstitialAd.isLoaded()) {
            ((GameActivity) context).mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

        GameActivity.hideKeyboardFrom(context , gameView);
        return gameView;
    }

    @Override
    public void onResume() {
        super.onResume();

        CommonTools.onImmerseMode(getActivity());
    }

    public void createGamePlayView(Context context) {

        this.context = context;
        // Inflated without a parent; onCreateView returns this same view instead of inflating a
        // new one.
        gameView = View.inflate(context, R.layout.game_play_layout, null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = CommonTools.SCREEN_WIDTH;
        params.height = CommonTools.SCREEN_HEIGHT;
        gameView.setLayoutParams(params);

        backPopupView = (LinearLayout) gameView.findViewById(R.id.popup_view);
        gameView.findViewById(R.id.pos_bt_view).setOnClickListener(GamePlay.this);
        gameView.findViewById(R.id.neg_bt_view).setOnClickListener(GamePlay.this);

        ludoBoardView = gameView.findViewById(R.id.ludo_board_view);

        textViews = new ArrayList<>();
        textViews.add(((TextView) gameView.findViewById(R.id.play_name_tv_1)));// 0 red
        textViews.add(((TextView) gameView.findViewById(R.id.play_name_tv_2)));// 1 blue
        textViews.add(((TextView) gameView.findViewById(R.id.play_name_tv_3)));// 2 green
        textViews.add(((TextView) gameView.findViewById(R.id.play_name_tv_4)));// 3 yellow

        // Built last, because the controller is handed this fragment and its view.
        ludoController = new LudoController(context,gameView,GamePlay.this);

    }

    public void loadPlayerNames(HashMap<String, String> playerName) {
        // Seats are loaded red, yellow, blue, green, so the controller receives players in that
        // order, not in index order.
        playerCount =0;

        if (playerName.get("red") != null) setPlayerName(0, playerName.get("red"), false);
        if (playerName.get("yellow") != null) setPlayerName(3, playerName.get("yellow"), false);
        if (playerName.get("blue") != null) setPlayerName(1, playerName.get("blue"), false);
        if (playerName.get("green") != null) setPlayerName(2, playerName.get("green"), false);

    }

    public void loadPlayerNamesWithBot(HashMap<String, String> playerName) {
        // loadPlayerNames resets the count again, and human names are loaded before any bot seats.
        playerCount =0;
        loadPlayerNames(playerName);

        if (playerName.get("red_bot") != null) setPlayerName(0, playerName.get("red_bot"), true);
        if (playerName.get("yellow_bot") != null) setPlayerName(3, playerName.get("yellow_bot"), true);
        if (playerName.get("blue_bot") != null) setPlayerName(1, playerName.get("blue_bot"), true);
        if (playerName.get("green_bot") != null) setPlayerName(2, playerName.get("green_bot"), true);

    }

    private void setPlayerName(int number, String name, boolean isBot) {

        CommonTools.showLog(TAG, "Showing names :: " + name + " " + name);
        String inputTemp = name;

        // An empty name becomes "Player " plus the seat index, e.g. "Player 2" for green.
        if (name.equals("")) {

            inputTemp = "Player " + number;

        }

        // A bot ignores the given name, so a blue bot is always shown as "Droid 1".
        if (isBot) {

            inputTemp = "Droid " + number;

        }

        TextView textView = textViews.get(number);
        textView.setText(inputTemp);
        setLeftPadding(textView);
        textView.setVisibility(View.VISIBLE);
        // Taps on the name label are handled by the controller.
        textView.setOnClickListener(ludoController);
        playerCount++;
        ludoController.loadPlayerTokens(number, textView, isBot);

    }

    public void setLeftPadding(TextView textView) {

        // Integer math: on a screen 1080 pixels tall the padding is 9 * 1080 / 100 = 97 px.
        textView.setPadding(9 * CommonTools.SCREEN_HEIGHT / 100, 0, 0, 0);

    }

    public void onBackPressed() {

        CommonTools.showLog(TAG, "on backPressed called");
        // Back shows the confirm popup, or hides it if it is already open.
        if (isDialogShown()) {

            dismissBackDialog();

        } else {

            showBackDialog();

        }

    }

    private boolean isDialogShown() {

        return backPopupView.getVisibility() == View.VISIBLE;

    }

    private void showBackDialog() {

        backPopupView.setVisibility(View.VISIBLE);

    }

    public void onClick(View viewc) {

        int id = viewc.getId();
        switch (id) {
            case R.id.pos_bt_view:
                dismissBackDialog();
                openHomePage();
                break;
            case R.id.neg_bt_view:
                dismissBackDialog();
                break;
        }

    }

    private void openHomePage() {


        // Only a GameActivity can switch pages; with any other context nothing happens.
        if (context instanceof GameActivity) {

            // The home page is added whether or not the ad was ready.
            if (((GameActivity) context).mInterstitialAd.isLoaded()) {
                ((GameActivity) context ).mInterstitialAd.show();
            }

            ((GameActivity) context).addGameHomePage();

        }

    }

    private void dismissBackDialog() {

        backPopupView.setVisibility(View.GONE);

    }

    public void showGameOver() {

        gameView.findViewById(R.id.game_over_view).setVisibility(View.VISIBLE);
        // After 5000 ms the banner is hidden and the home page opened, on the view's UI thread.
        gameView.postDelayed(new Runnable() {
            @Override
            public void run() {

                gameView.findViewById(R.id.game_over_view).setVisibility(View.GONE);
                openHomePage();

            }
        }, 5000);

    }
}
