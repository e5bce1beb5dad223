/*
 * Plays whole turns of the game through GameScreen, which taps the real views and runs the main
 * looper's clock frame by frame, then checks what the controller, the seats and the labels show.
 * Each test builds a fresh GameScreen and starts a game through the setup popup. Before every roll
 * it waits for the seat's lit label and a clickable dice, since a tap outside a turn would be
 * lost. Rolls are fixed by seeding the controller's Random before the tap, and tokens are moved by
 * tapping where they were last drawn.
 */
package com.pelvidor.gamer.ludomaster.gameheart;

import android.view.View;

import com.pelvidor.gamer.ludomaster.R;
import com.pelvidor.gamer.ludomaster.engine.ai.BotPlayer;
import com.pelvidor.gamer.ludomaster.engine.gameobj.ludotoken.LudoToken;
import com.pelvidor.gamer.ludomaster.engine.gameobj.ludotoken.Token;
import com.pelvidor.gamer.ludomaster.engine.gameobj.player.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The game screen, played through taps on the real views. */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

    /**
     * Seat indexes into the controller's player list and the label list, and also the colour tags
     * that startGame taps, so a human's colour and seat coincide.
     */
    private static final int RED = 0, BLUE = 1, GREEN = 2, YELLOW = 3;

    @Test
    public void rollByTheDiceOrTheLabelPassesTheTurnInSeatOrderSkippingEmptySeats() {
        GameScreen screen = new GameScreen();
        screen.startGame(false, 0, RED, GREEN);
        screen.waitForTurn(RED);

        // Only RED and GREEN are seated and no token is out of the yard, so a 2 cannot be used and
        // the turn passes on, skipping the empty seat 1.
        screen.roll(2);
        assertEquals(2, screen.controller().currentDiceNumber);
        screen.waitForTurn(GREEN);

        // Tapping GREEN's name label rolls the same way the dice view does.
        screen.roll(screen.label(GREEN), 5);
        assertEquals(5, screen.controller().currentDiceNumber);
        screen.waitForTurn(RED);
    }

    @Test
    public void sixTakesAYardTokenToItsStartSquareAndRollsAgain() {
        GameScreen screen = new GameScreen();
        screen.startGame(false, 0, RED, BLUE);
        screen.waitForTurn(RED);
        PlayerView red = screen.seat(RED);
        LudoToken token = (LudoToken) red.ludoToken2;

        // A 6 moves the yard token to position 1 and keeps the turn with RED; the next roll of 4
        // takes it to 1 + 4 = 5 and, not being a 6, hands the turn to BLUE.
        screen.move(red, token, 6, 1);
        assertEquals(Token.TOKEN_UNLOCKED, token.getTokenState());
        screen.waitForTurn(RED);

        screen.move(red, token, 4, 5);
        screen.waitForTurn(BLUE);
    }

    @Test
    public void landingOnAnOpponentOutsideTheSafeSquaresSendsItToItsYard() {
        GameScreen screen = new GameScreen();
        screen.startGame(false, 0, RED, BLUE);
        screen.waitForTurn(RED);
        LudoToken red = (LudoToken) screen.seat(RED).ludoToken1;
        LudoToken blue = (LudoToken) screen.seat(BLUE).ludoToken1;
        GameScreen.place(red, 3);
        GameScreen.place(blue, 44); // (5,6), red's position 5

        screen.move(screen.seat(RED), red, 2, 5);
        assertEquals(0, blue.currentPos);
        assertEquals(Token.TOKEN_LOCKED, blue.getTokenState());
    }

    @Test
    public void computerSeatRollsASecondAfterItsTurnAndTakesAYardTokenOutOnASix() {
        GameScreen screen = new GameScreen();
        screen.startGame(true, 1, RED);
        assertTrue(screen.seat(BLUE) instanceof BotPlayer);
        assertEquals("Droid 1", screen.label(BLUE).getText().toString());
        screen.waitForTurn(RED);
        screen.roll(3);
        screen.waitForTurn(BLUE);

        // frames(900) runs 57 frames, about 912 ms of clock, and the dice must still be idle, so
        // the computer waits before it rolls.
        screen.nextRoll(6);
        screen.frames(900);
        assertFalse(screen.controller().dice.animStart);
        screen.until("the computer to roll", () -> screen.controller().dice.animStart);
        LudoToken first = (LudoToken) screen.seat(BLUE).ludoToken1;
        // With every bot token in the yard, the seeded 6 is expected to bring ludoToken1 out to
        // position 1 without any tap.
        screen.waitForMove(screen.seat(BLUE), first, 1);
        assertEquals(Token.TOKEN_UNLOCKED, first.getTokenState());
    }

    @Test
    public void lastTokenHomeWinsAndEndsTheGameWithTheOverlayThenTheHomeMenu() {
        GameScreen screen = new GameScreen();
        screen.startGame(false, 0, RED, BLUE);
        screen.waitForTurn(RED);
        PlayerView red = screen.seat(RED);
        screen.bringLastTokenHome(red);
        screen.until("the game-over overlay", () -> screen.view(R.id.game_over_view).getVisibility() == View.VISIBLE);
        assertTrue(red.isWinner());
        // 300 frames then 25 more: the game stays added for 4800 ms after the overlay shows and is
        // gone by 5200 ms, leaving the home menu.
        screen.frames(4800);
        assertTrue(screen.game().isAdded());
        screen.frames(400);
        assertFalse(screen.game().isAdded());
        assertTrue(screen.activity.gameHome.isVisible);
        assertEquals(View.VISIBLE, screen.view(R.id.single_image_v).getVisibility());
    }

    @Test
    public void backOpensTheLeavePopupAndYesGoesHomeWhereANewGameStarts() {
        GameScreen screen = new GameScreen();
        screen.startGame(false, 0, RED, BLUE);
        screen.waitForTurn(RED);
        View leave = screen.game().backPopupView;

        screen.activity.onBackPressed();
        assertEquals(View.VISIBLE, leave.getVisibility());
        screen.activity.onBackPressed();
        assertEquals(View.GONE, leave.getVisibility());
        screen.activity.onBackPressed();
        screen.tap(screen.view(R.id.neg_bt_view));
        assertEquals(View.GONE, leave.getVisibility());
        screen.activity.onBackPressed();
        screen.tap(screen.view(R.id.pos_bt_view));
        assertFalse(screen.game().isAdded());
        assertTrue(screen.activity.gameHome.isVisible);

        // A second game on other seats checks that leaving reset the turn order, so GREEN's roll
        // of 1 passes to YELLOW.
        screen.startGame(false, 0, GREEN, YELLOW);
        screen.waitForTurn(GREEN);
        screen.roll(1);
        screen.waitForTurn(YELLOW);
    }
}
