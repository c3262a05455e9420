/*
 * Activity that manages ads: banners placed into a container looked up by view id, and an
 * interstitial that is loaded and shown on demand. The interstitial is reported through the empty
 * methods onInterstitialReady and onInterstitialClosed. Each of showBannerWithSize,
 * showLargeBanner and showLeaderboardBanner picks the container and calls its setup method. That
 * method builds an AdView with the shared ad request and reveals the container once an ad loads.
 * The lifecycle methods forward pause, resume and destroy to the newest AdView, and onCreate
 * raises Glide's memory category.
 */
package com.sample.photoframes;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.bubble.biubblephotoframes.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity2 extends AppCompatActivity {
    private ProgressDialog progressDialog;
    private AdView adView;
    /**
     * Read by the banner listeners when an ad loads, not when it was requested, so after another
     * show call an older banner's load reveals the newer container.
     */
    private LinearLayout adContainer;
    /**
     * Set by setupInterstitial. When false, onInterstitialReady runs from the listener's onAdLoaded
     * and onPause drops interstitialAd.
     */
    private boolean interstitialRequested = false;
    public InterstitialAd interstitialAd;
    public boolean adsEnabled = true;


    /**
     * adContainer must already be set by showBannerWithSize. The container stays hidden until the
     * listener's onAdLoaded runs. Each call adds a new AdView, and only the newest one is kept in
     * adView for the lifecycle calls below.
     */
    private void setupBanner(AdSize adSize) {
        adContainer.setVisibility(View.GONE);
        adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId(getResources().getString(R.string.ad_banner));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        adView.loadAd(AdRequestFactory.createAdRequest());
        adContainer.addView(adView);
    }

    /**
     * Same flow as setupBanner, with the size fixed to AdSize.LEADERBOARD. adContainer must be set
     * by showLeaderboardBanner first.
     */
    private void setupLeaderboardBanner() {
        adContainer.setVisibility(View.GONE);
        adView = new AdView(this);
        adView.setAdSize(AdSize.LEADERBOARD);
        adView.setAdUnitId(getResources().getString(R.string.ad_banner));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        adView.loadAd(AdRequestFactory.createAdRequest());
        adContainer.addView(adView);
    }

    /**
     * Same flow as setupBanner, with the size fixed to AdSize.LARGE_BANNER. adContainer must be
     * set by showLargeBanner first.
     */
    private void setupLargeBanner() {
        adContainer.setVisibility(View.GONE);
        adView = new AdView(this);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(getResources().getString(R.string.ad_banner));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        adView.loadAd(AdRequestFactory.createAdRequest());
        adContainer.addView(adView);
    }

    /**
     * Dismisses only a showing dialog and swallows any exception, so callers such as onDestroy and
     * the interstitial close handler need no checks of their own.
     */
    protected void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    public void showLargeBanner(int holder) {
        // findViewById only resolves after the content view is set; an unknown id leaves
        // adContainer null and the setup call fails.
        adContainer = findViewById(holder);
        setupLargeBanner();
    }

    public void showBannerWithSize(int holder, AdSize adSize) {
        adContainer = findViewById(holder);
        setupBanner(adSize);
    }


    public void onInterstitialReady(InterstitialAd interstitialAd) {

    }

    public void openDeveloperPage(String devId) {

        try {
            String str = "market://search?q=pub:" + devId;
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(str));
            startActivity(intent);
        } catch (Exception e) {
            // If no app handles the market URI, startActivity throws and the web page is opened
            // instead; a second failure is ignored.
            try {
                String str = "https://play.google.com/store/apps/developer?id=" + devId;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(str));
                startActivity(intent);
            } catch (Exception ex) {

            }
        }
    }

    public void setupInterstitial(boolean enabled) {
        interstitialRequested = enabled;
        // Each call replaces interstitialAd with a fresh instance and starts a new load.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_interstitial));
        interstitialAd.loadAd(AdRequestFactory.createAdRequest());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The field is read when the load finishes, so the instance passed is whatever
                // interstitialAd holds then.
                if (!interstitialRequested) {
                    onInterstitialReady(interstitialAd);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing dismisses any progress dialog before onInterstitialClosed runs.
                dismissProgressDialog();
                onInterstitialClosed();
            }
        });
    }

    public void onInterstitialClosed() {

    }

    public void showLeaderboardBanner(int holder) {
        adContainer = findViewById(holder);
        setupLeaderboardBanner();
    }

    public void showInterstitial() {
        try {
            // Shows only an ad that has finished loading; otherwise the call does nothing.
            if (interstitialAd != null && interstitialAd.isLoaded())
                interstitialAd.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Raises Glide's memory cache and pool limits above the default for this app.
        Glide.get(this)
                .setMemoryCategory(MemoryCategory.HIGH);
    }

    @Override
    public void onDestroy() {
        // Destroys only the newest AdView; earlier ones added by repeated show calls are not
        // tracked here.
        if (adView != null)
            adView.destroy();
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is discarded: home finishes the activity and consumes the event,
        // and every other item returns false.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
        }

        return false;
    }


    @Override
    public void onPause() {
        if (adView != null)
            adView.pause();
        // onResume does not recreate the dropped interstitial; setupInterstitial must run again
        // before showInterstitial can show one.
        if (!interstitialRequested) interstitialAd = null;
        super.onPause();
    }

    @Override
    public void onResume() {
        // super runs first here, while onPause pauses the AdView before calling super.
        super.onResume();
        if (adView != null)
            adView.resume();
    }

}
