/*
 * Declares the calls a game controller offers players: a space notice with count and position, a
 * die roll, and the seat-indexed player list.
 */
package com.pelvidor.gamer.ludomaster.gameheart;

import android.util.SparseArray;

import com.pelvidor.gamer.ludomaster.engine.gameobj.player.Player;
import com.pelvidor.gamer.ludomaster.engine.gameobj.player.PlayerView;
import com.pelvidor.gamer.ludomaster.engine.utils.Vector2;

public interface LudoControllerInf {
    public void notifyMeForMakeSpace(PlayerView ludoPlayerView, int count, Vector2 vector2);

    public void diceClick();

    public SparseArray<Player> getPlayerList();
}
