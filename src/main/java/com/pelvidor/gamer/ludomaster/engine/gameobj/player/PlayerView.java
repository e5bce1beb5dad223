/*
 * Holds one player's four tokens on the board and runs that player's side of a turn. The
 * constructor picks the color path by player number and places the tokens in the game layout.
 * doMovement records the dice value and then either ends the turn at once, when no token can move,
 * or leaves the tokens for doOnClickEvent to move. myTurnComplete clears the touch lock and active
 * flag and reports back to the controller, announcing a win first when all four tokens are home.
 * The make-space methods pass a running count between tokens and players, so each token that makes
 * room sees a different count.
 */
package com.pelvidor.gamer.ludomaster.engine.gameobj.player;

import android.content.Context;
import android.widget.RelativeLayout;

import com.pelvidor.gamer.ludomaster.R;
import com.pelvidor.gamer.ludomaster.engine.gameobj.ludotoken.LudoToken;
import com.pelvidor.gamer.ludomaster.engine.gameobj.ludotoken.Token;
import com.pelvidor.gamer.ludomaster.engine.utils.Vector2;
import com.pelvidor.gamer.ludomaster.gameheart.GamePlay;
import com.pelvidor.gamer.ludomaster.gameheart.LudoController;
import com.pelvidor.gamer.ludomaster.gameheart.LudoControllerInf;
import com.pelvidor.gamer.ludomaster.utils.GlobalVariables;

import java.util.ArrayList;

public class PlayerView implements Player {

    private static final String TAG = "PLayerView";
    public int playerId;
    public boolean isActive = false;
    /**
     * Set by doMovement and read by tap handling and the dead-end checks; a tap before any
     * doMovement sees 0.
     */
    public int currentDiceNumber;
    public int initPos;
    public Token ludoToken1;
    public Token ludoToken2;
    public Token ludoToken3;
    public Token ludoToken4;
    public boolean isBotPlayer = false;
    public GamePlay gamePlay;
    public LudoControllerInf ludoControllerInf;
    public ArrayList<Vector2> boardMap;
    /**
     * Set by lockOtherTouch and cleared only in myTurnComplete; while it is set, doOnClickEvent
     * ignores taps.
     */
    private boolean isTouchLock = false;
    LudoController.MyWorkComplete myWorkComplete;
    RelativeLayout mainParentView;
    private Context context;

    public PlayerView(Context context, GamePlay gamePlay, LudoControllerInf ludoControllerInf, int playerNumber) {

        this.context = context;
        this.gamePlay = gamePlay;
        this.ludoControllerInf = ludoControllerInf;
        this.playerId = playerNumber;
        // gamePlay.gameView must already be inflated by GamePlay.createGamePlayView, or this
        // lookup fails.
        this.mainParentView = (RelativeLayout) gamePlay.gameView.findViewById(R.id.main_layout);

        addLudoTokens(playerNumber);

    }

    private void addLudoTokens(int playerNumber) {

        // Must run first, because the tokens below read their path and start squares from
        // boardMap.
        loadPath(playerNumber);

        // Each token starts at its own path entry, 61 to 64, so every color path needs at least 65
        // entries.
        ludoToken1 = new LudoToken(context, gamePlay, PlayerView.this, GlobalVariables.playerIconRes.get(playerNumber), GlobalVariables.playerHighlightAnimRes.get(playerNumber), boardMap.get(61), boardMap);
        ludoToken2 = new LudoToken(context, gamePlay, PlayerView.this, GlobalVariables.playerIconRes.get(playerNumber), GlobalVariables.playerHighlightAnimRes.get(playerNumber), boardMap.get(62), boardMap);
        ludoToken3 = new LudoToken(context, gamePlay, PlayerView.this, GlobalVariables.playerIconRes.get(playerNumber), GlobalVariables.playerHighlightAnimRes.get(playerNumber), boardMap.get(63), boardMap);
        ludoToken4 = new LudoToken(context, gamePlay, PlayerView.this, GlobalVariables.playerIconRes.get(playerNumber), GlobalVariables.playerHighlightAnimRes.get(playerNumber), boardMap.get(64), boardMap);

        mainParentView.addView((LudoToken) ludoToken1);
        mainParentView.addView((LudoToken) ludoToken2);
        mainParentView.addView((LudoToken) ludoToken3);
        mainParentView.addView((LudoToken) ludoToken4);

    }

    private void loadPath(int playerNumber) {

        // A number outside 0 to 3 leaves boardMap null, and addLudoTokens then fails on
        // boardMap.get.
        switch (playerNumber) {
            case 0:
                boardMap = GlobalVariables.boardMapRed;
                break;
            case 1:
                boardMap = GlobalVariables.boardMapBlue;
                break;
            case 2:
                boardMap = GlobalVariables.boardMapGreen;
                break;
            case 3:
                boardMap = GlobalVariables.boardMapYellow;
                break;
        }


    }

    @Override
    public void takeTurn() {

        ludoToken1.startHighlightAnim();
        ludoToken2.startHighlightAnim();
        ludoToken3.startHighlightAnim();
        ludoToken4.startHighlightAnim();

    }

    public void doOnClickEvent(Token token) {

        if (isTouchLock) return;

        stopAllLudoTokenAnim();

        // A six frees a locked token, and the same tap then moves it, because the check below now
        // sees it unlocked.
        if (currentDiceNumber == 6 && token.getTokenState() == Token.TOKEN_LOCKED) {

            token.setTokenState(Token.TOKEN_UNLOCKED);

        }

        if (token.getTokenState() == Token.TOKEN_UNLOCKED) {

            // A token too close to the end for this roll is ignored, and the turn stays open for
            // another tap.
            if (isCurrentDeadEndState(token)) {

                return;

            } else {

                token.startMove(currentDiceNumber);

            }

        }
    }

    @Override
    public void lockOtherTouch() {

        isTouchLock = true;

    }

    @Override
    public boolean isWinner() {

        return ludoToken1.getTokenState() == Token.TOKEN_AT_HOME && ludoToken4.getTokenState() == Token.TOKEN_AT_HOME && ludoToken2.getTokenState() == Token.TOKEN_AT_HOME && ludoToken3.getTokenState() == Token.TOKEN_AT_HOME;

    }

    @Override
    public void notifyMeForMakeSpace(Token spaceOccupiedToken, int ncount, Vector2 vector2) {

        int count = ncount;
        // Each token that makes room raises the count before the next token sees it; e.g. starting
        // from 0, if tokens 2 and 4 move, token 4 is given 1 and the controller receives 2.
        if (ludoToken1.makeRoomForOthers(spaceOccupiedToken, count, vector2)) {

            count++;
        }
        if (ludoToken2.makeRoomForOthers(spaceOccupiedToken, count, vector2)) {

            count++;

        }
        if (ludoToken3.makeRoomForOthers(spaceOccupiedToken, count, vector2)) {

            count++;

        }
        if (ludoToken4.makeRoomForOthers(spaceOccupiedToken, count, vector2)) {

            count++;

        }


        // The total goes to the controller so that other players' tokens continue counting from
        // it.
        ludoControllerInf.notifyMeForMakeSpace(PlayerView.this, count, vector2);
    }

    @Override
    public int notifyMeForMakeSpaceOthers(int ncount, Vector2 vector2) {

        int count = ncount;
        // Unlike notifyMeForMakeSpace, no occupying token is passed, and the count is returned to
        // the caller instead of forwarded.
        Token spaceOccupiedToken = null;
        if (ludoToken1.makeRoomForOthers(spaceOccupiedToken, count, vector2)) {

            count++;
        }
        if (ludoToken2.makeRoomForOthers(spaceOccupiedToken, count, vector2)) {

            count++;

        }
        if (ludoToken3.makeRoomForOthers(spaceOccupiedToken, count, vector2)) {

            count++;

        }
        if (ludoToken4.makeRoomForOthers(spaceOccupiedToken, count, vector2)) {

            count++;

        }

        return count;

    }

    @Override
    public void setActive(boolean active) {

        this.isActive = active;

    }

    @Override
    public void doMovement(int currentDiceNumber, LudoController.MyWorkComplete myWorkComplete) {

        this.myWorkComplete = myWorkComplete;
        this.currentDiceNumber = currentDiceNumber;

        // A player who has already won ends the turn at once, and myTurnComplete reports the win
        // again.
        if (isWinner()) {

            myTurnComplete();
            return;

        }

        // Without a six, locked tokens cannot leave, so the turn ends if no token is unlocked;
        // otherwise it ends only when every token is stuck, and if any token can move the turn
        // waits for a tap.
        if (currentDiceNumber != 6) {

            if (!anyTokenUnlocked()) myTurnComplete();
            else {

                if (isDeadEndArrive()) {

                    myTurnComplete();

                }

            }

        } else {


            // With a six, locked tokens count as movable too, so only a full dead end ends the
            // turn here.
            if (isDeadEndArrive()) {

                myTurnComplete();

            }


        }

    }

    public boolean anyTokenUnlocked() {


        return ludoToken1.getTokenState() == Token.TOKEN_UNLOCKED || ludoToken2.getTokenState() == Token.TOKEN_UNLOCKED || ludoToken3.getTokenState() == Token.TOKEN_UNLOCKED || ludoToken4.getTokenState() == Token.TOKEN_UNLOCKED;

    }

    // true when no token can move, so the turn has to end
    public boolean isDeadEndArrive() {

        int deadCount = 0;

        if (isCurrentDeadEndState(ludoToken1)) {

            deadCount++;

        }
        if (isCurrentDeadEndState(ludoToken2)) {

            deadCount++;

        }
        if (isCurrentDeadEndState(ludoToken3)) {

            deadCount++;

        }
        if (isCurrentDeadEndState(ludoToken4)) {

            deadCount++;

        }

        // True only when all four tokens are stuck.
        return deadCount >= 4;

    }

    // true when this token cannot move with the current dice number
    private boolean isCurrentDeadEndState(Token token) {

        // A token at home stays dead, and a locked token is dead unless the roll is a six.
        boolean isDeadEnd = true;

        if (token.getTokenState() != Token.TOKEN_AT_HOME) {

            if (currentDiceNumber == 6 || token.getTokenState() != Token.TOKEN_LOCKED) {

                // The squares left are 57 minus the position; e.g. at 53 a roll of 5 is stuck (4 <
                // 5), while a roll of 4 lands exactly.
                int i = 57 - token.getCurrentPosition();
                isDeadEnd = i < currentDiceNumber;

            } else {

                isDeadEnd = true;

            }

        }

        return isDeadEnd;

    }

    @Override
    public void stopAllLudoTokenAnim() {

        ludoToken1.stopHighlightAnim();
        ludoToken2.stopHighlightAnim();
        ludoToken3.stopHighlightAnim();
        ludoToken4.stopHighlightAnim();

    }

    @Override
    public void myTurnComplete() {

        isActive = false;
        // This is the only place where taps are enabled again.
        isTouchLock = false;
        stopAllLudoTokenAnim();
        // Before any doMovement there is no callback, so only the flags and the highlights are
        // reset.
        if (myWorkComplete != null) {

            // The win is announced before onComplete, so the controller knows it before moving on.
            if (isWinner()) {

                myWorkComplete.imWinner();

            }

            myWorkComplete.onComplete();

        }


    }

    @Override
    public int getPlayerId() {

        return playerId;
    }

    @Override
    public boolean makeJailToExits(Player player, Vector2 v2) {

        // A player never jails its own tokens; the || chain stops at the first token that goes to
        // jail, so at most one token is jailed per call.
        return player.getPlayerId() == playerId ? false : ludoToken1.makeItJail(v2) || ludoToken2.makeItJail(v2) || ludoToken3.makeItJail(v2) || ludoToken4.makeItJail(v2);

    }


}
