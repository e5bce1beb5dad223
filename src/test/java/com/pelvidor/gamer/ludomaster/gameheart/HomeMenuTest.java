/*
 * Checks the home menu that GameActivity shows at start, driven by GameScreen taps and direct
 * onBackPressed calls. Back presses close what is open one layer at a time before the activity
 * finishes. The share and rate buttons are judged by the intents they start, which Robolectric
 * records instead of launching.
 */
package com.pelvidor.gamer.ludomaster.gameheart;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.pelvidor.gamer.ludomaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home menu, its back press, rules, share and rate. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    @Test
    public void startShowsTheHomeMenuInTheFragmentContainer() {
        GameScreen screen = new GameScreen();
        assertSame(screen.activity.gameHome, screen.activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        for (int id : new int[]{R.id.single_image_v, R.id.mulit_p_image_v, R.id.share_image_v, R.id.rate_image_v, R.id.rule_image_v}) {
            assertTrue(screen.view(id).isShown());
        }
    }

    @Test
    public void backClosesTheSetupPopupThenTheRulesThenFinishesWithNoAdReady() {
        GameScreen screen = new GameScreen();
        screen.tap(screen.view(R.id.single_image_v));
        assertTrue(screen.popup(true).isShown());
        // Each back press closes only what is open on top: the bot popup, then the multiplayer
        // popup, then the rules panel; the activity is not finishing while any of them is open.
        screen.activity.onBackPressed();
        assertFalse(screen.popup(true).isShown());
        screen.tap(screen.view(R.id.mulit_p_image_v));
        screen.activity.onBackPressed();
        assertFalse(screen.popup(false).isShown());

        screen.tap(screen.view(R.id.rule_image_v));
        assertEquals(View.VISIBLE, screen.view(R.id.popup_rule).getVisibility());
        screen.activity.onBackPressed();
        assertEquals(View.GONE, screen.view(R.id.popup_rule).getVisibility());
        assertFalse(screen.activity.isFinishing());

        // With nothing open, back finishes the activity, while the InterstitialAd class here
        // reports isLoaded() false.
        screen.activity.onBackPressed();
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void shareSendsTheShareTextThroughAChooser() {
        GameScreen screen = new GameScreen();
        screen.tap(screen.view(R.id.share_image_v));
        // The started intent is a chooser that wraps a plain-text send whose text carries the
        // app's package id.
        Intent chooser = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.pelvidor.gamer.ludomaster"));
    }

    @Test
    public void rateOpensTheStorePageOrWithoutAStoreTheWebPage() {
        GameScreen screen = new GameScreen();
        // With activity checking on, Robolectric throws when no registered activity resolves an
        // intent, so the rate button can only start a URI that handles() registered.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.pelvidor.gamer.ludomaster");
        handles(new Intent(Intent.ACTION_VIEW, web));

        // Only the web URI resolves so far, so it is the one started.
        screen.tap(screen.view(R.id.rate_image_v));
        assertEquals(web, shadowOf(screen.activity).getNextStartedActivity().getData());

        Uri market = Uri.parse("market://details?id=com.pelvidor.gamer.ludomaster");
        handles(new Intent(Intent.ACTION_VIEW, market));
        // Once the store URI also resolves, it is chosen over the web one.
        screen.tap(screen.view(R.id.rate_image_v));
        assertEquals(market, shadowOf(screen.activity).getNextStartedActivity().getData());
    }

    /**
     * Registers a made-up activity that resolves exactly this intent in Robolectric's package
     * manager; the package name is built from the URI scheme so the two handlers differ.
     */
    private static void handles(Intent intent) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new android.content.pm.ActivityInfo();
        app.activityInfo.packageName = "app.for." + intent.getScheme();
        app.activityInfo.name = "Viewer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
    }
}
