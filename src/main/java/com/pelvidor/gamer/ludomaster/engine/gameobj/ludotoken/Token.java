/*
 * Defines what a board piece offers to player logic: distance queries used to rank moves, movement
 * and highlight control, state get and set, and the capture and cell-sharing hooks that other
 * tokens' moves call.
 */
package com.pelvidor.gamer.ludomaster.engine.gameobj.ludotoken;

import com.pelvidor.gamer.ludomaster.engine.gameobj.player.PlayerView;
import com.pelvidor.gamer.ludomaster.engine.utils.Vector2;

import java.util.ArrayList;

public interface Token {
    /**
     * Values stored in tokenState: 0 locked at start, 1 unlocked, 2 reached home.
     */
    int TOKEN_AT_HOME = 2;
    int TOKEN_LOCKED = 0;
    int TOKEN_UNLOCKED = 1;

    int getPosDistance(PlayerView playerView);

    int getNegDistance(PlayerView playerView);

    int getHomeDistance();

    int getPlayerId();

    ArrayList<Vector2> getBoardMap();

    void startMove(int move);

    int getCurrentPosition();

    int getTokenId();

    void startHighlightAnim();

    void stopHighlightAnim();

    int getTokenState();

    void setTokenState(int tokenState);

    boolean makeItJail(Vector2 vector);

    boolean makeRoomForOthers(Token otherToken, int position, Vector2 vector);

    void doOnClickEvent();
}
