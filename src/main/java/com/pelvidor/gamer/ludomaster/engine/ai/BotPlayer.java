/*
 * Plays a seat without touch input: takeTurn asks the controller to roll the dice one second
 * later, and doMovement hands the rolled number to a DecisionMaker and clicks the token it picks,
 * doing nothing when none is picked.
 */
package com.pelvidor.gamer.ludomaster.engine.ai;

import android.content.Context;

import com.pelvidor.gamer.ludomaster.engine.gameobj.ludotoken.Token;
import com.pelvidor.gamer.ludomaster.engine.gameobj.player.PlayerView;
import com.pelvidor.gamer.ludomaster.gameheart.GamePlay;
import com.pelvidor.gamer.ludomaster.gameheart.LudoController;
import com.pelvidor.gamer.ludomaster.gameheart.LudoControllerInf;

public class BotPlayer extends PlayerView {

    DecisionMaker decisionMaker ;

    public BotPlayer(Context context, GamePlay gamePlay, LudoControllerInf ludoControllerInf, int playerNumber) {
        super(context, gamePlay, ludoControllerInf, playerNumber);
        isBotPlayer = true ;
        // The DecisionMaker keeps a reference back to this player to read its four tokens and the
        // controller's player list.
        decisionMaker = new DecisionMaker(this);
    }

    /**
     * picks a token for the rolled dice number and moves it
     *
     * @param work rolled dice number
     * @param myWorkComplete completion callback
     */
    @Override
    public void doMovement(int work, LudoController.MyWorkComplete myWorkComplete) {
        super.doMovement(work, myWorkComplete);
        // The number must be stored before getNextMoveToken, which reads it to choose between
        // unlocking a token and scoring moves.
        decisionMaker.setDiceNumber(work);
        Token token = decisionMaker.getNextMoveToken();
        if(token != null){
            token.doOnClickEvent();
        }
    }

    /**
     * rolls the dice automatically after a short delay
     */
    @Override
    public void takeTurn() {
        super.takeTurn();
        // Posted on the game view with a 1000 ms delay, so the dice click runs later from that
        // view's queue rather than inside takeTurn.
        gamePlay.gameView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ludoControllerInf.diceClick();
            }
        },1000);

    }
}
