/*
 * Checks CommonTools' email check and network check under Robolectric, where the connectivity
 * manager's shadow sets the active network for each case.
 */
package com.pelvidor.gamer.ludomaster.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CommonTools' public checks. */
@RunWith(RobolectricTestRunner.class)
public class CommonToolsTest {

    @Test
    public void isValidEmailAcceptsOnlyAnAddress() {
        // A full address passes, one without a domain fails, and null is answered false rather
        // than thrown.
        assertTrue(CommonTools.isValidEmail("player@example.com"));
        assertFalse(CommonTools.isValidEmail("player@"));
        assertFalse(CommonTools.isValidEmail(null));
    }

    @Test
    public void isNetworkAvailableFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected, then disconnected, then no active network at all: only the first counts as
        // available.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(CommonTools.isNetworkAvailable(context));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(CommonTools.isNetworkAvailable(context));
        // Null stands for a device with no active network; the check must return false, not fail.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(CommonTools.isNetworkAvailable(context));
    }
}
