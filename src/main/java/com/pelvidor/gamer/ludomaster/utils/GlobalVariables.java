/*
 * Holds fixed game data as interface constants: two logging switches, eight safe board cells, one
 * 65-entry cell path per color on a 15 by 15 grid, and two four-entry lists of drawable resource
 * ids. Each path maps a step index to a board coordinate, so a position can be kept as an integer
 * and turned into a cell with get(index). The four paths walk the same 52-cell ring, each starting
 * 13 cells further along than the one before, then branch into their own column toward the middle.
 */
package com.pelvidor.gamer.ludomaster.utils;

import com.pelvidor.gamer.ludomaster.R;
import com.pelvidor.gamer.ludomaster.engine.utils.Vector2;

import java.util.ArrayList;

/**
 * Fields in an interface are public static final, so the list references can never be reassigned,
 * yet their contents can still be changed through add or set.
 */
public interface GlobalVariables {

    /**
     * Both flags are compile-time constants, so Java copies their values into every class that
     * reads them; after changing one, those classes must be recompiled too.
     */
    boolean IS_SHOW_EXCEPTION_LOG = true;
    boolean IS_SHOW_LOG = true;



    /**
     * Each entry is the cell at index 1 or index 9 of one color's path: red (1,6) and (6,2), blue
     * (8,1) and (12,6), green (13,8) and (8,12), yellow (6,13) and (2,8).
     */
    ArrayList<Vector2> boardMapSafePlaces = new ArrayList<Vector2>() {
        {
            add(new Vector2(1,6));
            add(new Vector2(6,2));

            add(new Vector2(8,1));
            add(new Vector2(12,6));
            add(new Vector2(13,8));
            add(new Vector2(8,12));
            add(new Vector2(6,13));
            add(new Vector2(2,8));

        }
    };



    /**
     * Indices 0 to 51 are the shared ring in play order, and 52 to 57 are red's column from (1,7)
     * to (6,7). Indices 58 to 60 all hold (100,100), far outside the 0 to 14 range of the other
     * entries, and 61 to 64 are four fractional points in the corner block at low x and low y.
     */
    ArrayList<Vector2> boardMapRed = new ArrayList<Vector2>() {
        {
            // add(index, element) throws IndexOutOfBoundsException for an index above the current
            // size, failing interface initialization, and inserts and shifts for a lower index, so
            // these indices must stay in the order 0, 1, 2 and so on with no gaps.
            add(0,new Vector2(0,6)); //0
            add(1,new Vector2(1,6));
            add(2,new Vector2(2,6));
            add(3,new Vector2(3,6));
            add(4,new Vector2(4,6));
            add(5,new Vector2(5,6));
            // This step is diagonal and skips (6,6), a corner of the 3 by 3 middle block; the ring
            // does the same at 18 to 19, 31 to 32 and 44 to 45.
            add(6,new Vector2(6,5));
            add(7,new Vector2(6,4)); //7
            add(8,new Vector2(6,3));
            add(9,new Vector2(6,2));
            add(10,new Vector2(6,1));
            add(11,new Vector2(6,0));
            add(12,new Vector2(7,0)); //12
            add(13,new Vector2(8,0));
            add(14,new Vector2(8,1));
            add(15,new Vector2(8,2));
            add(16,new Vector2(8,3));
            add(17,new Vector2(8,4));
            add(18,new Vector2(8,5));
            add(19,new Vector2(9,6));
            add(20,new Vector2(10,6));
            add(21,new Vector2(11,6));
            add(22,new Vector2(12,6));
            add(23,new Vector2(13,6));
            add(24,new Vector2(14,6));
            add(25,new Vector2(14,7));  //25
            add(26,new Vector2(14,8));
            add(27,new Vector2(13,8));
            add(28,new Vector2(12,8));
            add(29,new Vector2(11,8));
            add(30,new Vector2(10,8));
            add(31,new Vector2(9,8));
            add(32,new Vector2(8,9));
            add(33,new Vector2(8,10));
            add(34,new Vector2(8,11));
            add(35,new Vector2(8,12));
            add(36,new Vector2(8,13));
            add(37,new Vector2(8,14));
            add(38,new Vector2(7,14));
            add(39,new Vector2(6,14));
            add(40,new Vector2(6,13));
            add(41,new Vector2(6,12));
            add(42,new Vector2(6,11));
            add(43,new Vector2(6,10));
            add(44,new Vector2(6,9));
            add(45,new Vector2(5,8));
            add(46,new Vector2(4,8));
            add(47,new Vector2(3,8));
            add(48,new Vector2(2,8));
            add(49,new Vector2(1,8));
            add(50,new Vector2(0,8));
            // Red's last ring cell sits one step behind its start (0,6), and the path turns inward
            // instead of wrapping to index 0: a position of 51 moved by 3 lands on index 54,
            // (3,7).
            add(51,new Vector2(0,7));
            add(52,new Vector2(1,7));
            add(53,new Vector2(2,7));
            add(54,new Vector2(3,7));
            add(55,new Vector2(4,7));
            add(56,new Vector2(5,7));
            // (6,7) borders the middle cell (7,7); every color's index 57 is a different neighbor
            // of it: blue (7,6), green (8,7), yellow (7,8).
            add(57,new Vector2(6,7));
            // Positions 58, 59 and 60 map to one coordinate, so they cannot be told apart by cell.
            add(58,new Vector2(100,100));
            add(59,new Vector2(100,100)); //59
            add(60,new Vector2(100,100)); //60

            // The x values end in .6 and the four points form a square with sides of 2.
            add(61,new Vector2(1.6f,1));
            add(62,new Vector2(3.6f,1));
            add(63,new Vector2(1.6f,3));
            add(64,new Vector2(3.6f,3));

        }
    };



    /**
     * Blue is red's ring shifted by 13: blue index i equals red index (i + 13) mod 52 for i from 0
     * to 51, so blue 0 is red 13 at (8,0) and blue 39 is red 0 at (0,6). Its column runs along x =
     * 7 from (7,1) to (7,6).
     */
    ArrayList<Vector2> boardMapBlue = new ArrayList<Vector2>() {
        {
            add(0,new Vector2(8,0));
            add(1,new Vector2(8,1));
            add(2,new Vector2(8,2));
            add(3,new Vector2(8,3));
            add(4,new Vector2(8,4));
            add(5,new Vector2(8,5));
            add(6,new Vector2(9,6));
            add(7,new Vector2(10,6));
            add(8,new Vector2(11,6));
            add(9,new Vector2(12,6));
            add(10,new Vector2(13,6));
            add(11,new Vector2(14,6));
            add(12,new Vector2(14,7));
            add(13,new Vector2(14,8));
            add(14,new Vector2(13,8));
            add(15,new Vector2(12,8));
            add(16,new Vector2(11,8));
            add(17,new Vector2(10,8));
            add(18,new Vector2(9,8));
            add(19,new Vector2(8,9));
            add(20,new Vector2(8,10));
            add(21,new Vector2(8,11));
            add(22,new Vector2(8,12));
            add(23,new Vector2(8,13));
            add(24,new Vector2(8,14));
            add(25,new Vector2(7,14));
            add(26,new Vector2(6,14));
            add(27,new Vector2(6,13));
            add(28,new Vector2(6,12));
            add(29,new Vector2(6,11));
            add(30,new Vector2(6,10));
            add(31,new Vector2(6,9));
            add(32,new Vector2(5,8));
            add(33,new Vector2(4,8));
            add(34,new Vector2(3,8));
            add(35,new Vector2(2,8));
            add(36,new Vector2(1,8));
            add(37,new Vector2(0,8));
            add(38,new Vector2(0,7));
            add(39,new Vector2(0,6));
            add(40,new Vector2(1,6));
            add(41,new Vector2(2,6));
            add(42,new Vector2(3,6));
            add(43,new Vector2(4,6));
            add(44,new Vector2(5,6));
            add(45,new Vector2(6,5));
            add(46,new Vector2(6,4));
            add(47,new Vector2(6,3));
            add(48,new Vector2(6,2));
            add(49,new Vector2(6,1));
            add(50,new Vector2(6,0));
            add(51,new Vector2(7,0));

            add(52,new Vector2(7,1));
            add(53,new Vector2(7,2));
            add(54,new Vector2(7,3));
            add(55,new Vector2(7,4));
            add(56,new Vector2(7,5));
            add(57,new Vector2(7,6));
            add(58,new Vector2(100,100));
            add(59,new Vector2(100,100));
            add(60,new Vector2(100,100));

            // Same square as red's corner points, moved 9 along x.
            add(61,new Vector2(10.6f,1));
            add(62,new Vector2(12.6f,1));

            add(63,new Vector2(10.6f,3));
            add(64,new Vector2(12.6f,3));

        }
    };


    /**
     * Green is red's ring shifted by 26: green index i equals red index (i + 26) mod 52, so green
     * 0 is red 26 at (14,8) and green 26 is red 0. Its column runs along y = 7 from (13,7) to
     * (8,7).
     */
    ArrayList<Vector2> boardMapGreen = new ArrayList<Vector2>() {
        {

            add(0,new Vector2(14,8));
            add(1,new Vector2(13,8));
            add(2,new Vector2(12,8));
            add(3,new Vector2(11,8));
            add(4,new Vector2(10,8));
            add(5,new Vector2(9,8));
            add(6,new Vector2(8,9));
            add(7,new Vector2(8,10));
            add(8,new Vector2(8,11));
            add(9,new Vector2(8,12));
            add(10,new Vector2(8,13));
            add(11,new Vector2(8,14));
            add(12,new Vector2(7,14));
            add(13,new Vector2(6,14));
            add(14,new Vector2(6,13));
            add(15,new Vector2(6,12));
            add(16,new Vector2(6,11));
            add(17,new Vector2(6,10));
            add(18,new Vector2(6,9));
            add(19,new Vector2(5,8));
            add(20,new Vector2(4,8));
            add(21,new Vector2(3,8));
            add(22,new Vector2(2,8));
            add(23,new Vector2(1,8));
            add(24,new Vector2(0,8));
            add(25,new Vector2(0,7));
            add(26,new Vector2(0,6));
            add(27,new Vector2(1,6));
            add(28,new Vector2(2,6));
            add(29,new Vector2(3,6));
            add(30,new Vector2(4,6));
            add(31,new Vector2(5,6));
            add(32,new Vector2(6,5));
            add(33,new Vector2(6,4));
            add(34,new Vector2(6,3));
            add(35,new Vector2(6,2));
            add(36,new Vector2(6,1));
            add(37,new Vector2(6,0));
            add(38,new Vector2(7,0));

            add(39,new Vector2(8,0));
            add(40,new Vector2(8,1));
            add(41,new Vector2(8,2));
            add(42,new Vector2(8,3));
            add(43,new Vector2(8,4));
            add(44,new Vector2(8,5));
            add(45,new Vector2(9,6));
            add(46,new Vector2(10,6));
            add(47,new Vector2(11,6));
            add(48,new Vector2(12,6));
            add(49,new Vector2(13,6));
            add(50,new Vector2(14,6));
            add(51,new Vector2(14,7));
            add(52,new Vector2(13,7));
            add(53,new Vector2(12,7));
            add(54,new Vector2(11,7));
            add(55,new Vector2(10,7));
            add(56,new Vector2(9,7));
            add(57,new Vector2(8,7));
            add(58,new Vector2(100,100));
            add(59,new Vector2(100,100));
            add(60,new Vector2(100,100));

            add(61,new Vector2(10.6f,10));
            add(62,new Vector2(12.6f,10));

            add(63,new Vector2(10.6f,12));
            add(64,new Vector2(12.6f,12));

        }
    };



    /**
     * Yellow is red's ring shifted by 39: yellow index i equals red index (i + 39) mod 52, so
     * yellow 13 is red 0 at (0,6). Its column runs along x = 7 from (7,13) to (7,8).
     */
    ArrayList<Vector2> boardMapYellow = new ArrayList<Vector2>() {
        {

            add(0,new Vector2(6,14));
            add(1,new Vector2(6,13));
            add(2,new Vector2(6,12));
            add(3,new Vector2(6,11));
            add(4,new Vector2(6,10));
            add(5,new Vector2(6,9));
            add(6,new Vector2(5,8));
            add(7,new Vector2(4,8));
            add(8,new Vector2(3,8));
            add(9,new Vector2(2,8));
            add(10,new Vector2(1,8));
            add(11,new Vector2(0,8));
            add(12,new Vector2(0,7));
            add(13,new Vector2(0,6));
            add(14,new Vector2(1,6));
            add(15,new Vector2(2,6));
            add(16,new Vector2(3,6));
            add(17,new Vector2(4,6));
            add(18,new Vector2(5,6));
            add(19,new Vector2(6,5));
            add(20,new Vector2(6,4));
            add(21,new Vector2(6,3));
            add(22,new Vector2(6,2));
            add(23,new Vector2(6,1));
            add(24,new Vector2(6,0));
            add(25,new Vector2(7,0));
            add(26,new Vector2(8,0));
            add(27,new Vector2(8,1));
            add(28,new Vector2(8,2));
            add(29,new Vector2(8,3));
            add(30,new Vector2(8,4));
            add(31,new Vector2(8,5));
            add(32,new Vector2(9,6));
            add(33,new Vector2(10,6));
            add(34,new Vector2(11,6));
            add(35,new Vector2(12,6));
            add(36,new Vector2(13,6));
            add(37,new Vector2(14,6));
            add(38,new Vector2(14,7));
            add(39,new Vector2(14,8));
            add(40,new Vector2(13,8));
            add(41,new Vector2(12,8));
            add(42,new Vector2(11,8));
            add(43,new Vector2(10,8));
            add(44,new Vector2(9,8));

            add(45,new Vector2(8,9));
            add(46,new Vector2(8,10));
            add(47,new Vector2(8,11));
            add(48,new Vector2(8,12));
            add(49,new Vector2(8,13));
            add(50,new Vector2(8,14));
            add(51,new Vector2(7,14));
            add(52,new Vector2(7,13));
            add(53,new Vector2(7,12));
            add(54,new Vector2(7,11));
            add(55,new Vector2(7,10));
            add(56,new Vector2(7,9));
            add(57,new Vector2(7,8));
            add(58,new Vector2(100,100));
            add(59,new Vector2(100,100));
            add(60,new Vector2(100,100));

            add(61,new Vector2(1.6f,10));
            add(62,new Vector2(3.6f,10));

            add(63,new Vector2(1.6f,12));
            add(64,new Vector2(3.6f,12));

        }
    };


    /**
     * Ordered red, blue, green, yellow as the resource names read, the same order in which the
     * four paths are declared, so one color index can select both a path and its icon.
     */
    ArrayList<Integer> playerIconRes = new ArrayList<Integer>() {
        {

            add(R.drawable.player_dice_red);
            add(R.drawable.player_dice_blue);
            add(R.drawable.player_dice_green);
            add(R.drawable.player_dice_yellolw);

        }
    };




    /**
     * Uses the same four-color order as playerIconRes, so the index that picks an icon also picks
     * the matching highlight resource.
     */
    ArrayList<Integer> playerHighlightAnimRes = new ArrayList<Integer>() {
        {

            add(R.drawable.highlight_token_anim_spread_sheet_r);
            add(R.drawable.highlight_token_anim_spread_sheet_b);
            add(R.drawable.highlight_token_anim_spread_sheet_g);
            add(R.drawable.highlight_token_anim_spread_sheet_y);

        }
    };


}
