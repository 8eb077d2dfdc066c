/*
 * Shows a Facebook native ad full screen as an interstitial. The caller passes an ad id, a
 * clickable-area mode and a close-button size as intent extras. onCreate takes the matching
 * FBNativeIntAd out of AdTransferManager and binds its assets to the layout. A countdown of
 * MIN_SHOWAD_SECONDS blocks the back key, then reveals the close button. The ad's interstitial
 * listener is told when the window attaches and when the activity is destroyed.
 */
package com.jaltalor.pocketbuild;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.jaltalor.pocketbuild.ad.AdLog;
import com.jaltalor.pocketbuild.ad.AdTransferManager;
import com.jaltalor.pocketbuild.ad.FBNativeIntAd;
import com.jaltalor.pocketbuild.models.AdCountDownTextView;
import com.jaltalor.pocketbuild.util.DisplayUtil;

import java.util.ArrayList;

public class NativeIntAdActivity extends Activity implements View.OnClickListener {

    /**
     * Seconds the countdown runs before onFinish enables the back key and shows the close button.
     */
    private static final long MIN_SHOWAD_SECONDS = 5;

    private FBNativeIntAd mAd;
    private ImageView mCloseAd;
    private AdCountDownTextView mCountDownView;
    /**
     * Set only by the countdown's onFinish and read by onBackPressed.
     */
    boolean mCanCloseAd = false;
    /**
     * Clickable-area mode: "all", "content", or any other value for call-to-action only. onCreate
     * overwrites it from the intent.
     */
    String mClickableArea = "all";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nativeint);
        mCountDownView = findViewById(R.id.ad_count_down_text_view);
        // When the countdown ends, the close button takes the place of the countdown text and back
        // presses start to work.
        mCountDownView.setOnFinishListener(new AdCountDownTextView.OnFinishListener() {
            @Override
            public void onFinish() {
                mCanCloseAd = true;
                mCloseAd.setVisibility(View.VISIBLE);
                mCountDownView.setVisibility(View.GONE);
            }
        });
        mCountDownView.init(MIN_SHOWAD_SECONDS);
        mCountDownView.start();
        Intent intent = getIntent();
        String adid = intent.getStringExtra("adid");
        mClickableArea = intent.getStringExtra("clickable_area");
        // The size is in dp, defaults to 30 when the extra is absent, and is converted to pixels
        // by DisplayUtil.dip2px for both width and height.
        int closeButtonSize = intent.getIntExtra("closebutton_size", 30);
        mCloseAd = findViewById(R.id.close_ad);
        mCloseAd.setOnClickListener(this);

        AdLog.d("close button size:" + closeButtonSize);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mCloseAd.getLayoutParams();
        lp.width = DisplayUtil.dip2px(this, closeButtonSize);
        lp.height = DisplayUtil.dip2px(this, closeButtonSize);
        mCloseAd.setLayoutParams(lp);
        if (adid != null) {
            // The ad is fetched and its entry removed at once, so the manager stops holding it
            // after this hand-off. If no ad is stored under the id, the activity closes
            // immediately.
            mAd = (FBNativeIntAd) AdTransferManager.instance().get(adid);
            AdTransferManager.instance().remove(adid);
            
            if (mAd != null) {
                initView(mAd);
            } else {
                finish();
            }
        }
    }

    /**
     * Binds the native ad to this layout. It drops any earlier view binding, adds the AdChoices
     * icon, fills in body, title and call to action, then registers the views that respond to
     * clicks.
     */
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
        // When the body text is empty, the ad's social context line is shown instead.
        if (TextUtils.isEmpty(adbody)) {
            description.setText(nativeAd.getAdSocialContext());
        } else {
            description.setText(adbody);
        }
        title.setText(nativeAd.getAdvertiserName());

        TextView nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        // The call-to-action button is always clickable. "all" also adds body, title, icon and
        // media, "content" adds only the media, and any other value leaves the call to action
        // alone.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        AdLog.i("clickable area:" + mClickableArea);
        if (mClickableArea.equals("all")) {
            clickableViews.add(description);
            clickableViews.add(title);
            clickableViews.add(nativeAdIconView);
        }

        if (mClickableArea.equals("all") || mClickableArea.equals("content")) {
            clickableViews.add(adMedia);
        }

        nativeAd.registerViewForInteraction(nativeAdLayout, adMedia, nativeAdIconView, clickableViews);
    }    
    
    @Override
    public void onAttachedToWindow() {
        // Reports the ad as displayed once the activity window attaches.
        if (mAd != null) {
            if (mAd.getIntAdListener() != null) {
                mAd.getIntAdListener().onInterstitialDisplayed(mAd);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A click finishes the activity whenever it happens; the button is simply made visible
        // only in the countdown's onFinish.
        if (view.getId() == R.id.close_ad) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed until the countdown has finished.
        if (mCanCloseAd) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissal is reported on destroy, whether the user closed the ad or the system ended the
        // activity.
        if (mAd != null) {
            if (mAd.getIntAdListener() != null) {
                mAd.getIntAdListener().onInterstitialDismissed(mAd);
            }
        }
        // Clearing the listener and cancelling the countdown stops a late onFinish from touching
        // views of a destroyed activity.
        if (mCountDownView != null) {
            mCountDownView.setOnFinishListener(null);
            mCountDownView.cancel();
        }
    }
}
