/*
 * Configures and loads one Google Ad Manager banner as a form component, and shows it only once an
 * ad has loaded. init reads optional size and ad unit settings from the component map. customInit
 * then builds the AdManagerAdView on the activity's UI thread and starts loading. The AdListener
 * callbacks write adStatus, and a successful load re-runs updateVisibility. customInit needs
 * getCompleteAdListener() to return a listener that has an activity.
 */
package com.taltenor.android.pa.universal.editAd.form.model.basic;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.HashMap;

public class AdOceanModel extends BasicComponent {

    AdManagerAdView adView;
    /**
     * Stays null until a load callback fires; only Ready and Error are written in this class, so
     * any other state counts as not ready.
     */
    AdStatus adStatus;
    ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * These defaults are kept when the init map has no adId, adWidth or adHeight key.
     */
    String adId = "/0000000/AD_UNIT_ID_PLACEHOLDER";
    int adWidth = 300;
    int adHeight = 300;

    public AdManagerAdView getAdView() {
        return adView;
    }

    public void setAdView(AdManagerAdView adView) {
        this.adView = adView;
    }

    public AdStatus getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(AdStatus adStatus) {
        this.adStatus = adStatus;
    }

    public enum AdStatus {
        Initialized, NotReady, Error, Ready
    }

    @Override
    public void init(HashMap<String, Object> d) {
        super.init(d);
        // The size values must arrive as numeric strings: a non-String value fails the cast, and
        // text such as "300px" makes Integer.valueOf throw NumberFormatException.
        if (d.containsKey("adWidth")) {
            adWidth = Integer.valueOf((String) d.get("adWidth"));
        }

        if (d.containsKey("adHeight")) {
            adHeight = Integer.valueOf((String) d.get("adHeight"));
        }

        if (d.containsKey("adId")) {
            adId = (String) d.get("adId");
        }

        customInit();
    }

    public void customInit() {
        this.type = ComponentType.AD_OCEAN;
        // View creation and loadAd run inside this Runnable on the UI thread, so adView can still
        // be null just after customInit returns.
        this.getCompleteAdListener().getActivity().runOnUiThread(new Runnable() {
            public void run() {
                AdSize customAdSize = new AdSize(adWidth, adHeight);
                adView = new AdManagerAdView(getCompleteAdListener().getActivity());
                adView.setAdSizes(customAdSize);
                adView.setLayoutParams(params);

                adView.setAdSizes(new AdSize(adWidth, adHeight));
                adView.setAdUnitId(adId);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        super.onAdFailedToLoad(error);
                        // A failure only records Error here; visibility is recomputed only by the
                        // onAdLoaded callback below or by another call to updateVisibility.
                        adStatus = AdStatus.Error;
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adStatus = AdStatus.Ready;
                        updateVisibility();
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
                AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder()
                        .build();
                adView.loadAd(adRequest);
            }
        });
    }

    @Override
    public void updateVisibility() {
        // Visibility follows adStatus alone and overrides any value set elsewhere;
        // super.updateVisibility runs only once the ad is Ready, so a not-ready ad is hidden
        // without the base logic running.
        if (adStatus != AdStatus.Ready) {
            visible = false;
        }
        if (adStatus == AdStatus.Ready) {
            visible = true;
        }

        if (visible) {
            super.updateVisibility();
        }
    }

}
