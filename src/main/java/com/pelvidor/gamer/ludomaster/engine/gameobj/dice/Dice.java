/*
 * Dice view contract: takes the game session and animates a player's roll, signalling completion
 * through a callback.
 */
package com.pelvidor.gamer.ludomaster.engine.gameobj.dice;

import com.pelvidor.gamer.ludomaster.gameheart.GamePlay;
import com.pelvidor.gamer.ludomaster.gameheart.LudoController;

public interface Dice {

    void setGamePlay(GamePlay gamePlay);

    void startDiceAnim(int diceNumber, int currentPlayer, LudoController.MyWorkComplete myWorkComplete);
}
