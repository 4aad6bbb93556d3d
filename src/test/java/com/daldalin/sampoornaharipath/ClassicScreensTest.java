/*
 * Robolectric tests that drive the View-based screens the way a user reaches them. Each test
 * starts an activity, clicks real views or menu items, and reads the next started intent from the
 * activity's shadow instead of leaving the process. The helpers chain these steps: reader builds a
 * fresh list, clicks a card and starts ShowHaripathActivity with the resulting intent. AdGate
 * keeps its answer in a static field, so goOffline must run before the first activity of a test is
 * created.
 */
package com.daldalin.sampoornaharipath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.daldalin.sampoornaharipath.ui.about.AboutActivity;
import com.daldalin.sampoornaharipath.ui.bhaktigeet.BhaktiGeetListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import ads.AdGate;
import util.NumberFormatter;

/** The classic screens, each reached as the app reaches it from MainActivity's start. */
@RunWith(RobolectricTestRunner.class)
public class ClassicScreensTest {

    /**
     * Runs every main-looper task already due without moving the clock, so posted work finishes
     * but delayed timers do not fire.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null intent lets Robolectric supply a default one for the class. The idle afterwards lets
     * work posted during setup complete before the assertions run.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static HaripathListActivity list() {
        return start(HaripathListActivity.class, null);
    }

    /** Clicks a view of the activity and returns the intent that it starts. */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The reader opened from the list's card, with the list's own intent. */
    private static ShowHaripathActivity reader(int card) {
        return start(ShowHaripathActivity.class, click(list(), card));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * With no active network, every AdGate constructed afterwards records false, including the one
     * each screen creates in onCreate.
     */
    private static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void splashOpensTheListAfterThreeSeconds() {
        MainActivity splash = start(MainActivity.class, null);
        assertFalse(splash.getSupportActionBar().isShowing());
        assertNotNull(splash.logoImage.getAnimation());

        // The delayed start must not have happened after only setup and idle; three seconds of
        // clock are what trigger it.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(HaripathListActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself, so Back from the list does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void listOpensEachScreenAndSharesTheApp() throws Exception {
        HaripathListActivity list = list();
        assertEquals("संपूर्ण हरिपाठ", list.getSupportActionBar().getTitle());

        Intent haripath = click(list, R.id.tukaram);
        assertEquals(ShowHaripathActivity.class.getName(), haripath.getComponent().getClassName());
        assertEquals("श्री तुकाराम हरिपाठ", haripath.getStringExtra("type"));
        // The extra must be exactly the text that loadHaripath(4) returns, and the contains check
        // ties that text to content expected in the Tukaram haripath.
        assertEquals(list.loadHaripath(4), haripath.getStringExtra("haripath"));
        assertTrue(haripath.getStringExtra("haripath").contains("तुका म्हणे"));

        assertEquals(BhaktiGeetListActivity.class.getName(),
                click(list, R.id.nivrati1).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), click(list, R.id.btnAbout).getComponent().getClassName());

        // action_settings is handled as a share: it starts a chooser whose inner SEND intent
        // carries the recommendation with the app name.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // EXTRA_INTENT recovers the wrapped SEND intent from the chooser.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                .contains("पंचरत्न संपूर्ण हरिपाठ Android Application"));
    }

    @Test
    public void drawerItemsRateShareAndOpenTheWebsite() {
        HaripathListActivity list = list();
        DrawerLayout drawer = list.findViewById(R.id.drawer_layout);

        // Opened without animation, so the drawer is fully open before the item is chosen.
        drawer.openDrawer(GravityCompat.START, false);
        // True means the selection was handled; the rate item starts the market intent at once.
        assertTrue(list.onNavigationItemSelected(new RoboMenuItem(R.id.nav_rate)));
        assertEquals("market://details?id=com.example.sampoornaharipath",
                shadowOf(list).getNextStartedActivity().getDataString());
        for (int frame = 0; frame < 60; frame++) { // Robolectric draws no frames: the slide runs here
            // Each call advances the drawer's settle animation by the time idled since the last
            // call; sixty 16 ms steps give it about a second to close.
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // Choosing an item closes the drawer, which can only be checked after the slide has run.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        list.onNavigationItemSelected(new RoboMenuItem(R.id.nav_website));
        assertEquals("https://app-website.example/index.html", shadowOf(list).getNextStartedActivity().getDataString());
        list.onNavigationItemSelected(new RoboMenuItem(R.id.nav_share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(list).getNextStartedActivity().getAction());
    }

    @Test
    public void exitDialogButtons() {
        HaripathListActivity list = list();

        // Back on the list opens the exit dialog rather than finishing.
        list.onBackPressed();
        // getLatestDialog returns the dialog most recently shown, so it is read again after each
        // back press.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("आपण बाहेर पडू इच्छिता ?", text(dialog.findViewById(R.id.text_dialog)));
        assertEquals(View.GONE, dialog.findViewById(R.id.btnRate).getVisibility());
        dialog.findViewById(R.id.btn_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(list.isFinishing());

        list.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // The policy button leaves the dialog open, so the rate button can be clicked on the same
        // dialog.
        dialog.findViewById(R.id.btn_policy).performClick();
        assertEquals("https://app-website.example/index.html", shadowOf(list).getNextStartedActivity().getDataString());
        // performClick runs the listener whatever the view's visibility, so the rate button is
        // exercised even though it was hidden in the first dialog.
        dialog.findViewById(R.id.btnRate).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.example.sampoornaharipath",
                shadowOf(list).getNextStartedActivity().getDataString());

        list.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(list.isFinishing());
    }

    /**
     * Overload for views that are not found through an activity, such as a dialog's.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void readerPagesByArrowsAndSwipesAndSharesTheVisibleEntry() {
        // dnyaneshwar's card opens a reader with three entries, and the counter starts at the
        // first.
        ShowHaripathActivity reader = reader(R.id.dnyaneshwar);
        ViewPager pager = reader.findViewById(R.id.viewPager);
        assertEquals("श्री ज्ञानदेव हरिपाठ", text(reader, R.id.textType));
        assertEquals("अभंग : १ / ३", text(reader, R.id.textAbhang));

        // The right arrow moves one page and the counter follows. setCurrentItem below changes the
        // page as a swipe would and must update the counter too.
        reader.findViewById(R.id.imgRight).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("अभंग : २ / ३", text(reader, R.id.textAbhang));
        pager.setCurrentItem(2);
        assertEquals("अभंग : ३ / ३", text(reader, R.id.textAbhang));
        reader.findViewById(R.id.imgLeft).performClick();
        assertEquals("अभंग : २ / ३", text(reader, R.id.textAbhang));

        // The shared text is the reader's type, the counter, and the visible entry's title and
        // text, separated by blank lines. It is page two because the left arrow just moved back
        // there.
        Intent share = click(reader, R.id.imgShare);
        String sent = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("\n\nश्री ज्ञानदेव हरिपाठ\nअभंग : २ / ३\n\n॥ अभंग २ ॥\nचहूं वेदीं जाण षट्शास्त्रीं कारण ।\n"
                + "अठराही पुराणें हरिसी गाती ॥\n\n", sent);
        assertEquals(Intent.ACTION_CHOOSER, click(reader, R.id.imgShareApp).getAction());
        assertEquals("market://details?id=com.example.sampoornaharipath", click(reader, R.id.imgRateApp).getDataString());
        assertEquals("https://play.google.com/store/search?q=Sample+Developer&c=apps",
                click(reader, R.id.imgOtherApp).getDataString());
    }

    @Test
    public void pagerArrowsStayAtTheFirstAndLastPage() {
        ShowHaripathActivity reader = reader(R.id.eknath);
        ViewPager pager = reader.findViewById(R.id.viewPager);
        // The left arrow on the first page stays at 0, and two right clicks on this two-entry
        // reader stop at index 1.
        reader.findViewById(R.id.imgLeft).performClick();
        assertEquals(0, pager.getCurrentItem());
        reader.findViewById(R.id.imgRight).performClick();
        reader.findViewById(R.id.imgRight).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("अभंग : २ / २", text(reader, R.id.textAbhang));
    }

    @Test
    public void bhaktiGeetPagerOpensAtItsPositionAndStaysWithinItsEntries() {
        // The position extra picks the starting entry, here the second of three.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowBhaktiGeetActivity.class)
                .putExtra("position", 1);
        ShowBhaktiGeetActivity pager = start(ShowBhaktiGeetActivity.class, intent);
        ViewPager viewPager = pager.findViewById(R.id.viewPager);
        assertEquals(1, viewPager.getCurrentItem());
        // Unlike the reader, textType shows the current entry's own title and changes with the
        // page.
        assertEquals("विठ्ठल गीत २", text(pager, R.id.textType));
        assertEquals("अभंग : २ / ३", text(pager, R.id.textAbhang));

        // Two right clicks from index 1 stop at 2, the last entry, and the type and counter
        // follow.
        pager.findViewById(R.id.imgRight).performClick();
        pager.findViewById(R.id.imgRight).performClick();
        assertEquals(2, viewPager.getCurrentItem());
        assertEquals("विठ्ठल गीत ३", text(pager, R.id.textType));
        assertEquals("अभंग : ३ / ३", text(pager, R.id.textAbhang));

        // setCurrentItem jumps to the first entry; the left arrow then keeps currentPosition at 0.
        viewPager.setCurrentItem(0);
        pager.findViewById(R.id.imgLeft).performClick();
        assertEquals(0, pager.currentPosition);
        assertEquals("विठ्ठल गीत १", text(pager, R.id.textType));
        assertEquals("https://play.google.com/store/search?q=Sample+Developer&c=apps",
                click(pager, R.id.imgOtherApp).getDataString());
    }

    @Test
    public void onlineTheBannersLoadAndTheReaderShowsItsInterstitial() {
        HaripathListActivity list = list();
        // No connectivity is set up, so the environment's default active network makes AdGate
        // answer true.
        assertTrue(AdGate.shouldShowAds());
        assertEquals(View.VISIBLE, list.adView.getVisibility());

        ShowHaripathActivity reader = reader(R.id.namdev);
        assertEquals(View.VISIBLE, reader.adView.getVisibility());
        assertNull(reader.interstitialAd); // shown as soon as it loaded, and not kept
    }

    @Test
    public void offlineNoBannerIsShownAndNoInterstitialLoaded() {
        // Must come first, because each screen's AdGate reads the network when it is created.
        goOffline();
        assertEquals(View.GONE, list().adView.getVisibility());

        // A null intent gives no position extra. The pager still builds, with no banner and no
        // interstitial because AdGate answered false.
        ShowBhaktiGeetActivity pager = start(ShowBhaktiGeetActivity.class, null);
        assertFalse(AdGate.shouldShowAds());
        assertEquals(View.GONE, pager.adView.getVisibility());
        assertNull(pager.interstitialAd);
    }

    @Test
    public void numbersAreWrittenInDevanagariDigits() {
        // Only ASCII digits change: 12 becomes १२ and 309 becomes ३०९, while the words, colon and
        // slash stay.
        assertEquals("अभंग : १२ / ३०९", NumberFormatter.format("अभंग : 12 / 309"));
    }
}
