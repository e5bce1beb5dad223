/*
 * Walks the setup popup's steps through taps. First comes the count step (humans and, against the
 * computer, bots), then one colour and name step per human, then a summary of rows before Start.
 * The tests check the toast that refuses a bad count, the defaults given when a human picks no
 * colour or name, and the colours left for bots. They then check the seats and labels the game
 * gets on Start. Against the computer and in multiplayer the screen uses two different popup
 * instances, fetched through GameScreen.popup.
 */
package com.pelvidor.gamer.ludomaster.gameheart;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvidor.gamer.ludomaster.R;
import com.pelvidor.gamer.ludomaster.engine.ai.BotPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The setup popup's steps, and the checks and defaults they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SetupPopupTest {

    @Test
    public void playAgainstTheComputerSetsUpHumansAndDroids() {
        GameScreen screen = new GameScreen();
        screen.tap(screen.view(R.id.single_image_v));
        View popup = screen.popup(true);
        assertTrue(popup.findViewById(R.id.com_lay).isShown());

        // Next with no human count picked is refused with a toast, and the count step stays up.
        screen.tap(popup.findViewById(R.id.next_total_bt));
        assertEquals("Please select valid player option", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.findViewById(R.id.player_count_lay).isShown());

        screen.tap(popup.findViewWithTag("human_tv_1"));
        screen.tap(popup.findViewWithTag("com_tv_3"));
        assertTrue(popup.findViewWithTag("com_tv_3").isSelected());
        screen.tap(popup.findViewById(R.id.next_total_bt));
        assertTrue(popup.findViewById(R.id.player_info_lay).isShown());
        // Next with no colour or name tapped gives the lone human red and the default name.
        screen.tap(popup.findViewById(R.id.next_name_bt));

        assertTrue(popup.findViewById(R.id.players_detail_lay).isShown());
        assertRow(popup, R.id.first_name, "Player red", R.id.r_player_ic, R.drawable.red_player_ic);
        // The three bots take the remaining colours in seat order and are numbered from 1.
        assertRow(popup, R.id.second_name, "Droid 1", R.id.b_player_ic, R.drawable.blue_bot);
        assertRow(popup, R.id.third_name, "Droid 2", R.id.g_player_ic, R.drawable.green_bot);
        assertRow(popup, R.id.fourth_name, "Droid 3", R.id.y_player_ic, R.drawable.yellow_bot);

        screen.tap(popup.findViewById(R.id.start_bt_v));
        assertTrue(screen.game().isAdded());
        assertEquals("Player red", screen.label(0).getText().toString());
        assertFalse(screen.seat(0) instanceof BotPlayer);
        // Seats 1 to 3 follow the bot rows, both in label text and in BotPlayer type.
        for (int seat = 1; seat < 4; seat++) {
            assertEquals("Droid " + seat, screen.label(seat).getText().toString());
            assertTrue(screen.seat(seat) instanceof BotPlayer);
        }
    }

    @Test
    public void multiplayerSetsUpNamedHumansWithoutTheBotRow() {
        GameScreen screen = new GameScreen();
        screen.tap(screen.view(R.id.mulit_p_image_v));
        View popup = screen.popup(false);
        assertEquals(View.GONE, popup.findViewById(R.id.com_lay).getVisibility());

        screen.tap(popup.findViewWithTag("human_tv_2"));
        screen.tap(popup.findViewById(R.id.next_total_bt));
        ((EditText) popup.findViewById(R.id.player_name_et)).setText("Ann");
        screen.tap(popup.findViewWithTag("color_tv_3"));
        screen.tap(popup.findViewById(R.id.next_name_bt));
        // A colour taken by one human is hidden from the next.
        assertEquals(View.GONE, popup.findViewWithTag("color_tv_3").getVisibility());
        screen.tap(popup.findViewById(R.id.next_name_bt));

        assertRow(popup, R.id.first_name, "Player red", R.id.r_player_ic, R.drawable.red_player_ic);
        assertRow(popup, R.id.fourth_name, "Ann", R.id.y_player_ic, R.drawable.yellow_player_ic);
        assertFalse(popup.findViewById(R.id.seccond_player_lay).isShown());
        assertFalse(popup.findViewById(R.id.third_player_lay).isShown());

        screen.tap(popup.findViewById(R.id.start_bt_v));
        assertEquals("Player red", screen.label(0).getText().toString());
        assertEquals("Ann", screen.label(3).getText().toString());
        // Seats whose colour nobody took stay null in the player list.
        assertNull(screen.seat(1));
        assertNull(screen.seat(2));
        assertFalse(screen.seat(3) instanceof BotPlayer);
    }

    @Test
    public void untouchedColourTakesTheFirstFreeOneAndAnUnpickedBotCountGivesOneDroid() {
        GameScreen screen = new GameScreen();
        screen.tap(screen.view(R.id.single_image_v));
        View popup = screen.popup(true);
        screen.tap(popup.findViewWithTag("human_tv_2"));
        screen.tap(popup.findViewById(R.id.next_total_bt));
        screen.tap(popup.findViewWithTag("color_tv_0"));
        screen.tap(popup.findViewById(R.id.next_name_bt));
        // The second human taps nothing and takes the first free colour, blue; with the bot count
        // never picked, one bot is added in green.
        screen.tap(popup.findViewById(R.id.next_name_bt));

        assertRow(popup, R.id.first_name, "Player red", R.id.r_player_ic, R.drawable.red_player_ic);
        assertRow(popup, R.id.second_name, "Player blue", R.id.b_player_ic, R.drawable.blue_player_ic);
        assertRow(popup, R.id.third_name, "Droid 1", R.id.g_player_ic, R.drawable.green_bot);
        assertFalse(popup.findViewById(R.id.fourth_player_lay).isShown());
    }

    @Test
    public void moreThanFourSeatsAreRefusedAndFourHumansTakeEveryColour() {
        GameScreen screen = new GameScreen();
        screen.tap(screen.view(R.id.single_image_v));
        View popup = screen.popup(true);
        screen.tap(popup.findViewWithTag("human_tv_4"));
        screen.tap(popup.findViewWithTag("com_tv_1"));
        screen.tap(popup.findViewById(R.id.next_total_bt));
        // 4 humans + 1 bot = 5 seats, more than the four colours, so the same toast refuses it.
        assertEquals("Please select valid player option", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.findViewById(R.id.player_count_lay).isShown());

        screen.tap(popup.findViewWithTag("com_tv_0"));
        screen.tap(popup.findViewById(R.id.next_total_bt));
        // Four Next taps with defaults give the four humans every colour, the last one yellow.
        for (int i = 0; i < 4; i++) screen.tap(popup.findViewById(R.id.next_name_bt));

        assertRow(popup, R.id.fourth_name, "Player yellow", R.id.y_player_ic, R.drawable.yellow_player_ic);
    }

    /**
     * A row passes when it is shown, holds the name, and its icon's background was created from
     * the given drawable resource, as Robolectric's drawable shadow records.
     */
    private static void assertRow(View popup, int nameId, String name, int iconId, int icon) {
        assertTrue(popup.findViewById(nameId).isShown());
        assertEquals(name, ((TextView) popup.findViewById(nameId)).getText().toString());
        assertEquals(icon, shadowOf(popup.findViewById(iconId).getBackground()).getCreatedFromResId());
    }
}
