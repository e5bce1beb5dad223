/*
 * Draws one Ludo piece as an Android View over gamePlay.ludoBoardView and turns its index in
 * boardMap into a pixel rectangle on that board. onDraw picks one of three looks each frame: a
 * sprite-sheet highlight, a cell-by-cell move, or the still token bitmap. Touches are accepted
 * only while the owning PlayerView is active and not a bot, and are passed to
 * playerView.doOnClickEvent. When a move ends, the token reports its cell to playerView before
 * handing back the turn. The distance queries give the gaps to another player's tokens and to
 * home, with 100 meaning "not usable"; makeItJail and makeRoomForOthers reset or offset the piece
 * when cells are shared.
 */
package com.pelvidor.gamer.ludomaster.engine.gameobj.ludotoken;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.pelvidor.gamer.ludomaster.engine.gameobj.player.PlayerView;
import com.pelvidor.gamer.ludomaster.engine.utils.Vector2;
import com.pelvidor.gamer.ludomaster.gameheart.GamePlay;
import com.pelvidor.gamer.ludomaster.utils.CommonTools;
import com.pelvidor.gamer.ludomaster.utils.GlobalVariables;

import java.util.ArrayList;

public class LudoToken extends View implements Token {
    /**
     * Sprite sheet cut into five equal-width columns, as screenRect and updateAnim divide its
     * width by 5.
     */
    public Bitmap mHighlightSpreadSheet;
    public Bitmap mTokenBitmap;
    /**
     * screenRect is the source area of the bitmap being drawn; sizeRect is both the canvas
     * destination and the touch hit area, and it is first set on the first onDraw.
     */
    Rect screenRect, sourceRect, sizeRect;
    PlayerView playerView;
    Context context;
    GamePlay gamePlay;
    public ArrayList<Vector2> boardMap;
    public Rect boardRect;
    private static final String TAG = "LudoToken";
    private Vector2 initialVect;
    private boolean highlightAnimStart = false;
    /**
     * These defaults hold only until a board cell size is computed from the board's hit rect.
     */
    int width = CommonTools.SCREEN_WIDTH * 2 / 10, height = CommonTools.SCREEN_WIDTH * 2 / 10;
    private int xPos = 0, yPos = 0, xAnimPos = 0, yAnimPos = 0;
    /**
     * 200,000,000 ns is 0.2 s per animation frame; currentTime holds the last frame's nanoTime and
     * is shared by both animations.
     */
    long frameTime = 200000000L, currentTime = 0, escapedTime = 0;
    private int tokenId;

    public int tokenState = TOKEN_LOCKED;
    /**
     * Index into boardMap: 0 is the locked start, and reaching 57 means the token is home.
     */
    public int currentPos = 0;
    public int targetPos = 0;
    private boolean moveAnimStart = false;
    private long moveFrame = 200000000L;
    /**
     * Time of the last accepted touch in milliseconds, used to debounce taps.
     */
    private long lastClickedTime = 0;

    public LudoToken(Context context, final GamePlay gamePlay, final PlayerView playerView, int tokenSkinId, int highLightSkinId, Vector2 vector2, ArrayList<Vector2> boardMap) {
        super(context);

        this.boardMap = boardMap;
        this.playerView = playerView;
        this.context = context;
        this.gamePlay = gamePlay;
        this.initialVect = vector2;
        // tokenId is 10*y + x of the start cell, so a start vector of (3, 1) gives 13;
        // makeRoomForOthers compares it to skip the requesting token.
        this.tokenId = (int) ((10 * vector2.y) + vector2.x);
        mHighlightSpreadSheet = ((BitmapDrawable) context.getResources().getDrawable(highLightSkinId)).getBitmap();
        mTokenBitmap = ((BitmapDrawable) context.getResources().getDrawable(tokenSkinId)).getBitmap();
        // screenRect starts as the first of the five columns, which is frame 0 of the highlight.
        sourceRect = new Rect(0, 0, mHighlightSpreadSheet.getWidth(), mHighlightSpreadSheet.getHeight());
        screenRect = new Rect(0, 0, sourceRect.right / 5, sourceRect.bottom);

        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch only for an active human player whose tap hit
                // this token.
                return playerView.isActive && !playerView.isBotPlayer
                        && isTouchEventInTokenArea(motionEvent);
            }
        });

    }

    private boolean isTouchEventInTokenArea(MotionEvent motionEvent) {
        boolean isPointInTokenArea = false;
        if (isTouchCount(motionEvent)) {
            doOnClickEvent();
            isPointInTokenArea = true;
        }
        return isPointInTokenArea;
    }

    /**
     * The tap must fall inside sizeRect widened by 5 px on each side, and at least 200 ms must
     * have passed since the last accepted tap. A second tap 150 ms after an accepted one is
     * rejected, and a rejected tap does not restart the 200 ms window.
     */
    private boolean isTouchCount(MotionEvent event) {
        float xPoint = event.getX(0);
        float yPoint = event.getY(0);
        float offSet = 5;
        boolean isTouchPointReach = false;
        if (xPoint > sizeRect.left - offSet && xPoint < sizeRect.right + offSet) {
            if (yPoint > sizeRect.top - offSet && yPoint < sizeRect.bottom + offSet) {
                long currentTime = System.currentTimeMillis();
                long lastClickDuration = currentTime - lastClickedTime;

                if (lastClickDuration > 200) {
                    lastClickedTime = System.currentTimeMillis();
                    isTouchPointReach = true;
                }
            }
        }
        return isTouchPointReach;
    }

    public void doOnClickEvent() {
        playerView.doOnClickEvent(this);
    }

    /**
     * Returns the smallest forward gap to any of the four tokens of myPlayerView. Ties go to the
     * earliest token checked.
     */
    @Override
    public int getPosDistance(PlayerView myPlayerView) {
        int dYou1, dYou2, dYou3, dYou4;

        dYou1 = getPosDistanceByToken(myPlayerView.ludoToken1);
        dYou2 = getPosDistanceByToken(myPlayerView.ludoToken2);
        dYou3 = getPosDistanceByToken(myPlayerView.ludoToken3);
        dYou4 = getPosDistanceByToken(myPlayerView.ludoToken4);

        if (dYou1 <= dYou2 && dYou1 <= dYou3 && dYou1 <= dYou4)
            return dYou1;

        if (dYou2 <= dYou1 && dYou2 <= dYou3 && dYou2 <= dYou4)
            return dYou2;

        if (dYou3 <= dYou2 && dYou3 <= dYou1 && dYou3 <= dYou4)
            return dYou3;

        if (dYou4 <= dYou2 && dYou4 <= dYou3 && dYou4 <= dYou1)
            return dYou4;

        return 100;
    }

    /**
     * The gap is measured along this token's own boardMap. It becomes 100 if the other token is
     * behind, or if the cell this token would land on with the current dice is safe. For example,
     * with the other token at index 20, this one at 15 and a dice of 3, landing on an unsafe cell
     * 18 gives 5.
     */
    private int getPosDistanceByToken(Token token) {
        int youToMe = getRelativePositionPos(token) - currentPos;
        if (youToMe < 0 || isCurrentPosSafe(playerView.currentDiceNumber))
            youToMe = 100;
        return youToMe;
    }

    /**
     * Mirrors getPosDistance, but picks the smallest gap to a token that is behind this one.
     */
    @Override
    public int getNegDistance(PlayerView myPlayerView) {
        int mYou1, mYou2, mYou3, mYou4;

        mYou1 = getNegDistanceByToken(myPlayerView.ludoToken1);
        mYou2 = getNegDistanceByToken(myPlayerView.ludoToken2);
        mYou3 = getNegDistanceByToken(myPlayerView.ludoToken3);
        mYou4 = getNegDistanceByToken(myPlayerView.ludoToken4);

        if (mYou1 <= mYou2 && mYou1 <= mYou3 && mYou1 <= mYou4)
            return mYou1;

        if (mYou2 <= mYou1 && mYou2 <= mYou3 && mYou2 <= mYou4)
            return mYou2;

        if (mYou3 <= mYou2 && mYou3 <= mYou1 && mYou3 <= mYou4)
            return mYou3;

        if (mYou4 <= mYou2 && mYou4 <= mYou3 && mYou4 <= mYou1)
            return mYou4;

        return 100;
    }

    /**
     * The gap is currentPos minus the other token's index. It becomes 100 when the other token is
     * ahead or when this token's own cell is safe.
     */
    private int getNegDistanceByToken(Token token) {
        int youToMe = currentPos - getRelativePositionPos(token);

        if (youToMe < 0 || isCurrentPosSafe(0))
            youToMe = 100;

        return youToMe;
    }

    /**
     * newPos is an offset from currentPos, so 0 tests the current cell and the dice value tests
     * the landing cell.
     */
    private boolean isCurrentPosSafe(int newPos) {
        Vector2 vectTokenPos = boardMap.get(currentPos + newPos);

        for (int position = 0; position < GlobalVariables.boardMapSafePlaces.size(); position++) {
            Vector2 safePos = GlobalVariables.boardMapSafePlaces.get(position);
            if (safePos.equals(vectTokenPos))
                return true;
        }

        // positions from 52 onwards are on the home stretch and therefore safe
        return currentPos >= 52;
    }

    /**
     * Finds the other token's current cell in this token's boardMap by scanning for an equal
     * Vector2. The result is 100 when either token is still at its start.
     */
    private int getRelativePositionPos(Token myToken) {

        if (currentPos == 0
                || myToken.getCurrentPosition() == 0)
            return 100;

        Vector2 tokenOnBoard = myToken.getBoardMap().get(myToken.getCurrentPosition());

        for (int counter = 0; counter < boardMap.size(); counter++) {
            Vector2 mNewPos = boardMap.get(counter);
            if (mNewPos.equals(tokenOnBoard))
                return counter;
        }
        // the other token's field is not on this token's board map
        return 0;
    }
    /**
     * Counts the steps left to index 57 after the current dice. For example, at 50 with a dice of
     * 4 this gives 3. An overshoot or a token already home gives 100.
     */
    @Override
    public int getHomeDistance() {
        int homeToMe = 57 - currentPos - playerView.currentDiceNumber;

        if (homeToMe < 0 || getTokenState() == TOKEN_AT_HOME)
            homeToMe = 100;

        return homeToMe;
    }

    public int getPlayerId() {
        return playerView.getPlayerId();
    }

    public ArrayList<Vector2> getBoardMap() {
        return this.boardMap;
    }

    /**
     * Other touches are locked before the animation begins so no other token can be picked
     * mid-move. The cell-by-cell stepping then runs in onDraw. currentTime is not reset here, so
     * the first step waits only until 0.2 s have passed since the last frame of any animation.
     */
    public void startMove(int move) {
        playerView.lockOtherTouch();
        if (currentPos == 0) {
            // if it is still in lock position then move it to first position of board
            targetPos = 1;
        } else {
            targetPos = currentPos + move;
        }
        moveAnimStart = true;
        invalidate();
    }

    @Override
    public int getCurrentPosition() {
        return currentPos;
    }

    @Override
    public int getTokenId() {
        return tokenId;
    }

    /**
     * A null boardRect means no position has been computed yet, so the start cell is mapped first.
     * The highlight takes priority over the move animation.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (boardRect == null) {
            mapBoardPosition(initialVect);
        }

        if (highlightAnimStart) {
            doHighlightAnim(canvas);
        } else if (moveAnimStart) {
            doMovementAnim(canvas);
        } else {
            drawTokenImage(canvas);
        }
    }

    /**
     * Every 0.2 s, sizeRect moves to the current cell and currentPos then advances by one. From 10
     * with a target of 13, the token is drawn at 10, 11, 12 and 13, and then the move completes.
     * At 57 or beyond the token becomes TOKEN_AT_HOME and is hidden. invalidate keeps the redraw
     * loop going until moveAnimStart is cleared.
     */
    private void doMovementAnim(Canvas canvas) {
        if (isUpdateCurrent(moveFrame)) {
            updateTokenPos(boardMap.get(currentPos));

            if (currentPos != targetPos && currentPos < 57)
                currentPos++;
            else {
                if (currentPos >= 57) {
                    tokenState = TOKEN_AT_HOME;
                    setVisibility(View.GONE);
                }
                movementAnimComplete();
            }
        }
        drawImage(canvas);
        invalidate();
    }

    /**
     * Clearing the flag first makes the next onDraw show the still bitmap. The final cell is
     * reported with room 1 before the turn is handed back.
     */
    private void movementAnimComplete() {
        moveAnimStart = false;
        playerView.notifyMeForMakeSpace(this, 1, boardMap.get(currentPos));
        playerView.myTurnComplete();
    }

    /**
     * The board is treated as 15 cells across. Cell (x, y) ends at left + width*(x+1) and top +
     * width*(y+1), and the sprite extends up and left from that corner. On a 750 px board at 0,0,
     * the width is 50, so cell (2, 3) gives a right edge at 150 and a bottom edge at 200.
     */
    private void updateTokenPos(Vector2 vectorPos) {
        boardRect = new Rect();
        gamePlay.ludoBoardView.getHitRect(boardRect);
        width = boardRect.width() / 15;
        height = (int) (width * CommonTools.ASPECT_RATIO);

        int centerX = boardRect.left + (int) (width * (vectorPos.x + 1));
        int centerY = boardRect.top + (int) (width * (vectorPos.y + 1));

        sizeRect = new Rect(centerX - width, centerY - height, centerX, centerY);
    }

    /**
     * Same mapping as updateTokenPos, but start cells sit 0.2 of a cell lower.
     */
    private void mapBoardPosition(Vector2 initialVector) {
        boardRect = new Rect();
        gamePlay.ludoBoardView.getHitRect(boardRect);
        width = boardRect.width() / 15;
        height = (int) (width * CommonTools.ASPECT_RATIO);

        int centerX = boardRect.left + (int) (width * (initialVector.x + 1));
        int centerY = boardRect.top + (int) (width * (initialVector.y + 1.2f));

        sizeRect = new Rect(centerX - width, centerY - height, centerX, centerY);
    }

    /**
     * Cycles through columns 0, 1, 2, 3 and back to 0 because the reset happens once xAnimPos
     * exceeds 2. The fifth column is never shown, and yAnimPos stays 0.
     */
    private void doHighlightAnim(Canvas canvas) {
        if (isUpdateCurrent(frameTime)) {
            updateAnim(xAnimPos, yAnimPos);
            if (xAnimPos > 2) {
                xAnimPos = 0;
            } else {
                xAnimPos++;
            }
        }
        drawImage(canvas, sizeRect);
        invalidate();
    }

    /**
     * Returns true at most once per aFrameTime nanoseconds and restarts the timer when it does.
     */
    private boolean isUpdateCurrent(long aFrameTime) {
        escapedTime = System.nanoTime() - currentTime;
        if (escapedTime < aFrameTime) {
            return false;
        } else {
            currentTime = System.nanoTime();
            return true;
        }
    }

    /**
     * Replaces screenRect with the whole token bitmap, so the still image is drawn scaled into
     * sizeRect.
     */
    private void drawTokenImage(Canvas canvas) {
        screenRect = new Rect(0, 0,
                mTokenBitmap.getWidth(),
                mTokenBitmap.getHeight()
        );
        canvas.drawBitmap(mTokenBitmap, this.screenRect, this.sizeRect, null);
    }

    private void drawImage(Canvas canvas) {
        canvas.drawBitmap(mHighlightSpreadSheet, this.screenRect, this.sizeRect, null);
    }

    private void drawImage(Canvas canvas, Rect destRect) {
        canvas.drawBitmap(mHighlightSpreadSheet, this.screenRect, destRect, null);
    }

    /**
     * Picks column xAnimPos and row yAnimPos of the sheet. On a 500×100 sheet, frame 2 covers x
     * 200 to 300.
     */
    private void updateAnim(int xAnimPos, int yAnimPos) {
        this.screenRect = new Rect(this.sourceRect.right * xAnimPos / 5, this.sourceRect.bottom
                * yAnimPos, (xAnimPos + 1) * this.sourceRect.right / 5, (yAnimPos + 1)
                * this.sourceRect.bottom);
    }

    /**
     * Uses the same slicing arithmetic as updateAnim.
     */
    private void updateMove(int xMovePos, int yMovePos) {
        this.screenRect = new Rect(this.sourceRect.right * xMovePos / 5, this.sourceRect.bottom
                * yMovePos, (xMovePos + 1) * this.sourceRect.right / 5, (yMovePos + 1)
                * this.sourceRect.bottom);
    }

    /**
     * Tokens already home are ignored. bringToFront draws the highlight above overlapping tokens,
     * and resetting the timer delays the first frame by 0.2 s.
     */
    public void startHighlightAnim() {
        if (tokenState != TOKEN_AT_HOME) {
            bringToFront();
            highlightAnimStart = true;
            currentTime = System.nanoTime();
            invalidate();
        }
    }

    /**
     * Sets the target directly and resets the frame timer, without locking other touches as
     * startMove does.
     */
    private void startMovementAnim(int targetPos) {
        this.targetPos = targetPos;
        moveAnimStart = true;
        currentTime = System.nanoTime();
        invalidate();
    }

    /**
     * Only a running highlight triggers playerView.stopAllLudoTokenAnim.
     */
    public void stopHighlightAnim() {
        if (highlightAnimStart) {
            highlightAnimStart = false;
            playerView.stopAllLudoTokenAnim();
        }
    }

    public int getTokenState() {
        return tokenState;
    }

    public void setTokenState(int tokenState) {
        this.tokenState = tokenState;
    }

    /**
     * The token is captured only if it stands on vector and that cell is not a safe place. It is
     * then reset to index 0, locked, redrawn at its start cell, and true is returned.
     */
    @Override
    public boolean makeItJail(Vector2 vector) {

        if (currentPos == 0) {
            // This token is not in board yet.
            return false;
        }
        Vector2 currentPosV = boardMap.get(currentPos);
        if (currentPosV.equals(vector)) {
            if (!isVectorInSafePlace(vector)) {
                tokenState = TOKEN_LOCKED;
                mapBoardPosition(initialVect);
                targetPos = 0;
                currentPos = 0;
                invalidate();
                return true;
            }
        }
        return false;
    }

    private boolean isVectorInSafePlace(Vector2 vector) {
        for (Vector2 safePlaceMap : GlobalVariables.boardMapSafePlaces) {
            if (vector.equals(safePlaceMap)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null otherToken yields id -1, so no token is excluded. Only a token standing on vector is
     * shifted.
     */
    @Override
    public boolean makeRoomForOthers(Token otherToken, int position, Vector2 vector) {

        int ludoTokenId = -1;

        if (otherToken != null)
            ludoTokenId = otherToken.getTokenId();

        if (currentPos == 0 || ludoTokenId == this.tokenId) {
            // This token is not on the board yet, or it is the requesting token itself.
            return false;
        }
        Vector2 currentPosV = boardMap.get(currentPos);
        if (currentPosV.equals(vector)) {
            makeRoom(position, vector);
            return true;
        }
        return false;
    }

    /**
     * Recomputes the cell corner like updateTokenPos, then adds the room offset. Here the height
     * uses the fixed factor 1.78, and y+1 is truncated before it is multiplied.
     */
    private void makeRoom(int room, Vector2 vectorPos) {

        Vector2 offset = getSwiftedRect(room);

        boardRect = new Rect();
        gamePlay.ludoBoardView.getHitRect(boardRect);
        width = boardRect.width() / 15;
        height = (int) (width * 1.78f);

        int centerX = boardRect.left + (int) (width * (vectorPos.x + 1)) + (int) offset.x;
        int centerY = boardRect.top + width * (int) (vectorPos.y + 1) + (int) offset.y;

        sizeRect = new Rect(centerX - width, centerY - height, centerX, centerY);
        invalidate();
    }

    /**
     * Rooms 1 to 8 shift by 20 px in eight directions, and rooms 9 to 16 use the same directions
     * at 160 px. Room 14, for example, gives x +160 and y -160. Any other room gives no shift.
     */
    private Vector2 getSwiftedRect(int room) {

        int padSize = 20;
        int multiFact = 8;

        Vector2 offset = new Vector2(0, 0);

        switch (room) {
            case 1:
                offset.y = padSize;
                break;
            case 2:
                offset.y = -padSize;
                break;
            case 3:
                offset.x = padSize;
                break;
            case 4:
                offset.x = -padSize;
                break;

            case 5:
                offset.x = padSize;
                offset.y = padSize;
                break;
            case 6:
                offset.x = padSize;
                offset.y = -padSize;
                break;
            case 7:
                offset.x = -padSize;
                offset.y = -padSize;
                break;

            case 8:
                offset.y = padSize;
                offset.x = -padSize;
                break;

            case 9:
                offset.y = multiFact * padSize;
                break;
            case 10:
                offset.y = -multiFact * padSize;
                break;
            case 11:
                offset.x = multiFact * padSize;
                break;
            case 12:
                offset.x = -multiFact * padSize;
                break;

            case 13:
                offset.x = multiFact * padSize;
                offset.y = multiFact * padSize;
                break;
            case 14:
                offset.x = multiFact * padSize;
                offset.y = -multiFact * padSize;
                break;
            case 15:
                offset.x = -multiFact * padSize;
                offset.y = -multiFact * padSize;
                break;

            case 16:
                offset.y = multiFact * padSize;
                offset.x = -multiFact * padSize;
                break;
            default:
                break;
        }

        return offset;
    }
}
