/*
 * Shows a Facebook native ad as a skippable splash screen. It takes the FBSplashAd out of
 * AdTransferManager by the adid extra and binds its assets as NativeIntAdActivity does, but with
 * different clickable-area rules. A close button is sized from an extra. Closing by that button
 * finishes the activity, reports a skip event and tells the Unity scene. Display and dismissal go
 * to the ad's interstitial listener.
 */
package com.jaltalor.pocketbuild;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.jaltalor.pocketbuild.ad.AdLog;
import com.jaltalor.pocketbuild.ad.AdTransferManager;
import com.jaltalor.pocketbuild.ad.FBSplashAd;
import com.jaltalor.pocketbuild.util.DisplayUtil;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

public class SplashAdActivity extends Activity implements View.OnClickListener {

    private FBSplashAd mAd;
    private View mCloseAd;
    String mClickableArea = "all";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);
        Intent intent = getIntent();
        String adid = intent.getStringExtra("adid");
        // Clickable-area mode from the caller: "all", "content", or any other value for
        // call-to-action only.
        mClickableArea = intent.getStringExtra("clickable_area");
        // Width defaults to 60 dp. Height is two thirds of it with the integer division done
        // first, so 60 gives 40 dp and 50 gives 16 * 2 = 32 dp.
        int closeButtonSize = intent.getIntExtra("closebutton_size", 60);
        mCloseAd = findViewById(R.id.close_ad);
        mCloseAd.setOnClickListener(this);
        AdLog.d("close button size:" + closeButtonSize);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(this, closeButtonSize), DisplayUtil.dip2px(this, closeButtonSize / 3 * 2));
        // The button is pinned to the parent's end edge with 5 dp top and end margins, and these
        // new params replace the ones from the layout XML.
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp.setMargins(0, DisplayUtil.dip2px(this, 5), DisplayUtil.dip2px(this, 5), 0);
        mCloseAd.setLayoutParams(lp);

        if (adid != null) {
            mAd = (FBSplashAd) AdTransferManager.instance().get(adid);
            // The ad is removed right after retrieval, so the manager no longer holds it. A
            // missing ad closes the activity at once.
            AdTransferManager.instance().remove(adid);
            if (mAd != null) {
                initView(mAd);
            } else {
                finish();
            }
        }
    }

    private void initView(NativeAd nativeAd) {
        nativeAd.unregisterView();

        ViewGroup adChoicesContainer = findViewById(R.id.ad_choices_container);
        RelativeLayout nativeAdLayout = findViewById(R.id.ad_unit);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, (NativeAdLayout) findViewById(R.id.nativead_layout));
        adOptionsView.setIconColor(getResources().getColor(R.color.ad_label_bg));
        adOptionsView.setSingleIcon(true);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIconView = findViewById(R.id.native_ad_icon);
        TextView title = findViewById(R.id.native_ad_title);
        MediaView adMedia = findViewById(R.id.native_ad_media);
        TextView description = findViewById(R.id.native_ad_body);
        description.requestFocus();
        String adbody = nativeAd.getAdBodyText();
        if (TextUtils.isEmpty(adbody)) {
            description.setText(nativeAd.getAdSocialContext());
        } else {
            description.setText(adbody);
        }
        title.setText(nativeAd.getAdvertiserName());

        TextView nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        // The call to action is always clickable. "all" adds body, title, icon and media, and
        // "content" adds body, title and icon but not the media. In NativeIntAdActivity, "content"
        // means media only. Any other value leaves just the call to action.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        AdLog.i("clickable area:" + mClickableArea);
        if (mClickableArea.equals("all") || mClickableArea.equals("content")) {
            clickableViews.add(description);
            clickableViews.add(title);
            clickableViews.add(nativeAdIconView);
        }

        if (mClickableArea.equals("all")) {
            clickableViews.add(adMedia);
        }

        nativeAd.registerViewForInteraction(nativeAdLayout, adMedia, nativeAdIconView, clickableViews);
    }

    @Override
    public void onAttachedToWindow() {
        if (mAd != null) {
            if (mAd.getIntAdListener() != null) {
                mAd.getIntAdListener().onInterstitialDisplayed(mAd);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the close button reports a skip and notifies Unity; leaving by the back key
        // finishes without either.
        if (view.getId() == R.id.close_ad) {
            finish();
            ReportUtily.sendAdEvent("", "ga_ad_skip_openint", "facebook", mAd.getAdID());
            // Calls method OnSkipSplashAd on the Unity object named Main Camera, passing the
            // string SkipSplashAd.
            UnityPlayer.UnitySendMessage("Main Camera", "OnSkipSplashAd", "SkipSplashAd");
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the interstitial activity, back is never blocked here.
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissal is reported on destroy, whichever way the screen was left.
        if (mAd != null) {
            if (mAd.getIntAdListener() != null) {
                mAd.getIntAdListener().onInterstitialDismissed(mAd);
            }
        }
    }
}
