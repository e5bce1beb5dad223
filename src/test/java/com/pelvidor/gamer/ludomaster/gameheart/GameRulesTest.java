/*
 * Checks single rules of play by placing tokens straight onto path positions with
 * GameScreen.place, then rolling a seeded face and tapping, so a case needs no long run of real
 * turns. Positions count along each seat's own path, with 0 for the yard, 1 for the start square
 * and 57 for home, so one square has different numbers for different seats. Each test waits for
 * the seat's turn before it rolls and for the move to end before it asserts.
 */
package com.pelvidor.gamer.ludomaster.gameheart;

import android.graphics.Rect;
import android.view.View;

import com.pelvidor.gamer.ludomaster.R;
import com.pelvidor.gamer.ludomaster.engine.gameobj.ludotoken.DrawnToken;
import com.pelvidor.gamer.ludomaster.engine.gameobj.ludotoken.LudoToken;
import com.pelvidor.gamer.ludomaster.engine.gameobj.ludotoken.Token;
import com.pelvidor.gamer.ludomaster.engine.gameobj.player.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules that the game screen rests on: moves, squares, turns and the computer's choices. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    private static final int RED = 0, BLUE = 1, GREEN = 2;

    @Test
    public void aTokenThatCannotUseTheRollStaysAndTheExactRollTakesItHome() {
        GameScreen screen = new GameScreen();
        screen.startGame(false, 0, RED, BLUE);
        screen.waitForTurn(RED);
        PlayerView red = screen.seat(RED);
        LudoToken nearHome = (LudoToken) red.ludoToken1, onTrack = (LudoToken) red.ludoToken2, inYard = (LudoToken) red.ludoToken3;
        // With inYard at 0, a roll of 5 needs a 6 to leave the yard and takes nearHome to 53 + 5 =
        // 58, past home at 57, so only onTrack can use it.
        GameScreen.place(nearHome, 53);
        GameScreen.place(onTrack, 10);

        screen.roll(5);
        screen.tapToken(inYard);
        screen.tapToken(nearHome);
        assertEquals(0, inYard.currentPos);
        assertEquals(Token.TOKEN_LOCKED, inYard.getTokenState());
        assertEquals(53, nearHome.currentPos);
        // The refused taps leave RED still active and choosing a token.
        assertTrue(red.isActive);
        screen.tapToken(onTrack);
        screen.waitForMove(red, onTrack, 15);
        screen.waitForTurn(BLUE);

        screen.roll(1);
        screen.waitForTurn(RED);
        // 53 + 4 = 57 lands exactly home, which sets the home state and hides the token.
        screen.move(red, nearHome, 4, 57);
        assertEquals(Token.TOKEN_AT_HOME, nearHome.getTokenState());
        assertEquals(View.GONE, nearHome.getVisibility());
    }

    @Test
    public void onASafeSquareNoTokenIsCapturedAndTheOneThereMakesRoom() {
        GameScreen screen = new GameScreen();
        screen.startGame(false, 0, RED, BLUE);
        screen.waitForTurn(RED);
        LudoToken red = (LudoToken) screen.seat(RED).ludoToken1;
        LudoToken blue = (LudoToken) screen.seat(BLUE).ludoToken1;
        GameScreen.place(red, 5);
        GameScreen.place(blue, 48); // (6,2), red's safe position 9

        // 5 + 4 = 9 brings red onto the safe square where blue stands.
        screen.move(screen.seat(RED), red, 4, 9);
        assertEquals(48, blue.currentPos);
        assertEquals(Token.TOKEN_UNLOCKED, blue.getTokenState());
        Rect arrived = DrawnToken.rect(red), shifted = DrawnToken.rect(blue);
        assertEquals(arrived.left, shifted.left);
        // On the shared square the token already there is drawn 20 pixels lower with the same left
        // edge.
        assertEquals(arrived.bottom + 20, shifted.bottom);
    }

    @Test
    public void aFinishedSeatIsSkippedAndTheGameGoesOnWhileTwoSeatsPlay() {
        GameScreen screen = new GameScreen();
        screen.startGame(false, 0, RED, BLUE, GREEN);
        screen.waitForTurn(RED);
        PlayerView red = screen.seat(RED);
        screen.bringLastTokenHome(red);
        screen.waitForMove(red, (LudoToken) red.ludoToken1, 57);
        assertTrue(red.isWinner());
        // With RED finished the game goes on: BLUE and GREEN alternate and the overlay stays
        // hidden.
        screen.waitForTurn(BLUE);
        screen.roll(3);
        screen.waitForTurn(GREEN);
        screen.roll(3);
        screen.waitForTurn(BLUE);
        assertEquals(View.GONE, screen.view(R.id.game_over_view).getVisibility());

        // Asked to move, a finished seat ends its turn once.
        int[] calls = new int[2];
        red.doMovement(3, new LudoController.MyWorkComplete() {
            public void onComplete() { calls[0]++; }
            public void imWinner() { calls[1]++; }
        });
        // calls[0] counts onComplete and calls[1] counts imWinner; each is expected exactly once.
        assertArrayEquals(new int[]{1, 1}, calls);
    }

    @Test
    public void theComputerMovesNothingWhenNoTokenCanMoveAndTakesACapture() {
        GameScreen screen = new GameScreen();
        screen.startGame(true, 1, RED);
        screen.waitForTurn(RED);
        screen.roll(3);
        screen.waitForTurn(BLUE);
        PlayerView bot = screen.seat(BLUE);
        screen.nextRoll(4);
        // A 4 with every bot token in the yard moves nothing, and the turn returns to RED.
        screen.waitForTurn(RED);
        assertFalse(bot.anyTokenUnlocked());

        screen.roll(3);
        screen.waitForTurn(BLUE);
        LudoToken chaser = (LudoToken) bot.ludoToken1, nearHome = (LudoToken) bot.ludoToken2;
        LudoToken prey = (LudoToken) screen.seat(RED).ludoToken1;
        GameScreen.place(chaser, 10);
        GameScreen.place(nearHome, 40);
        GameScreen.place(prey, 26); // (14,8), the bot's position 13
        // With a 3, chaser goes 10 + 3 = 13 onto the red token while nearHome could only reach 43;
        // the bot is expected to take the capture, which sends prey back to 0.
        screen.nextRoll(3);
        screen.waitForMove(bot, chaser, 13);
        assertEquals(40, nearHome.currentPos);
        assertEquals(0, prey.currentPos);
        assertEquals(Token.TOKEN_LOCKED, prey.getTokenState());
    }
}
