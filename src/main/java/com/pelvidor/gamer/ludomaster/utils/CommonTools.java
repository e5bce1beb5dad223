/*
 * Holds static screen metrics and small Android helpers. initialize must run with an activity
 * before the size fields or TEXT_SIZE are read, since they stay zero until then. The other helpers
 * stand alone: immersive full-screen flags, email checking, connection checking and debug logging.
 */
package com.pelvidor.gamer.ludomaster.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;

public class CommonTools {
       public static  int SCREEN_WIDTH;
       public static int SCREEN_HEIGHT;
       public static int SCREEN_DENSITY;
       public static float ASPECT_RATIO;
       public static float TEXT_SIZE;

       public static void initialize(Activity activity){
              SCREEN_WIDTH = activity.getWindowManager().getDefaultDisplay().getWidth();
              SCREEN_HEIGHT = activity.getWindowManager().getDefaultDisplay().getHeight();
              SCREEN_DENSITY = activity.getResources().getDisplayMetrics().densityDpi;
              // Height over width, for example 1920 / 1080 ≈ 1.78 in portrait.
              ASPECT_RATIO = (float)SCREEN_HEIGHT/SCREEN_WIDTH;
              // Text size follows the shorter side in inches times 6: a 1080-pixel-wide portrait
              // screen at 480 dpi gives 1080 / 480 * 6 = 13.5.
              if(SCREEN_HEIGHT>=SCREEN_WIDTH)
                     TEXT_SIZE = (float)SCREEN_WIDTH/SCREEN_DENSITY*6f;
              else
                     TEXT_SIZE = (float)SCREEN_HEIGHT/SCREEN_DENSITY*6f;
       }
       public static void onImmerseMode(Activity activity){
              View decorView = activity.getWindow().getDecorView();
              // Sticky immersive mode hides the navigation and status bars, which come back only
              // briefly after a swipe from the edge.
              int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_FULLSCREEN
                      | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
              decorView.setSystemUiVisibility(uiOptions);
       }

       public final static boolean isValidEmail(CharSequence target) {
              // Null or empty input returns false before the pattern is tried.
              return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
       }
       public static  boolean isNetworkAvailable(Context context) {
              ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
              NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
              // No active network gives null, which counts as unavailable.
              return networkInfo != null && networkInfo.isConnected();
       }

       public static void showLog(String tag,String msg){
              Log.d(tag,msg);
       }
}
