/*
 * Hosts the Unity game view with a banner container drawn over its bottom edge, and connects calls
 * from the game to the ad and share code. On creation it loads a splash interstitial that shows
 * itself once loaded, preloads the game interstitial, connects the install referrer and hands the
 * advertising ID to AdManager from a worker thread. showAd and showBanner post their ad loads to
 * the UI thread. share also runs the chosen share target on the UI thread and waits for its
 * result.
 */
package com.jaltalor.pocketbuild;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.jaltalor.pocketbuild.ad.AdConst;
import com.jaltalor.pocketbuild.ad.AdManager;
import com.jaltalor.pocketbuild.ad.MyAd;
import com.jaltalor.pocketbuild.ad.MyAdSize;
import com.jaltalor.pocketbuild.share.FacebookShare;
import com.jaltalor.pocketbuild.share.MessengerShare;
import com.jaltalor.pocketbuild.share.ShareHelp;
import com.jaltalor.pocketbuild.share.TwitterShare;
import com.jaltalor.pocketbuild.share.WhatsAppShare;
import com.jaltalor.pocketbuild.util.GoogleAdIdUtil;
import com.jaltalor.pocketbuild.util.InstallReferrerConnector;
import com.jaltalor.pocketbuild.util.ReportAdListener;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.FutureTask;

/**
 * Launcher activity that hosts the Unity player. The game sets member_id and calls showAd,
 * showBanner and share; each call runs on the UI thread.
 */
public class UnityPlayerActivity extends Activity {

    public static String member_id = "";

    protected UnityPlayer mUnityPlayer;
    private FrameLayout mBannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // The container is added after the Unity view, so it draws on top of the game.
        // WRAP_CONTENT height with Gravity.BOTTOM keeps it at the bottom edge and sized to the
        // banner.
        mBannerContainer = new FrameLayout(this);
        addContentView(mBannerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // The splash interstitial is shown as soon as it loads. The game interstitial's listener
        // only reports events, so that ad is not shown here.
        AdManager.instance().loadIntAd(new ShowIntAdListener(AdConst.SPLASH_INT));
        AdManager.instance().loadIntAd(new ReportAdListener(AdConst.GAME_INT, true));
        InstallReferrerConnector.getInstance().getConnect(this);
        // The advertising ID lookup runs on its own thread so onCreate does not wait for it. If
        // the lookup throws or returns null, setGAID is never called.
        new Thread(() -> {
            try {
                GoogleAdIdUtil.AdInfo adInfo = GoogleAdIdUtil.getAdvertisingIdInfo(getApplicationContext());
                if (adInfo != null) {
                    AdManager.instance().setGAID(adInfo.getAdvertisingId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Whether a package is installed, asked of the current Unity activity's package manager.
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            // Flags 0 asks for basic info only; the call matters just for whether
            // NameNotFoundException is thrown. UnityPlayer.currentActivity must already be set.
            UnityPlayer.currentActivity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void showAd(final String placement) {
        runOnUiThread(() -> AdManager.instance().loadIntAd(new ShowIntAdListener(placement)));
    }

    public void showBanner(final String placement) {
        runOnUiThread(() -> {
            // Both native placements get NATIVESIZE (full width, auto height); every other
            // placement gets the 320x50 SMALLBANNER.
            MyAdSize size = AdConst.NATIVE.equals(placement) || AdConst.RESULT_NATIVE.equals(placement)
                    ? MyAdSize.NATIVESIZE : MyAdSize.SMALLBANNER;
            // The base listener reports the load first; then the ad and its cache flag go to
            // showBanner together with the bottom container.
            AdManager.instance().loadAd(size, new ReportAdListener(placement, false) {
                @Override
                public void onAdLoaded(MyAd myAd, boolean cache) {
                    super.onAdLoaded(myAd, cache);
                    showBanner(mBannerContainer, myAd, cache);
                }
            });
        });
    }

    /**
     * Returns what the share target returns; waits for the UI thread when called from another
     * thread.
     */
    public boolean share(final int type, final String url, final String title, final String desc) {
        // When share is already on the UI thread, runOnUiThread runs the task at once and get
        // returns without waiting. From any other thread, get blocks until the UI thread has run
        // it.
        FutureTask<Boolean> task = new FutureTask<>(() -> shareOnUiThread(type, url, title, desc));
        runOnUiThread(task);
        try {
            return task.get();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean shareOnUiThread(int type, String url, String title, String desc) {
        // Facebook gets the title, Twitter and WhatsApp get the description, Messenger gets both,
        // and each returns its own result.
        switch (type) {
            case ShareHelp.SHARE_FACEBOOK:
                return new FacebookShare().shareImage(new ShareDialog(this), url, title);
            case ShareHelp.SHARE_TWITTER:
                return new TwitterShare().shareImg(this, url, desc);
            case ShareHelp.SHARE_WHATSAPP:
                return new WhatsAppShare().shareImg(this, url, desc);
            case ShareHelp.SHARE_MESSENGER:
                return new MessengerShare().shareImg(new MessageDialog(this), url, title, desc);
            case ShareHelp.SHARE_SYSTEM:
                // The chooser text joins description and URL with a space: desc "Try this" and url
                // "u" give "Try this u". True only means the chooser was started, not that
                // anything was sent.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                sendIntent.putExtra(Intent.EXTRA_TEXT, desc + " " + url);
                startActivity(Intent.createChooser(sendIntent, title));
                return true;
            default:
                return false;
        }
    }

    /**
     * Reports the interstitial's events and shows it on this activity once loaded.
     */
    private class ShowIntAdListener extends ReportAdListener {
        ShowIntAdListener(String placement) {
            super(placement, false);
        }

        @Override
        public void onAdLoaded(MyAd myAd, boolean cache) {
            super.onAdLoaded(myAd, cache);
            // Runs after the base listener has reported the load, and shows the ad on the outer
            // activity whether it came from cache or a fresh load.
            showAd(UnityPlayerActivity.this, myAd, cache);
        }
    }
}
