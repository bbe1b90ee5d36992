package com.taltenor.android.pa.ui.navigation;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.taltenor.android.pa.ui.customComponents.StickyHolderView;

/**
 * Drawer activity with a sticky ad banner pinned to the bottom centre of mListRelativeLayout.
 */
public class NavigationDrawerActivityWithAds extends NavigationDrawerActivity {

    @Override
    protected void loadLayout() {
    }

    @Override
    protected void onActivityCreated() {
        handler = new Handler();
    }

    @Override
    protected void customizeActionBar(ActionBar actionBar) {
    }

    /**
     * Any exception thrown while building the banner is printed and swallowed, so the screen
     * continues without it.
     */
    protected void setBanner() {
        try {
            addAdOceanAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AdManagerAdView stickyBannerAO;
    StickyHolderView stickyHolderView;
    private long mLastClickTime = 0;
    /**
     * Removes the current banner before building a new one. No banner is built while
     * scrollIsOnBottom is true. mListRelativeLayout must be non-null by the time this runs.
     */
    protected void addAdOceanAds() {
        dismissBanner(null);
        if(scrollIsOnBottom) {
            return;
        }

        if (stickyBannerAO != null) {
            stickyBannerAO.destroy();
        }
        stickyBannerAO = new AdManagerAdView(this);
        stickyBannerAO.setAdUnitId("YOUR_AD_UNIT_ID");
        // Either a 320x50 or a 320x100 creative may be served.
        stickyBannerAO.setAdSizes(new AdSize(320, 50), new AdSize(320, 100));

        stickyBannerAO.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Log.i("AD_INFO", adError.getMessage());
                if(stickyHolderView != null){
                    stickyHolderView.setCloseBtnVisible(false);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i("AD_INFO", "Ad loaded");
                if(stickyHolderView != null){
                    stickyHolderView.setCloseBtnVisible(true);
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });

        addStickyHolderViewToScreen();
        stickyHolderView.addViewToContainer(stickyBannerAO);

        AdManagerAdRequest adManagerAdRequest = new AdManagerAdRequest.Builder().build();
        stickyBannerAO.loadAd(adManagerAdRequest);
        // Records the creation time, so that dismissBanner() ignores calls during the next 250 ms.
        mLastClickTime = SystemClock.elapsedRealtime();
        Log.i("DEV_BANNER", "In ad created");
    }

    /**
     * The holder is created and added once. Later calls only make it visible again.
     */
    private void addStickyHolderViewToScreen() {
        if (stickyHolderView == null) {
            stickyHolderView = new StickyHolderView(NavigationDrawerActivityWithAds.this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mListRelativeLayout.addView(stickyHolderView, params);
        } else {
            stickyHolderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Before the holder exists, the call throws and the exception is caught, so calling this first
     * has no effect.
     */
    public void dismissBanner(AdManagerAdView adOceanListener) {
        try {
            stickyHolderView.dismiss();
            stickyHolderView.setVisibility(View.INVISIBLE);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    protected RelativeLayout mListRelativeLayout;

    public boolean scrollIsOnBottom = false;

    public Handler handler;

    /**
     * Rebuilds the banner only if one was created before. The rebuild runs 250 ms later on this
     * thread's looper.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(stickyBannerAO != null) {
            Handler h = new android.os.Handler(Looper.myLooper());
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i("DEV_BANNER", "Pre ad created");
                    addAdOceanAds();
                    Log.i("DEV_BANNER", "Post ad created");
                }
            }, 250);
        }
    }

    @Override
    protected void onDestroy() {
        if (stickyBannerAO != null) {
            stickyBannerAO.destroy();
        }
        super.onDestroy();
    }


    /**
     * Debounce: ignores calls within 250 ms of the last banner creation or dismissal.
     */
    public void dismissBanner() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 250) {
            return;
        }
        dismissBanner(stickyBannerAO);
        mLastClickTime = SystemClock.elapsedRealtime();
    }
}
