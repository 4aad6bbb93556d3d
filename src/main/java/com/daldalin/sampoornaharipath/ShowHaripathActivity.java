/*
 * Shows the haripath texts passed in as a JSON array string through the "haripath" intent extra,
 * one per ViewPager page, under a fixed heading from the "type" extra. onCreate parses the array
 * into a list shared with the pager adapter. The arrows only move the pager through
 * PreviousClickListener and NextClickListener, and the page listener then refreshes the 1-based
 * counter and currentText. The share button sends the heading, counter and currentText as plain
 * text, and the other buttons open store pages. AdGate decides whether the interstitial and banner
 * load.
 */
package com.daldalin.sampoornaharipath;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.NumberFormatter;
import ads.AdGate;
import adapter.HaripathPagerAdapter;
import model.AbhangItem;

public class ShowHaripathActivity extends AppCompatActivity {

    /**
     * Raw JSON text and heading, both copied from intent extras in onCreate; either is null if the
     * caller omits it.
     */
    public String haripathJson, pathType;
    /**
     * Parse state kept in fields; jsonObject ends as the last element read.
     */
    public JSONArray jsonArray;
    public JSONObject jsonObject;
    /**
     * One AbhangItem per array element with only text set, in array order, so index i is page i.
     */
    public ArrayList items;
    public AbhangItem currentItem;
    public TextView typeText;
    public ImageView leftArrow, shareButton, shareAppButton, otherAppButton, rateAppButton, rightArrow;
    public TextView abhangText;
    /**
     * Text of the page on screen. It is set from item 0 after parsing and then by the page
     * listener, and the share button reads it.
     */
    public String currentText;

    public final ShowHaripathActivity self = this;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Needs a theme that provides an action bar, since the result is used unchecked.
        getSupportActionBar().hide();

        setContentView(R.layout.activity_show_haripath);
        ViewPager pager = findViewById(R.id.viewPager);

        typeText = findViewById(R.id.textType);
        leftArrow = findViewById(R.id.imgLeft);
        rightArrow = findViewById(R.id.imgRight);
        shareButton = findViewById(R.id.imgShare);
        shareAppButton = findViewById(R.id.imgShareApp);
        rateAppButton = findViewById(R.id.imgRateApp);
        otherAppButton = findViewById(R.id.imgOtherApp);
        abhangText = findViewById(R.id.textAbhang);

        haripathJson = getIntent().getStringExtra("haripath");
        pathType = getIntent().getStringExtra("type");
        // The heading is set once from the extra and does not change with the page.
        typeText.setText(pathType);
        items = new ArrayList();
        try {
            // Each element needs a string "haripath" key. A JSONException is swallowed, which
            // leaves the counter and currentText unset and items holding whatever parsed before
            // the failure.
            jsonArray = new JSONArray(haripathJson);
            for (int i = 0; i < jsonArray.length(); i++) {

                jsonObject = jsonArray.getJSONObject(i);


                currentItem = new AbhangItem();

                currentItem.text = jsonObject.getString("haripath");
                items.add(currentItem);
            }
            // The pager opens at page 0, so the counter starts at 1; with 12 items it formats "1"
            // and "12". items.get(0) needs at least one element, and only JSONException is caught
            // here.
            abhangText.setText("अभंग : " + NumberFormatter.format(String.valueOf(1)) + " / " + NumberFormatter.format(String.valueOf(items.size())));
            currentText = ((AbhangItem) items.get(0)).text;

        } catch (JSONException e) {
        }

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the heading, the counter text exactly as displayed and the current text,
                // and joins them as heading, counter, blank line, text. A failure to start the
                // chooser is ignored.
                String type = pathType;
                String abhangNumber = abhangText.getText().toString();
                String abhat = currentText;
                try {
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, "\n\n" + type + "\n" + abhangNumber + "\n\n" + abhat + "\n\n");

                    startActivity(Intent.createChooser(whatsappIntent, "choose one"));
                } catch (Exception e) {
                }

            }
        });
        shareAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Recommends the app with its store link through the chooser; errors are
                    // dropped.
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "Let me recommend you our पंचरत्न संपूर्ण हरिपाठ Android Application, Kindly install . Your feedback will be valuable to us" + "\n\n\n\n" + "https://play.google.com/store/apps/details?id=com.example.sampoornaharipath" + "\n\n");

                    startActivity(Intent.createChooser(whatsappIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });
        otherAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the store search URL; if no app handles it, the exception is dropped.
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/search?q=Sample+Developer&c=apps")));
                } catch (Exception anfe) {
                }

            }
        });
        rateAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tries a store app through market: first, as a separate task kept out of history,
                // then falls back to the web listing when no app handles it.
                Uri uri = Uri.parse("market://details?id=com.example.sampoornaharipath");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                              Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                              Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.example.sampoornaharipath")));
                    } catch (Exception anfe) {
                    }
                }
            }
        });

        // Built after parsing, so the adapter sees the full list; after a parse failure it gets
        // whatever items were added.
        final PagerAdapter pagerAdapter = new HaripathPagerAdapter(this, items);
        pager.setAdapter(pagerAdapter);

        // Both arrows only move the pager; the page listener below then updates the counter and
        // text.
        leftArrow.setOnClickListener(new PreviousClickListener(pager));
        rightArrow.setOnClickListener(new NextClickListener(pager));

        // Every page change, by swipe or arrow, passes through here and keeps the counter and
        // currentText on the page shown. The listener is added after the adapter, so the parse
        // block sets up the first page instead.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                abhangText.setText("अभंग : " + NumberFormatter.format(String.valueOf(i + 1)) + " / " + NumberFormatter.format(String.valueOf(items.size())));
                currentText = ((AbhangItem) items.get(i)).text;
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Constructed with this activity before any shouldShowAds() check.
        new AdGate(self);

        // AdMob
        adView = findViewById(R.id.adView);
        interstitialAdId = getResources().getString(R.string.interstitial_full_screen);
        // The initialization result is ignored, and the loads below do not wait for it.
        MobileAds.initialize(this, new AdLoadListener());

        // With the gate closed, no request is sent and the banner is hidden.
        if (AdGate.shouldShowAds()) {
            //for interstial
            // Begin loading your interstitial
            AdRequest.Builder interstitialAdBuilder = new AdRequest.Builder();
            InterstitialAdLoadCallback interstitialAdCallback =
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd loadedAd) {
                            // Shown as soon as it loads. A shown ad is used up, so it is not
                            // kept for back press.
                            interstitialAd = loadedAd;
                            interstitialAd.show(ShowHaripathActivity.this);
                            interstitialAd = null;

                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // No ad loaded: the field stays null and back press shows nothing.
                            interstitialAd = null;
                        }
                    };
            InterstitialAd.load(this, interstitialAdId, interstitialAdBuilder.build(), interstitialAdCallback);

            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest = adRequestBuilder.build();

            // Made visible before the request and hidden again if loading fails.
            adView.setVisibility(View.VISIBLE);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError i) {
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdOpened() {

                }
            });

            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);

        }

    }

    /**
     * The add view that contains our ad.
     */
    public AdView adView;


    /**
     * The loaded interstitial ad.
     */
    public InterstitialAd interstitialAd;
    /**
     * Read from resources in onCreate for the interstitial request.
     */
    public String interstitialAdId;
    // Called when leaving the activity
    @Override
    public void onPause() {
        // Pauses the banner only under the gate that loaded it. adView is only assigned in
        // onCreate, hence the null check.
        if (AdGate.shouldShowAds()) {
            if (adView != null) {
                adView.pause();
            }
        }


        super.onPause();
    }

    /**
     * Static, so it keeps no reference to the activity; the status is not used.
     */
    public static class AdLoadListener implements OnInitializationCompleteListener {
        @Override
        public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

        }
    }

    // Called when returning to the activity
    @Override
    public void onResume() {
        super.onResume();

        if (AdGate.shouldShowAds()) {
            if (adView != null) {
                adView.resume();
            }
        }

    }

    // Called before the activity is destroyed
    @Override
    public void onDestroy() {

        // Frees the banner before super.onDestroy(), under the same gate.
        if (AdGate.shouldShowAds()) {
            if (adView != null) {
                adView.destroy();
            }
        }
        super.onDestroy();
    }
}
