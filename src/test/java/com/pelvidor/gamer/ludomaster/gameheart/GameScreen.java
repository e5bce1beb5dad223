package com.pelvidor.gamer.ludomaster.gameheart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelvidor.gamer.ludomaster.GameActivity;
import com.pelvidor.gamer.ludomaster.R;
import com.pelvidor.gamer.ludomaster.engine.gameobj.ludotoken.DrawnToken;
import com.pelvidor.gamer.ludomaster.engine.gameobj.ludotoken.LudoToken;
import com.pelvidor.gamer.ludomaster.engine.gameobj.ludotoken.Token;
import com.pelvidor.gamer.ludomaster.engine.gameobj.player.PlayerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Drives GameActivity under Robolectric as a screen and a finger would: the window is drawn frame
 * after frame while the main looper's clock runs, and taps are touches on the window.
 */
class GameScreen {

    final GameActivity activity;
    final View window;
    private final Canvas canvas;

    GameScreen() {
        // The arrow's bounce restarts itself at every end; a paused Choreographer lets the clock
        // advance frame by frame all the same.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        window = activity.getWindow().getDecorView();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
    }

    /**
     * One frame: 16 ms of the looper's clock, the window drawn once it is laid out (a yard token
     * keeps the rect of its first draw), and a little real time for the tokens' steps.
     */
    void frame() {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        if (!window.isLayoutRequested()) window.draw(canvas);
        try {
            Thread.sleep(4);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    void frames(long millis) {
        for (long done = 0; done < millis; done += 16) frame();
    }

    void until(String what, BooleanSupplier done) {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) frame();
        assertTrue(what, done.getAsBoolean());
    }

    void tap(View view) {
        until("layout", () -> !window.isLayoutRequested());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        tapAt(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    void tapAt(float x, float y) {
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        frames(200);
    }

    /**
     * Sets up a game through the home menu's popup: the bot count, then for each human the given
     * colour tag with an empty name, then Start.
     */
    void startGame(boolean againstComputer, int bots, int... humanColours) {
        tap(view(againstComputer ? R.id.single_image_v : R.id.mulit_p_image_v));
        View popup = popup(againstComputer);
        tap(popup.findViewWithTag("human_tv_" + humanColours.length));
        if (againstComputer) tap(popup.findViewWithTag("com_tv_" + bots));
        tap(popup.findViewById(R.id.next_total_bt));
        for (int colour : humanColours) {
            tap(popup.findViewWithTag("color_tv_" + colour));
            tap(popup.findViewById(R.id.next_name_bt));
        }
        tap(popup.findViewById(R.id.start_bt_v));
    }

    View popup(boolean againstComputer) {
        return (againstComputer ? activity.gameHome.multiPlayerPopupViewBot : activity.gameHome.multiPlayerPopupView).getView();
    }

    View view(int id) {
        return window.findViewById(id);
    }

    GamePlay game() {
        return activity.gamePlay;
    }

    LudoController controller() {
        return activity.gamePlay.ludoController;
    }

    PlayerView seat(int seat) {
        return (PlayerView) controller().playerList.get(seat);
    }

    TextView label(int seat) {
        return game().textViews.get(seat);
    }

    /** The seat whose label the controller lit for its turn, or -1 between turns. */
    int activeSeat() {
        for (int seat = 0; seat < 4; seat++) {
            if (label(seat).getVisibility() == View.VISIBLE && label(seat).getAlpha() == 1.0f) return seat;
        }
        return -1;
    }

    void waitForTurn(int seat) {
        until("seat " + seat + " to get its turn", () -> activeSeat() == seat && controller().diceView.isClickable());
    }

    /** Seeds the controller's own Random so that its next roll is the given face. */
    void nextRoll(int face) {
        long seed = 0;
        while (new Random(seed).nextInt(6) + 1 != face) seed++;
        controller().r.setSeed(seed);
    }

    /** Taps the dice area for a roll of the given face and draws until the dice has stopped. */
    void roll(int face) {
        roll(view(R.id.dice_view), face);
    }

    void roll(View tapped, int face) {
        nextRoll(face);
        tap(tapped);
        until("the dice to stop", () -> !controller().dice.animStart);
    }

    /** Sets a token where the rules let it be: on its path, or home at 57. It is drawn there once it moves. */
    static void place(Token token, int position) {
        LudoToken ludoToken = (LudoToken) token;
        ludoToken.currentPos = position;
        ludoToken.setTokenState(position == 57 ? Token.TOKEN_AT_HOME : Token.TOKEN_UNLOCKED);
        if (position == 57) ludoToken.setVisibility(View.GONE);
    }

    /** Sets three of the seat's tokens home and the last two squares away, then rolls 2 and taps it. */
    void bringLastTokenHome(PlayerView seat) {
        place(seat.ludoToken2, 57);
        place(seat.ludoToken3, 57);
        place(seat.ludoToken4, 57);
        place(seat.ludoToken1, 55);
        roll(2);
        tapToken((LudoToken) seat.ludoToken1);
    }

    /** Taps the middle of the token where it was last drawn. */
    void tapToken(LudoToken token) {
        Rect drawn = DrawnToken.rect(token);
        int[] at = new int[2];
        ((View) token.getParent()).getLocationInWindow(at);
        tapAt(at[0] + drawn.exactCenterX(), at[1] + drawn.exactCenterY());
    }

    /** Rolls the face, taps the token and draws until its move to the position is over. */
    void move(PlayerView seat, LudoToken token, int face, int position) {
        roll(face);
        tapToken(token);
        waitForMove(seat, token, position);
    }

    /** Draws until the token stands at the position and its seat's move is over. */
    void waitForMove(PlayerView seat, LudoToken token, int position) {
        until("token to reach " + position, () -> token.currentPos == position && !seat.isActive);
    }
}
