/*
 * Runs the turn cycle of a four-seat board game on Android. It holds the players and their name
 * labels by seat number, rolls a die when the die view is tapped, and hands the roll to the active
 * player. A roll plays the die animation, then the player's movement, and through the
 * MyWorkComplete callbacks either passes the turn or, on a six, keeps it; nextTurn then schedules
 * the next player on the view's message queue. nextTurn skips empty seats and winners, highlights
 * the active label and restarts the bouncing arrow that diceClick stops. Players are registered
 * with loadPlayerTokens and call back through notifyMeForMakeSpace, which hands a count and
 * position on to the other seats.
 */
package com.pelvidor.gamer.ludomaster.gameheart;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.pelvidor.gamer.ludomaster.R;
import com.pelvidor.gamer.ludomaster.engine.ai.BotPlayer;
import com.pelvidor.gamer.ludomaster.engine.gameobj.dice.LudoDice;
import com.pelvidor.gamer.ludomaster.engine.gameobj.player.Player;
import com.pelvidor.gamer.ludomaster.engine.gameobj.player.PlayerView;
import com.pelvidor.gamer.ludomaster.engine.utils.Vector2;

import java.util.Random;

public class LudoController implements View.OnClickListener, LudoControllerInf {
    private static final String TAG = "LudoController";
    public LudoDice dice;
    public View diceView;
    public SparseArray<TextView> playerTextView;
    public View gamePlayView;
    public SparseArray<Player> playerList;
    public GamePlay gamePlay;
    /**
     * Source of die values; nextInt(6) + 1 gives 1 to 6.
     */
    final Random r = new Random();
    /**
     * Last rolled value, read inside the movement callback to decide whether the turn passes.
     */
    int currentDiceNumber = 1;
    View downArrowImage;
    Animation bounceAnimation;
    private Context context;
    /**
     * Seat index 0 to 3 of the player whose turn it is; only incrementNextPlayerNumber changes it,
     * wrapping 3 back to 0.
     */
    private int currentActivePlayerNumber = 0;
    /**
     * Set in nextTurn from playerList, so a turn must have been started before diceClick uses it.
     */
    private Player currentActivePlayer;
    /**
     * Set by diceClick so the arrow hides at the end of its current bounce instead of restarting;
     * startDownArrowAnim clears it again.
     */
    private boolean downArrowAnimStop = false;

    /**
     * initialize() looks up views by id in gamePlayView, so the layout must already contain the
     * dice, its tap area and the arrow views.
     */
    public LudoController(Context context, View gamePlayView, GamePlay gamePlay) {
        this.context = context;
        this.gamePlay = gamePlay;
        this.gamePlayView = gamePlayView;
        // Runs last because initialize reads context and gamePlay, and the arrow animation needs
        // context.
        initialize();
    }

    @Override
    public void notifyMeForMakeSpace(PlayerView ludoPlayerView, int count, Vector2 vector2) {
        // Each other player gets the count returned by the previous one, so the count is
        // chained through them in seat order. A missing seat makes get() return null; that throw
        // is caught and the seat is skipped.
        int i;
        for (i = 0; i < 4; i++) {
            try {
                if (ludoPlayerView.getPlayerId() != playerList.get(i).getPlayerId())
                    count = playerList.get(i).notifyMeForMakeSpaceOthers(count, vector2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // stop at the first player that releases a token from jail
        for (i = 0; i < 4; i++) {
            try {
                // This is also asked of ludoPlayerView's own seat, not only the others.
                if (playerList.get(i).makeJailToExits(ludoPlayerView, vector2))
                    return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public SparseArray<Player> getPlayerList() {
        return playerList;
    }

    @Override
    public void onClick(View v) {
        diceClick();
    }

    private void initialize() {
        // Both sparse arrays start empty; loadPlayerTokens fills them keyed by seat id.
        playerList = new SparseArray<>();
        playerTextView = new SparseArray<>();
        dice = (LudoDice) gamePlayView.findViewById(R.id.ludo_dice_view);
        diceView = gamePlayView.findViewById(R.id.dice_view);
        downArrowImage = gamePlayView.findViewById(R.id.dice_arrorw_view);
        startDownArrowAnim();
        dice.setGamePlay(gamePlay);
        // Taps on the die area reach diceClick through onClick.
        diceView.setOnClickListener(this);
    }

    @Override
    public void diceClick() {
        // A tap while the die is animating is ignored, so one roll cannot start twice.
        if (!dice.animStart) {
            downArrowAnimStop = true;
            currentDiceNumber = r.nextInt(6) + 1;
            currentActivePlayer.stopAllLudoTokenAnim();
            // The roll and seat go to the die animation; movement starts only in its completion
            // callback.
            dice.startDiceAnim(currentDiceNumber, currentActivePlayerNumber, new MyWorkComplete() {
                @Override
                public void onComplete() {
                    currentActivePlayer.setActive(true);
                    currentActivePlayer.doMovement(currentDiceNumber, new MyWorkComplete() {
                        @Override
                        public void onComplete() {
                            currentActivePlayer.setActive(false);
                            // A six leaves currentActivePlayerNumber unchanged, so the same seat
                            // rolls again: rolling 6 at seat 2 gives seat 2 the next turn, while
                            // rolling 4 moves it to seat 3.
                            if (currentDiceNumber != 6)
                                incrementNextPlayerNumber();
                            nextTurn(true);
                            // next turn
                        }

                        @Override
                        public void imWinner() {
                            if (isGameOver()) {
                                gamePlay.showGameOver();
                            }
                        }
                    });

                }

                @Override
                public void imWinner() {

                    if (isGameOver()) {
                        gamePlay.showGameOver();
                    }
                }
            });
            // The die stays untappable until nextTurn's delayed task turns it back on.
            diceView.setClickable(false);
            setDisActiveTextview();
        }

    }

    /**
     * Counts winners over seats 0 to 3 and reports game over when at most one registered player
     * has not won: with four players and three winners, 4 - 3 = 1 gives true, while two winners
     * give 2 and false.
     */
    private boolean isGameOver() {
        int totalWiner = 0;
        for (int i = 0; i < 4; i++) {
            try {
                if (playerList.get(i).isWinner()) {
                    totalWiner++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if ((playerList.size() - totalWiner) > 1)
            return false;
        else
            return true;
    }

    /**
     * Loads a fresh bounce animation for each pass; onAnimationEnd starts another pass unless
     * downArrowAnimStop is set, so the arrow keeps bouncing until a roll.
     */
    private void startDownArrowAnim() {
        downArrowImage.setVisibility(View.VISIBLE);
        downArrowAnimStop = false;
        bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_anim);
        bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (downArrowAnimStop)
                    downArrowImage.setVisibility(View.GONE);
                else
                    startDownArrowAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        downArrowImage.startAnimation(bounceAnimation);
    }

    /**
     * Schedules the next turn on the game view after 1000 ms, or after 10 ms when delay is false,
     * which is how seats are skipped.
     */
    public void nextTurn(boolean delay) {

        long delayTime = 1000;
        if (!delay)
            delayTime = 10;
        gamePlayView.postDelayed(new Runnable() {
            @Override
            public void run() {
                diceView.setClickable(true);
                // get current player
                if (playerList.get(currentActivePlayerNumber) != null && !playerList.get(currentActivePlayerNumber).isWinner()) {
                    currentActivePlayer = playerList.get(currentActivePlayerNumber);
                    // set player indicator
                    setDisActiveTextview();
                    TextView textView = playerTextView.get(currentActivePlayerNumber);
                    textView.setAlpha(1.0f);
                    textView.setClickable(true);
                    textView.setBackgroundResource(R.drawable.dice_player);
                    // show arrow
                    startDownArrowAnim();
                    dice.setVisibility(View.GONE);
                    currentActivePlayer.takeTurn();

                } else {
                    // An empty seat or a winner is stepped over one seat at a time, each step with
                    // the short delay.
                    incrementNextPlayerNumber();
                    nextTurn(false);
                }
            }
        }, delayTime);
    }

    /**
     * Sets the labels of seats 0 to 3 to half alpha, not clickable, with their seat background; a
     * missing seat throws and is skipped.
     */
    private void setDisActiveTextview() {
        for (int i = 0; i < 4; i++) {
            try {
                playerTextView.get(i).setAlpha(0.5f);
                playerTextView.get(i).setClickable(false);
                playerTextView.get(i).setBackgroundResource(getResourceOfPlayer(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a seat index to its label background: seats 1, 2 and 3 have their own drawables, and
     * seat 0 or any other value gets the default.
     */
    private int getResourceOfPlayer(int currentActivePlayerNumber) {
        int retId = R.drawable.player_name_r;
        switch (currentActivePlayerNumber) {
            case 2:
                retId = R.drawable.player_name_g;
                break;
            case 1:
                retId = R.drawable.player_name_b;
                break;
            case 3:
                retId = R.drawable.player_name_y;
                break;
        }
        return retId;
    }

    public void incrementNextPlayerNumber() {
        currentActivePlayerNumber++;
        if (currentActivePlayerNumber > 3)
            currentActivePlayerNumber = 0;
    }


    /**
     * Registers seat PlayerId as either a bot or a human player view, together with its name
     * label, both keyed by the same id; the controller passes itself so the player can call back
     * into it.
     */
    public void loadPlayerTokens(int PlayerId, TextView textView, boolean isBot) {
        if (isBot) {
            playerList.append(PlayerId, new BotPlayer(context, gamePlay, LudoController.this, PlayerId));
            playerTextView.append(PlayerId, textView);
        } else {
            playerList.append(PlayerId, new PlayerView(context, gamePlay, LudoController.this, PlayerId));
            playerTextView.append(PlayerId, textView);
        }


    }

    /**
     * Completion callbacks for the die animation and player movement: onComplete when the step
     * ends, imWinner when the player has won, which leads to the game-over check.
     */
    public interface MyWorkComplete {

        public void onComplete();

        public void imWinner();
    }

}
