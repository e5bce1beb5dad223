/*
 * Draws a dice roll from a sprite sheet of 8 columns by 6 rows, one sheet per player taken from
 * the hosting GameActivity. startDiceAnim picks the sheet and the target cell for the rolled
 * number. Each onDraw then steps one cell forward and redraws until the target is reached a second
 * time, after which the callback fires and the view keeps showing the target cell.
 */
package com.pelvidor.gamer.ludomaster.engine.gameobj.dice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.pelvidor.gamer.ludomaster.GameActivity;
import com.pelvidor.gamer.ludomaster.engine.utils.Vector2;
import com.pelvidor.gamer.ludomaster.gameheart.GamePlay;
import com.pelvidor.gamer.ludomaster.gameheart.LudoController;
import com.pelvidor.gamer.ludomaster.utils.CommonTools;

import java.util.ArrayList;

public class LudoDice extends View implements Dice{

    private static final String TAG = "LudoDice";
    Context context;

    Bitmap[] mDiceRollSprite = new Bitmap[4] ;
    Bitmap mDiceSpriteCurrent ;

    public boolean animStart = false ;

    private int xPos = 0;
    private int yPos = 0;

    /**
     * Target cell for the current roll; the animation stops when the stepped position matches it.
     */
    private Vector2 lastPos = new Vector2(0,0);

    Rect sourceRect ;
    Rect screenRect ;
    Rect sizeRect ;

    public boolean showNumber = false ;

    // sprite frame (column, row) showing each dice number
    ArrayList<Vector2> diceNumPos = new ArrayList<Vector2>(){{
        add(new Vector2(0,0));
        add(new Vector2(7,5));
        add(new Vector2(2,3));
        add(new Vector2(7,1));
        add(new Vector2(5,2));
        add(new Vector2(7,4));
    }} ;

    private GamePlay gamePlay;
    private LudoController.MyWorkComplete myWorkComplete ;

    public LudoDice(Context context) {
        super(context);
        initialize(context);
    }

    public LudoDice(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public LudoDice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context){
        this.context = context ;
        // The context must be a GameActivity, which supplies the per-player sprite sheets; any
        // other context fails this cast.
        mDiceRollSprite = ((GameActivity) context).mDiceRollSprite ;
        mDiceSpriteCurrent = mDiceRollSprite[0] ;
        sourceRect = new Rect(0, 0, mDiceRollSprite[0].getWidth(), mDiceRollSprite[0].getHeight());
        // One cell of the 8 by 6 grid; update replaces it before each draw.
        screenRect = new Rect(0, 0, sourceRect.right/8, sourceRect.bottom/6);

        // The dice is drawn as a square 20% of the screen width, centred on the screen; on a 1000
        // by 2000 screen it spans x 400 to 600 and y 900 to 1100.
        int diceWidth = CommonTools.SCREEN_WIDTH*2/10 ;

        int dWidthPadding = CommonTools.SCREEN_WIDTH/2 - diceWidth/2 ;
        int dHeightPadding = CommonTools.SCREEN_HEIGHT/2 - diceWidth/2 ;

        sizeRect = new Rect(dWidthPadding,dHeightPadding,dWidthPadding+diceWidth,dHeightPadding+diceWidth);
    }

    /**
     * Lets the first match with lastPos pass, so every roll steps through at least one full lap of
     * the 48 cells.
     */
    private boolean firstTime = true ;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(animStart) {
            // The cell is chosen before the position advances, so the frame drawn is the one
            // before the step.
            update(xPos, yPos);

            // Columns run 0 to 7 and rows 0 to 5, and the position wraps back to (0,0) after
            // (7,5).
            if (xPos > 6) {
                xPos = 0 ;
                if(yPos > 4) yPos = 0 ;
                else yPos++ ;
            }else xPos++ ;

            drawImage(canvas);

            if(xPos == lastPos.x && yPos == lastPos.y){
                if(!firstTime) {
                    //Work Complete
                    animStart = false ;
                    firstTime = true ;
                    if(myWorkComplete != null) myWorkComplete.onComplete();
                }else firstTime = false ;
            }

            // Still requested on the stopping frame, so the next onDraw takes the idle branch and
            // draws the target cell itself.
            invalidate();
        }else {
            update(xPos, yPos);
            drawImage(canvas);
        }
    }

    private void drawImage(Canvas canvas) {
        canvas.drawBitmap(mDiceSpriteCurrent,screenRect,sizeRect, null);
    }

    private void update(int positionX, int positionY) {
        // Selects cell (x, y) of the 8 by 6 sheet; for a sheet 800 pixels wide, column 2 spans 200
        // to 300.
        screenRect = new Rect(sourceRect.right*positionX/8, sourceRect.bottom*positionY/6, (positionX+1)*sourceRect.right/8, (positionY+1)*sourceRect.bottom/6);
    }

    @Override
    public void setGamePlay(GamePlay gamePlay) {
        this.gamePlay = gamePlay ;
    }

    /**
     * Start Dice Animation
     * @param diceNumber
     */

    @Override
    public void startDiceAnim(int diceNumber,int currentPlayer, LudoController.MyWorkComplete myWorkComplete) {
        setVisibility(View.VISIBLE);
        this.myWorkComplete = myWorkComplete ;
        // diceNumber must be 1 to 6; for example, 3 selects cell (2,3) as the target.
        lastPos = diceNumPos.get(diceNumber-1);
        // currentPlayer indexes the sheet array taken from the GameActivity.
        mDiceSpriteCurrent = mDiceRollSprite[currentPlayer];
        showNumber = false ;
        animStart = true ;
        // Reset so the first pass over the target is skipped even when a previous roll was
        // interrupted before it finished.
        firstTime = true ;
        invalidate();
    }
}
