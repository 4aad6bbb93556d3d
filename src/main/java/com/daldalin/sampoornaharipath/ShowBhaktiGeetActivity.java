/*
 * Shows the abhangs read from the bundled abhang.json asset in a ViewPager, opening at the index
 * given in the intent's "position" extra. The list built in onCreate is shared by the pager
 * adapter, the arrow handlers and the page listener, and currentPosition ties them together:
 * arrows step it and move the pager, and each page selection writes it back and refreshes the
 * heading and the 1-based counter. Three buttons hand off to other apps through intents, while the
 * share button ignores taps. AdGate decides whether an interstitial and a banner are requested.
 */
package com.daldalin.sampoornaharipath;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.NumberFormatter;
import ads.AdGate;
import adapter.AbhangPagerAdapter;
import model.AbhangItem;

public class ShowBhaktiGeetActivity extends AppCompatActivity {

    /**
     * Holds one AbhangItem per JSON entry, in file order, so index i here and page i of the pager
     * are the same abhang.
     */
    public ArrayList abhangs;
    public TextView typeText;
    public ImageView leftArrow, shareButton, shareAppButton, otherAppButton, rateAppButton, rightArrow;
    /**
     * Sized to the number of JSON entries; only its length is read, as the right arrow's upper
     * bound.
     */
    public String[] titles;
    /**
     * Set to each new item in turn while parsing, so it ends as the last entry read.
     */
    public AbhangItem currentAbhang;
    public TextView abhangText;
    /**
     * Index of the page on screen. Both arrows read and step it, and the page listener writes it
     * back, so swipes and taps stay in step.
     */
    public int currentPosition = 0;

    public final ShowBhaktiGeetActivity self = this;


    /**
     * super.onBackPressed() runs first, so any interstitial is shown while the activity is already
     * finishing. A loaded one was shown at once and not kept, so nothing is left to show here.
     */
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
        // Keeps the display on while this window is visible, so long texts can be read without the
        // screen dimming.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The theme must supply an action bar, since the returned one is dereferenced without a
        // check.
        getSupportActionBar().hide();


        setContentView(R.layout.activity_show_bhakti_geet);
        ViewPager pager = findViewById(R.id.viewPager);
        typeText = findViewById(R.id.textType);
        leftArrow = findViewById(R.id.imgLeft);
        rightArrow = findViewById(R.id.imgRight);
        shareButton = findViewById(R.id.imgShare);
        shareAppButton = findViewById(R.id.imgShareApp);
        rateAppButton = findViewById(R.id.imgRateApp);
        otherAppButton = findViewById(R.id.imgOtherApp);
        abhangText = findViewById(R.id.textAbhang);

        String datajson = null;
        try {
            // The whole asset is read into one buffer sized by available() and decoded as UTF-8.
            // On IOException datajson stays null, and that null goes on to the JSON parse.
            InputStream is = getAssets().open("abhang.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            datajson = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();

        }
        try {
            // Each element must be an object with string keys "abhang" and "title". A missing key
            // throws JSONException, which ends the loop early and skips setting the adapter.
            JSONArray jsonArray = new JSONArray(datajson);
            titles = new String[jsonArray.length()];
            abhangs = new ArrayList();

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);


                currentAbhang = new AbhangItem();

                currentAbhang.text = jsonObject.getString("abhang");
                currentAbhang.title = jsonObject.getString("title");
                abhangs.add(currentAbhang);
            }
            final PagerAdapter pagerAdapter = new AbhangPagerAdapter(this, abhangs);
            pager.setAdapter(pagerAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Defaults to 0 when the caller sets no extra. The value is used at once as an index into
        // abhangs, so it must lie within the list.
        currentPosition = getIntent().getIntExtra("position", 0);
        Log.e("POS", String.valueOf(currentPosition));

        // The page listener is only added further down, so this jump does not reach
        // onPageSelected, and the heading and counter are filled in by hand next.
        pager.setCurrentItem(currentPosition);
        // The two-argument Html.fromHtml exists from API 24 on; older devices use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            typeText.setText(Html.fromHtml(((AbhangItem) abhangs.get(currentPosition)).title, Html.FROM_HTML_MODE_LEGACY));
        } else {
            typeText.setText(Html.fromHtml(((AbhangItem) abhangs.get(currentPosition)).title));
        }
        // The counter is 1-based: currentPosition 4 in a list of 20 passes "5" and "20" through
        // NumberFormatter and joins them around " / ".
        abhangText.setText("अभंग : " + NumberFormatter.format(String.valueOf(currentPosition + 1)) + " / " + NumberFormatter.format(String.valueOf(abhangs.size())));

        // Share taps on this screen do nothing.
        shareButton.setOnClickListener(new NoOpClickListener());
        shareAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Offers a plain-text recommendation with the store link through the system
                    // chooser. Any exception is swallowed, so a failure leaves the screen
                    // unchanged.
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
                    // Opens the store search URL in whatever app handles it; if none can, the
                    // exception is dropped.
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
                // The market: scheme goes straight to a store app. The flags open it as a separate
                // task that is not kept in history.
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
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back only when above 0. Moving the pager also fires onPageSelected, which
                // rewrites currentPosition, the counter and the heading, so the heading set here
                // repeats that work.
                Log.e("POSS", String.valueOf(currentPosition));
                if (currentPosition > 0) {
                    currentPosition--;
                    pager.setCurrentItem(currentPosition);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        typeText.setText(Html.fromHtml(((AbhangItem) abhangs.get(currentPosition)).title, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        typeText.setText(Html.fromHtml(((AbhangItem) abhangs.get(currentPosition)).title));
                    }

                } else if (currentPosition == 0) {

                    // On the first page nothing moves; page 0 and its heading are simply set
                    // again.
                    pager.setCurrentItem(currentPosition);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        typeText.setText(Html.fromHtml(((AbhangItem) abhangs.get(currentPosition)).title, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        typeText.setText(Html.fromHtml(((AbhangItem) abhangs.get(currentPosition)).title));
                    }

                }


            }
        });
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("POSSS", String.valueOf(currentPosition));
                // titles.length equals the JSON entry count, so with 20 entries the last step goes
                // from index 18 to 19, and at 19 taps do nothing.
                if (currentPosition < titles.length - 1) {
                    currentPosition++;
                    pager.setCurrentItem(currentPosition);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        typeText.setText(Html.fromHtml(((AbhangItem) abhangs.get(currentPosition)).title, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        typeText.setText(Html.fromHtml(((AbhangItem) abhangs.get(currentPosition)).title));
                    }
                }


            }
        });

        // After start-up every page change, whether from a swipe or an arrow, passes through here.
        // This is the only place the counter changes after onCreate, and it resyncs
        // currentPosition so the arrows step from a swiped page.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                currentPosition = i;

                abhangText.setText("अभंग : " + NumberFormatter.format(String.valueOf(i + 1)) + " / " + NumberFormatter.format(String.valueOf(abhangs.size())));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    typeText.setText(Html.fromHtml(((AbhangItem) abhangs.get(currentPosition)).title, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    typeText.setText(Html.fromHtml(((AbhangItem) abhangs.get(currentPosition)).title));
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Constructed with this activity before any AdGate.shouldShowAds() check below.
        new AdGate(self);

        // AdMob
        adView = findViewById(R.id.adView);
        interstitialAdId = getResources().getString(R.string.interstitial_full_screen);
        // Starts the Mobile Ads SDK. Its completion callback ignores the status, and the loads
        // below do not wait for it.
        MobileAds.initialize(this, new AdLoadListener());

        // When the gate is closed, no ad request is made and the banner is hidden.
        if (AdGate.shouldShowAds()) {
            //for interstial
            // Begin loading your interstitial
            AdRequest.Builder interstitialAdBuilder = new AdRequest.Builder();
            InterstitialAdLoadCallback interstitialAdCallback =
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd loadedAd) {
                            // A loaded interstitial is shown at once. A shown ad is used up, so
                            // it is not kept for back press.
                            interstitialAd = loadedAd;
                            interstitialAd.show(ShowBhaktiGeetActivity.this);
                            interstitialAd = null;

                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // With no ad, the field stays null and back press shows nothing.
                            interstitialAd = null;
                        }
                    };
            // Loading runs asynchronously; the callback above fires later on success or failure.
            InterstitialAd.load(this, interstitialAdId, interstitialAdBuilder.build(), interstitialAdCallback);

            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest = adRequestBuilder.build();

            // The banner is shown before its request and hidden again by onAdFailedToLoad if
            // nothing arrives.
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
     * Set from resources in onCreate and used for the single interstitial request.
     */
    public String interstitialAdId;
    // Called when leaving the activity
    @Override
    public void onPause() {
        // The banner is only paused under the same gate that loaded it. adView is only assigned in
        // onCreate, hence the null check.
        if (AdGate.shouldShowAds()) {
            if (adView != null) {
                adView.pause();
            }
        }


        super.onPause();
    }

    /**
     * Static, so it holds no activity reference; the initialization status is ignored.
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

        // Resumes the banner paused in onPause, under the same gate.
        if (AdGate.shouldShowAds()) {
            if (adView != null) {
                adView.resume();
            }
        }

    }

    // Called before the activity is destroyed
    @Override
    public void onDestroy() {

        // Releases the banner before the activity is torn down, again only when ads are on.
        if (AdGate.shouldShowAds()) {
            if (adView != null) {
                adView.destroy();
            }
        }
        super.onDestroy();
    }
}
