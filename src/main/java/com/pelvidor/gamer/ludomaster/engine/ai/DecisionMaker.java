/*
 * Chooses which of the bot's four tokens to move for the current dice number. getNextMoveToken
 * refreshes the player list from the controller; on a 6 it prefers the first locked token, and
 * otherwise it scores three options: the token nearest home, the token with the smallest negative
 * distance to any opponent, and the token with the smallest positive distance to any opponent.
 * Each scoring pass stores its candidate in tokenHome, tokenDead or tokenAttack, and the highest
 * score decides which one is returned. setDiceNumber must be called before each decision.
 */
package com.pelvidor.gamer.ludomaster.engine.ai;

import android.util.SparseArray;

import com.pelvidor.gamer.ludomaster.engine.gameobj.ludotoken.Token;
import com.pelvidor.gamer.ludomaster.engine.gameobj.player.Player;
import com.pelvidor.gamer.ludomaster.engine.gameobj.player.PlayerView;

public class DecisionMaker {

    static final String TAG = "DecisionMaker";

    BotPlayer botPlayer ;

    /**
     * Read when scoring attack, where it is added to the score; it keeps whatever setDiceNumber
     * last stored.
     */
    private int currentDiceNumber;

    /**
     * Refreshed from the controller on every getNextMoveToken call and scanned at keys 0 to 3.
     */
    SparseArray<Player> playerSparseArray ;

    public DecisionMaker(BotPlayer botPlayer){
        this.botPlayer = botPlayer ;
    }

    public void setDiceNumber(int currentDiceNumber) {
        this.currentDiceNumber = currentDiceNumber;
    }


    /**
     * Candidates written by the scoring passes and read by getNextMovePossibleFor6Token; they are
     * not cleared between calls, so a pass that assigns nothing leaves the token from an earlier
     * decision.
     */
    Token tokenHome = null ;
    Token tokenDead = null ;
    Token tokenAttack = null ;

    public Token getNextMoveToken(){
        Token token = null ;
        playerSparseArray = botPlayer.ludoControllerInf.getPlayerList();
        // Returns null when the bot has won, when isDeadEndArrive is true, or when the roll is not
        // 6 and no token is unlocked; BotPlayer then clicks nothing.
        if(!botPlayer.isWinner()){
            if(currentDiceNumber == 6){
                if(!botPlayer.isDeadEndArrive()){
                    // On a 6, unlocking comes first: the first locked token in order 1 to 4 is
                    // taken before any scoring.
                    token = getLockedToken();
                    if(token == null){
                        token = getNextMovePossibleFor6Token();
                    }
                }
            }else if(botPlayer.anyTokenUnlocked() && !botPlayer.isDeadEndArrive()){
                token = getNextMovePossibleToken();
            }
        }
        return token;
    }

    private Token getNextMovePossibleFor6Token() {
        float homePer,deadPer,attackPer ;
        homePer = getChangeOfHome();
        deadPer = getChangeOfDead();
        attackPer = getChangeOfAttack();

        Token token = null;
        // Ties go to attack, then dead, then home. Example: a target 10 ahead with a roll of 4
        // scores 94, a home distance of 20 scores 80 and a negative distance of 30 scores 70, so
        // tokenAttack is returned.
        if(attackPer >= homePer && attackPer >= deadPer){
            token = tokenAttack;
        }else if(deadPer >= attackPer && deadPer >= homePer){
            token = tokenDead;
        }else if(homePer >= attackPer && homePer >= deadPer){
            token = tokenHome;
        }
        return token ;
    }


    /**
     * Scores attack as 100 minus the smallest positive distance from any bot token to any
     * opponent, plus the dice number; a total above 100 becomes 0. Distance 3 with a 6 gives 97 +
     * 6 = 103 and so 0, while distance 10 with a 4 gives 94.
     */
    private float getChangeOfAttack(){
        int minDiff = 100 ;

        for (int i=0;i<4;i++){
            // A missing key gives null and is skipped; a failed cast or any other exception is
            // printed and that seat is skipped.
            try {
                PlayerView player = (PlayerView) playerSparseArray.get(i);
                if(player != null){
                    int diff = getMinPositiveDistance(player,minDiff);
                    // Using <= lets a later seat at an equal distance replace an earlier one,
                    // matching the check that reassigns tokenAttack.
                    if(diff <= minDiff){
                        minDiff = diff ;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        float per = ((float)(100-minDiff)/(float)100)*100;
        per += (float)currentDiceNumber ;
        if(per > 100) per =  0 ;
        return per;
    }

    /**
     * Returns 100 for the bot's own seat so it never lowers the minimum. Otherwise it returns the
     * lowest of the four token distances to that player, with ties going to the lower token
     * number, and records that token in tokenAttack only when it is no farther than minDiff.
     */
    private int getMinPositiveDistance(PlayerView player,int minDiff){
        if(player.getPlayerId() == botPlayer.getPlayerId()){
            return 100 ;
        }else {
            int ludoTokenPosDiff1 = botPlayer.ludoToken1.getPosDistance(player);
            int ludoTokenPosDiff2 = botPlayer.ludoToken2.getPosDistance(player);
            int ludoTokenPosDiff3 = botPlayer.ludoToken3.getPosDistance(player);
            int ludoTokenPosDiff4 = botPlayer.ludoToken4.getPosDistance(player);

            if(ludoTokenPosDiff1 <= ludoTokenPosDiff2 && ludoTokenPosDiff1 <= ludoTokenPosDiff3 && ludoTokenPosDiff1 <= ludoTokenPosDiff4){
                //ludoToken1 has lowest positive diff
                if(ludoTokenPosDiff1 <= minDiff) tokenAttack = botPlayer.ludoToken1 ;
                return ludoTokenPosDiff1 ;
            }else if(ludoTokenPosDiff2 <= ludoTokenPosDiff1 && ludoTokenPosDiff2 <= ludoTokenPosDiff3 && ludoTokenPosDiff2 <= ludoTokenPosDiff4){
                //ludoToken2 has lowest positive diff
                if(ludoTokenPosDiff2 <= minDiff) tokenAttack = botPlayer.ludoToken2 ;
                return ludoTokenPosDiff2 ;
            }else if(ludoTokenPosDiff3 <= ludoTokenPosDiff2 && ludoTokenPosDiff3 <= ludoTokenPosDiff1 && ludoTokenPosDiff3 <= ludoTokenPosDiff4){
                //ludoToken3 has lowest positive diff
                if(ludoTokenPosDiff3 <= minDiff) tokenAttack = botPlayer.ludoToken3 ;
                return ludoTokenPosDiff3 ;
            }else if(ludoTokenPosDiff4 <= ludoTokenPosDiff2 && ludoTokenPosDiff4 <= ludoTokenPosDiff3 && ludoTokenPosDiff4 <= ludoTokenPosDiff1){
                //ludoToken4 has lowest positive diff
                if(ludoTokenPosDiff4 <= minDiff) tokenAttack = botPlayer.ludoToken4 ;
                return ludoTokenPosDiff4 ;
            }else {
                tokenAttack = getUnlockedToken();
                return 0 ;
            }

        }
    }

    /**
     * Scores danger as 100 minus the smallest negative distance over all opponents, so a distance
     * of 30 gives 70; unlike attack, the dice number is not added and there is no cap.
     */
    private float getChangeOfDead(){
        int minDiff = 100 ;

        for (int i=0;i<4;i++){
            try {
                PlayerView player = (PlayerView) playerSparseArray.get(i);
                if(player != null){
                    int diff = getMinNegDistance(player,minDiff);
                    if(diff <= minDiff){
                        minDiff = diff ;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return ((float)(100-minDiff)/(float)100)*100;
    }

    /**
     * Mirrors getMinPositiveDistance using getNegDistance, recording the chosen token in tokenDead
     * instead.
     */
    private int getMinNegDistance(PlayerView player,int minDiff){
        if(player.getPlayerId() == botPlayer.getPlayerId()){
            return 100 ;
        }else {
            int ludoTokenPosDiff1 = botPlayer.ludoToken1.getNegDistance(player);
            int ludoTokenPosDiff2 = botPlayer.ludoToken2.getNegDistance(player);
            int ludoTokenPosDiff3 = botPlayer.ludoToken3.getNegDistance(player);
            int ludoTokenPosDiff4 = botPlayer.ludoToken4.getNegDistance(player);

            if(ludoTokenPosDiff1 <= ludoTokenPosDiff2 && ludoTokenPosDiff1 <= ludoTokenPosDiff3 && ludoTokenPosDiff1 <= ludoTokenPosDiff4){
                //ludoToken1 has lowest negative diff
                //Return first token in danger
                if(ludoTokenPosDiff1 <= minDiff) tokenDead = botPlayer.ludoToken1 ;
                return ludoTokenPosDiff1 ;
            }else if(ludoTokenPosDiff2 <= ludoTokenPosDiff1 && ludoTokenPosDiff2 <= ludoTokenPosDiff3 && ludoTokenPosDiff2 <= ludoTokenPosDiff4){
                //ludoToken2 has lowest negative diff
                //Return second token in danger
                if(ludoTokenPosDiff2 <= minDiff) tokenDead = botPlayer.ludoToken2 ;
                return ludoTokenPosDiff2 ;
            }else if(ludoTokenPosDiff3 <= ludoTokenPosDiff2 && ludoTokenPosDiff3 <= ludoTokenPosDiff1 && ludoTokenPosDiff3 <= ludoTokenPosDiff4){
                //ludoToken3 has lowest negative diff
                //Return third token in danger
                if(ludoTokenPosDiff3 <= minDiff) tokenDead = botPlayer.ludoToken3 ;
                return ludoTokenPosDiff3 ;
            }else if(ludoTokenPosDiff4 <= ludoTokenPosDiff2 && ludoTokenPosDiff4 <= ludoTokenPosDiff3 && ludoTokenPosDiff4 <= ludoTokenPosDiff1){
                //ludoToken4 has lowest negative diff
                //Return fourth token in danger
                if(ludoTokenPosDiff4 <= minDiff) tokenDead = botPlayer.ludoToken4 ;
                return ludoTokenPosDiff4 ;
            }else {
                 tokenDead = getUnlockedToken();
                 return 0 ;
            }
        }
    }

    /**
     * 100 minus the shortest home distance among the four tokens; for example, 20 steps to go
     * scores 80.
     */
    private float getChangeOfHome(){
        int maxDiff = getHomeDistance();
        return ((float)(100-maxDiff)/(float)100)*100;
    }

    /**
     * Sets tokenHome on every call to the token with the smallest getHomeDistance, with ties going
     * to the lower token number.
     */
    private int getHomeDistance(){
        int ludoTokenPosDiff1 = botPlayer.ludoToken1.getHomeDistance();
        int ludoTokenPosDiff2 = botPlayer.ludoToken2.getHomeDistance();
        int ludoTokenPosDiff3 = botPlayer.ludoToken3.getHomeDistance();
        int ludoTokenPosDiff4 = botPlayer.ludoToken4.getHomeDistance();

        if(ludoTokenPosDiff1 <= ludoTokenPosDiff2 && ludoTokenPosDiff1 <= ludoTokenPosDiff3 && ludoTokenPosDiff1 <= ludoTokenPosDiff4){
            //ludoToken1 is closest to home
            tokenHome = botPlayer.ludoToken1 ;
            return ludoTokenPosDiff1 ;
        }else if(ludoTokenPosDiff2 <= ludoTokenPosDiff1 && ludoTokenPosDiff2 <= ludoTokenPosDiff3 && ludoTokenPosDiff2 <= ludoTokenPosDiff4){
            //ludoToken2 is closest to home
            tokenHome = botPlayer.ludoToken2 ;
            return ludoTokenPosDiff2 ;
        }else if(ludoTokenPosDiff3 <= ludoTokenPosDiff2 && ludoTokenPosDiff3 <= ludoTokenPosDiff1 && ludoTokenPosDiff3 <= ludoTokenPosDiff4){
            //ludoToken3 is closest to home
            tokenHome = botPlayer.ludoToken3 ;
            return ludoTokenPosDiff3 ;
        }else if(ludoTokenPosDiff4 <= ludoTokenPosDiff2 && ludoTokenPosDiff4 <= ludoTokenPosDiff3 && ludoTokenPosDiff4 <= ludoTokenPosDiff1){
            //ludoToken4 is closest to home
            tokenHome = botPlayer.ludoToken4 ;
            return ludoTokenPosDiff4 ;
        }else {
            tokenHome = getUnlockedToken();
            return 100 ;
        }
    }

    /**
     * Returns the first token in state TOKEN_UNLOCKED in order 1 to 4, falling back to token 1
     * when none is unlocked, so it never returns null.
     */
    private Token getUnlockedToken(){
        Token  unlockedToken = null ;
        if(botPlayer.ludoToken1.getTokenState() == Token.TOKEN_UNLOCKED){
            unlockedToken = botPlayer.ludoToken1 ;
        }else if(botPlayer.ludoToken2.getTokenState() == Token.TOKEN_UNLOCKED){
            unlockedToken = botPlayer.ludoToken2 ;
        }else if(botPlayer.ludoToken3.getTokenState() == Token.TOKEN_UNLOCKED){
            unlockedToken = botPlayer.ludoToken3 ;
        }else if(botPlayer.ludoToken4.getTokenState() == Token.TOKEN_UNLOCKED){
            unlockedToken = botPlayer.ludoToken4 ;
        }else {
            unlockedToken = botPlayer.ludoToken1 ;
        }

        return unlockedToken ;
    }

    /**
     * Rolls other than 6 use the same three-way scoring, since unlocking is not an option for
     * them.
     */
    private Token getNextMovePossibleToken() {

        return getNextMovePossibleFor6Token() ;
    }

    /**
     * Returns null when no token is in TOKEN_LOCKED, which sends a 6 on to scoring.
     */
    private Token getLockedToken() {
        Token lockedToken = null ;
        if(botPlayer.ludoToken1.getTokenState() == Token.TOKEN_LOCKED){
            lockedToken = botPlayer.ludoToken1 ;
        }else if(botPlayer.ludoToken2.getTokenState() == Token.TOKEN_LOCKED){
            lockedToken = botPlayer.ludoToken2 ;
        }else if(botPlayer.ludoToken3.getTokenState() == Token.TOKEN_LOCKED){
            lockedToken = botPlayer.ludoToken3 ;
        }else if(botPlayer.ludoToken4.getTokenState() == Token.TOKEN_LOCKED){
            lockedToken = botPlayer.ludoToken4 ;
        }

        return lockedToken;
    }

}
