/*
 * Lists five Haripath texts, a Bhakti Geet entry and an About screen as tappable cards under a
 * toolbar with a navigation drawer. Each Haripath card loads its JSON text from the app's assets
 * and hands it to ShowHaripathActivity. The drawer, the action bar menu and the back button lead
 * to share, rate, website and exit actions. Banner and interstitial ads are set up in onCreate
 * only when AdGate.shouldShowAds() holds, and the pause, resume and destroy callbacks check the
 * same condition before using the banner.
 */
package com.daldalin.sampoornaharipath;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.daldalin.sampoornaharipath.ui.about.AboutActivity;
import com.daldalin.sampoornaharipath.ui.bhaktigeet.BhaktiGeetListActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.io.InputStream;

import dialog.CancelListener;
import dialog.ExitListener;
import dialog.PolicyListener;
import dialog.RateListener;
import ads.AdGate;

/**
 * Handles drawer menu clicks itself through NavigationView.OnNavigationItemSelectedListener, so
 * onCreate registers this instance on the navigation view.
 */
public class HaripathListActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public LinearLayout dnyaneshwarCard, eknathCard, namdevCard, tukaramCard, nivratiCard,bhaktiGeetCard;
    public Button aboutButton;
    /**
     * Refers to this same activity instance and is used as the Context when the exit dialog is
     * built.
     */
    public final HaripathListActivity activity = HaripathListActivity.this;
    public static final int DEFAULT_FLAG = 0;
    public AdView adView;
    /**
     * Read from resources in onCreate and used only for the interstitial load request.
     */
    public String adUnitId;

    @Override
    public final void onBackPressed() {
        // Back first closes an open drawer and returns; the exit dialog is shown only when the
        // drawer is already closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        boolean drawerOpen = drawer.isDrawerOpen(GravityCompat.START);

        if (drawerOpen) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }
        // A new dialog is built on every back press that reaches this point, and nothing here
        // keeps a reference to it.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Non-cancelable, so neither back nor an outside tap dismisses it; the user has to press
        // one of the visible buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_alert_dialog_layout2);

        // set the custom dialog components - text and buttons
        TextView text = dialog.findViewById(R.id.text_dialog);
        Button dialogButton = dialog.findViewById(R.id.btn_dialog);
        Button btnRate = dialog.findViewById(R.id.btnRate);
        Button btnCancel = dialog.findViewById(R.id.btn_dialog_cancel);
        Button btnPolicy = dialog.findViewById(R.id.btn_policy);
        text.setText("आपण बाहेर पडू इच्छिता ?");
        dialogButton.setText("होय");
        btnCancel.setText("नाही");
        // The rate and policy buttons are hidden, but their listeners are still attached below, so
        // making them visible again in code enables them at once.
        btnRate.setVisibility(View.GONE);
        btnPolicy.setVisibility(View.GONE);
        btnRate.setOnClickListener(new RateListener(this, dialog));
        // The confirm button gets ExitListener and the cancel button gets CancelListener, both
        // given the dialog so they can act on it.
        dialogButton.setOnClickListener(new ExitListener(this, dialog));
        btnPolicy.setOnClickListener(new PolicyListener(this));
        btnCancel.setOnClickListener(new CancelListener(dialog));
        dialog.show();
    }

    /**
     * Inflates the drawer layout, wires the toolbar toggle and the card listeners, then sets up
     * ads and a push receiver; findViewById calls must follow setContentView or they return null.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("संपूर्ण हरिपाठ");
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // bring the toggle's indicator in line with the current drawer state
        toggle.syncState();
        dnyaneshwarCard = findViewById(R.id.dnyaneshwar);
        eknathCard = findViewById(R.id.eknath);
        namdevCard = findViewById(R.id.namdev);
        tukaramCard = findViewById(R.id.tukaram);
        nivratiCard = findViewById(R.id.nivrati);
        // The Bhakti Geet card uses the view id nivrati1, not an id named after it.
        bhaktiGeetCard = findViewById(R.id.nivrati1);
        aboutButton = findViewById(R.id.btnAbout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        //for listners of the cards and about button
        dnyaneshwarCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each Haripath card passes a fixed number from 1 to 5 to loadHaripath, which
                // picks the asset file, and sends a matching display title as the "type" extra.
                String haripath = loadHaripath(1);
                Intent i = new Intent(HaripathListActivity.this, ShowHaripathActivity.class);
                // loadHaripath returns null if the asset cannot be read, and that null is then put
                // in the "haripath" extra unchanged.
                i.putExtra("haripath", haripath);
                i.putExtra("type", "श्री ज्ञानदेव हरिपाठ");
                HaripathListActivity.this.startActivity(i);
            }
        });
        eknathCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String haripath = loadHaripath(2);
                Intent i = new Intent(HaripathListActivity.this, ShowHaripathActivity.class);
                i.putExtra("haripath", haripath);
                i.putExtra("type", "श्री एकनाथ हरिपाठ");
                HaripathListActivity.this.startActivity(i);
            }
        });
        namdevCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String haripath = loadHaripath(3);
                Intent i = new Intent(HaripathListActivity.this, ShowHaripathActivity.class);
                i.putExtra("haripath", haripath);
                i.putExtra("type", "श्री नामदेव हरिपाठ");
                HaripathListActivity.this.startActivity(i);
            }
        });
        tukaramCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String haripath = loadHaripath(4);
                Intent i = new Intent(HaripathListActivity.this, ShowHaripathActivity.class);
                i.putExtra("haripath", haripath);
                i.putExtra("type", "श्री तुकाराम हरिपाठ");
                HaripathListActivity.this.startActivity(i);
            }
        });
        nivratiCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String haripath = loadHaripath(5);
                Intent i = new Intent(HaripathListActivity.this, ShowHaripathActivity.class);
                i.putExtra("haripath", haripath);
                i.putExtra("type", "श्री निवृत्तीनाथ हरिपाठ");
                HaripathListActivity.this.startActivity(i);
            }
        });
        bhaktiGeetCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the Haripath cards, this one loads no text and simply opens the Bhakti
                // Geet list screen.
                Intent i = new Intent(HaripathListActivity.this, BhaktiGeetListActivity.class);
                HaripathListActivity.this.startActivity(i);
            }
        });
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(HaripathListActivity.this, AboutActivity.class);
                HaripathListActivity.this.startActivity(i);
            }
        });
        // ----  AddMob

        new AdGate(HaripathListActivity.this);
        // The AdGate instance is not kept. It is constructed before the AdGate.shouldShowAds()
        // checks below and in the lifecycle methods.
        adView = findViewById(R.id.adView);

        // You can get your app's interstitial ad unit id from your AdMob account.
        adUnitId = this.getResources().getString(R.string.interstitial_full_screen);
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new InitCompleteListener());
        // When AdGate.shouldShowAds() is false, the banner is hidden and never loaded. onPause,
        // onResume and onDestroy check the same condition before touching adView, so all four
        // places must change together.
        if (AdGate.shouldShowAds()) {
            // The interstitial load callbacks are empty, so the loaded ad object is neither stored
            // nor shown here.
            InterstitialAd.load(this, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                }

                @Override
                public void onAdLoaded(InterstitialAd mAd) {
                }

            });
            // The banner is made visible before loading, and the listener below sets it back to
            // GONE if the load fails.
            adView.setVisibility(View.VISIBLE);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Hide the ad if it fails to load
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdOpened() {
                }
            });
            // Loading the banner comes after the listener is set, so a quick failure still reaches
            // onAdFailedToLoad.
            adView.loadAd(new AdRequest.Builder().build());
        } else {

            // The banner stays GONE and is never loaded in this branch.
            adView.setVisibility(View.GONE);

        }
        // ===== Push notification receiver (created but not registered)
        new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().getToken();
                    // Reads the stored id from the private "ah_firebase" preferences under key
                    // "regId"; the default is null when the key is absent.
                    String regId = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE)
                            .getString("regId", null);
                    Log.e("REG", "Firebase reg id: " + regId);
                    // TextUtils.isEmpty treats both null and "" as empty, so either case logs the
                    // placeholder message instead of the id.
                    Log.e("Firebase Reg Id: ", (!TextUtils.isEmpty(regId)) ? regId : "Firebase Reg Id is not received yet!");
                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                    // Shows the "message" extra in a long toast; a missing extra gives null, which
                    // string concatenation prints as "null".
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                }
            }
        };
    }


    /**
     * Returning true makes the inflated drawer menu show in the action bar.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.drawer, menu);
        return true;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Only share, rate and website ids trigger an action; any other id does nothing but still
        // closes the drawer below.
        int id = item.getItemId();
        if (id == R.id.nav_share) {
            shareApp();
        } else if (id == R.id.nav_rate) {
            rateApp();
        } else if (id == R.id.nav_website) {
            openWebsite();
        }
        // The drawer is closed after every selection, and returning true marks the item as
        // selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Destroy the AdView.
        if (AdGate.shouldShowAds()) {
            if (adView != null) {
                adView.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item shares the app and then still falls through to the superclass,
            // whose result is returned.
            shareApp();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // Pause the AdView.
        if (AdGate.shouldShowAds()) {
            if (adView != null) {
                adView.pause();
            }
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        // super.onResume runs first, then the banner resumes under the same ad condition used in
        // onCreate.
        super.onResume();

        // Resume the AdView.
        if (AdGate.shouldShowAds()) {
            if (adView != null) {
                adView.resume();
            }
        }
    }

    /**
     * Returns an asset file's whole content as a UTF-8 string, or null when opening or reading
     * throws IOException.
     */
    public final String loadHaripath(int pathNo) {
        String json = null;
        try {
            InputStream is = null;
            // Numbers 1 to 5 each pick one file; any other number, such as 0 or 6, falls back to
            // the same file as 1.
            if (pathNo == 1) {
                is = getAssets().open("dnyaneshwarharipath.json");
            } else if (pathNo == 2) {
                is = getAssets().open("eknathharipath.json");
            } else if (pathNo == 3) {
                is = getAssets().open("namdevharipath.json");
            } else if (pathNo == 4) {
                is = getAssets().open("tukaramharipath.json");
            } else if (pathNo == 5) {
                is = getAssets().open("nivratiharipath.json");
            } else {
                is = getAssets().open("dnyaneshwarharipath.json");
            }
            // The buffer is sized from available() and filled by a single read call before the
            // stream is closed.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The bytes are decoded as UTF-8, so the asset files must be stored in that encoding
            // for the text to display correctly.
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // The stack trace is printed and null is returned, so callers get null rather than an
            // exception.
            return null;
        }
        return json;
    }

    /**
     * Opens a fixed web page in whatever app handles ACTION_VIEW; if none exists, a long toast
     * tells the user instead of crashing.
     */
    public final void openWebsite() {
        try {
            Uri uri = Uri.parse("https://app-website.example/index.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No application can handle this request."
                    + " Please install a web browser or check your URL.", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    public final void rateApp() {
        // Tries the market: scheme first so an installed store app opens the listing directly.
        Uri uri = Uri.parse("market://details?id=com.example.sampoornaharipath");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                // With no market handler, the same listing opens as a web URL; if that also fails,
                // the exception is ignored and nothing is shown.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.sampoornaharipath")));
            } catch (Exception ignored) {
            }
        }
    }

    public final void shareApp() {
        try {
            // Builds a plain-text ACTION_SEND intent, so any app that accepts shared text can
            // appear in the chooser.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "My application name";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
                    shareBody);
            // The body text includes the app name read from resources and is followed by the store
            // link added on the next line.
            String shareSub = "\nLet me recommend you our " + getResources().getString(R.string.app_name) + " Android Application, Kindly install . Your feedback will be valuable to us\n\n\n\n";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareSub + "https://play.google.com/store/apps/details?id=com.example.sampoornaharipath\n\n");
            // The chooser lets the user pick a target app each time; any exception thrown in this
            // method is swallowed, so no chooser or message appears.
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (Exception e) {
        }
    }
}
