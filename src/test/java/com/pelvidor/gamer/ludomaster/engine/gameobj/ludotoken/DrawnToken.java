package com.pelvidor.gamer.ludomaster.engine.gameobj.ludotoken;

import android.graphics.Rect;

/** Where a token was last drawn, in its parent's coordinates, so that a test can tap it there. */
public class DrawnToken {

    public static Rect rect(LudoToken token) {
        return token.sizeRect;
    }
}
