/*
 * Defines what the game controller needs from a player: highlighting tokens at turn start,
 * reacting to token taps, moving for a dice roll and reporting through a completion callback,
 * checking for a win, spreading tokens that share a square and sending opponents' tokens to jail.
 */
package com.pelvidor.gamer.ludomaster.engine.gameobj.player;

import com.pelvidor.gamer.ludomaster.engine.gameobj.ludotoken.Token;
import com.pelvidor.gamer.ludomaster.engine.utils.Vector2;
import com.pelvidor.gamer.ludomaster.gameheart.LudoController;

public interface Player {

    void takeTurn();

    void doOnClickEvent(Token token);

    void lockOtherTouch();

    boolean isWinner();

    void notifyMeForMakeSpace(Token spaceOccupiedToken, int count, Vector2 vector2);

    int notifyMeForMakeSpaceOthers(int count, Vector2 vector2);

    void setActive(boolean isActive);

    void doMovement(int diceNumber, LudoController.MyWorkComplete workComplete);

    void stopAllLudoTokenAnim();

    void myTurnComplete();

    int getPlayerId();

    boolean makeJailToExits(Player player, Vector2 vector2);
}
