/*
 * Drives each Compose screen under Robolectric by launching its activity with the extras the app
 * passes, then checks the rendered text, the intents the screen starts and the ad and session
 * flags kept in PreferenceManager. Started activities are recorded by the application's shadow,
 * not opened, so each click's intent is read back and checked as data. Ad loads answer on the main
 * looper according to the active network, so tests idle that looper and poll with eventually
 * before asserting on ads or flags.
 */
package com.daldalin.sampoornaharipath

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.daldalin.sampoornaharipath.adds.RewardedAdHelper
import com.daldalin.sampoornaharipath.ui.about.AboutActivity
import com.daldalin.sampoornaharipath.ui.bhaktigeet.BhaktiGeetDescriptionActivity
import com.daldalin.sampoornaharipath.ui.bhaktigeet.BhaktiGeetListActivity
import com.daldalin.sampoornaharipath.ui.detail.DetailScreenViewModel
import com.daldalin.sampoornaharipath.ui.detail.ShlokDetailActivity
import com.daldalin.sampoornaharipath.ui.home.HomeActivity
import com.daldalin.sampoornaharipath.utils.PreferenceManager
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The Compose screens, each launched as the app launches it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ComposeScreensTest {
    /**
     * An empty rule starts no activity; it finds the Compose content of whatever launch started,
     * so each test picks its own screen and extras.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Only String extras can be passed; waitForIdle lets the first composition settle before the
     * caller queries nodes.
     */
    private inline fun <reified A : Activity> launch(vararg extras: Pair<String, String>): ActivityScenario<A> {
        val intent = Intent(context, A::class.java)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return ActivityScenario.launch<A>(intent).also { compose.waitForIdle() }
    }

    /** Runs the main looper until the check holds; DataStore answers from another thread. */
    private fun eventually(check: () -> Boolean) {
        // 300 tries with a 10 ms sleep allow about three seconds; idling first runs posted
        // callbacks such as ad load results before each check.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        fail("never came true")
    }

    /**
     * Each call takes the oldest recorded intent off the queue, so calls must follow the order of
     * the clicks, and a click that started nothing fails here.
     */
    private fun nextStarted(): Intent = shadowOf(context as Application).nextStartedActivity

    /**
     * The share action is started as a chooser whose EXTRA_INTENT holds the send intent, so the
     * text is read from that inner intent.
     */
    private fun sharedText(intent: Intent): String =
        intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!

    /**
     * Depth-first walk from the decor view; found only ever turns true, and onActivity runs the
     * walk before returning.
     */
    private fun <A : Activity> ActivityScenario<A>.hasBanner(): Boolean {
        var found = false
        fun search(view: View) {
            found = found || view is AdView
            if (view is ViewGroup) (0 until view.childCount).forEach { search(view.getChildAt(it)) }
        }
        onActivity { search(it.window.decorView) }
        return found
    }

    /**
     * Only loads begun after this call fail, because the network is read when a load starts; an ad
     * already loaded still works.
     */
    private fun goOffline() {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
    }

    /**
     * runBlocking holds the test thread until the suspend read returns, which lets these calls sit
     * inside eventually.
     */
    private fun isShowIntAdd() = runBlocking { PreferenceManager.isShowIntAdd(context) }

    private fun isRewarded() = runBlocking { PreferenceManager.isRewardedAddLoaded(context) }

    @Test
    fun homeListsTheSixItemsAndOpensEach() {
        val home = launch<HomeActivity>()
        listOf(
            "श्री संत ज्ञानेश्वर हरिपाठ", "श्री संत एकनाथ हरिपाठ", "श्री संत तुकाराम हरिपाठ",
            "श्री संत नामदेव हरिपाठ", "श्री संत निवृत्तीनाथ हरिपाठ", "श्री विठ्ठल भक्ती गीते"
        ).forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithText("Watch ad, To Enjoy add-free session!").assertExists()
        assertTrue(home.hasBanner())

        // Tukaram's item opens the detail screen with its text file as shlok_id, while the last
        // item opens the list with a JSON file.
        compose.onNodeWithText("श्री संत तुकाराम हरिपाठ").performClick()
        val detail = nextStarted()
        assertEquals(ShlokDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("tukaramharipath.txt", detail.getStringExtra("shlok_id"))
        assertEquals("श्री संत तुकाराम हरिपाठ", detail.getStringExtra("shlok_title"))

        compose.onNodeWithText("श्री विठ्ठल भक्ती गीते").performClick()
        val list = nextStarted()
        assertEquals(BhaktiGeetListActivity::class.java.name, list.component!!.className)
        assertEquals("abhang.json", list.getStringExtra("shlok_id"))
    }

    @Test
    fun detailShowsEachPieceUnderItsHeadingSharesItAndLeaves() {
        val title = "श्री संत ज्ञानेश्वर हरिपाठ"
        val detail = launch<ShlokDetailActivity>("shlok_id" to "dnyaneshwarharipath.txt", "shlok_title" to title)
        compose.onNodeWithText(title).assertExists()
        compose.onAllNodesWithContentDescription("Share").assertCountEquals(3)
        compose.onNodeWithText("॥ अभंग २ ॥\n\nचहूं वेदीं जाण षट्शास्त्रीं कारण ।\nअठराही पुराणें हरिसी गाती ॥")
            .assertExists()

        // The second Share belongs to abhang 2; on screen its heading stands two lines above the
        // verse, but the shared text is the title, a blank line, then the heading joined to the
        // verse by one space.
        compose.onAllNodesWithContentDescription("Share")[1].performClick()
        assertEquals(
            "$title\n\n॥ अभंग २ ॥ चहूं वेदीं जाण षट्शास्त्रीं कारण ।\nअठराही पुराणें हरिसी गाती ॥",
            sharedText(nextStarted())
        )

        // Clearing the flag first means a true value later can only come from pressing Back.
        runBlocking { PreferenceManager.showIntAdd(context, false) }
        compose.onNodeWithContentDescription("Back").performClick()
        eventually { isShowIntAdd() }
        detail.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun aVerseLoadedAgainIsNotDoubled() {
        val model = DetailScreenViewModel()
        // After the content appears it waits 100 ms more and idles again, so a second load still
        // running would have appended before the value is read.
        fun loaded(): String {
            eventually { model.content.value.isNotEmpty() }
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            return model.content.value
        }
        model.loadShlokContent(context, "eknathharipath.txt")
        val once = loaded()
        model.loadShlokContent(context, "eknathharipath.txt")
        assertEquals(once, loaded())
        // A screen recreated while the file is still being read loads it again over that load.
        model.loadShlokContent(context, "eknathharipath.txt")
        model.loadShlokContent(context, "eknathharipath.txt")
        assertEquals(once, loaded())
    }

    @Test
    fun bhaktiGeetListOpensTheDescriptionOfAnEntry() {
        launch<BhaktiGeetListActivity>()
        // The list shows the title without its tags, yet the extras carry the raw HTML, <b> and
        // <br/> included.
        compose.onNodeWithText("अध्याय १ — मंगलाचरण").performClick()
        val description = nextStarted()
        assertEquals(BhaktiGeetDescriptionActivity::class.java.name, description.component!!.className)
        assertEquals("<b>अध्याय १ — मंगलाचरण</b>", description.getStringExtra("abhang_title"))
        assertEquals("ॐ नमोजी आद्या ।<br/>वेद प्रतिपाद्या ॥", description.getStringExtra("abhang_desc"))
    }

    @Test
    fun descriptionShowsTheEntryAndLeaves() {
        val description = launch<BhaktiGeetDescriptionActivity>(
            "abhang_title" to "<b>विठ्ठल गीत २</b>",
            "abhang_desc" to "सुंदर ते ध्यान उभे विटेवरी ।<br/>कर कटावरी ठेवोनियां ॥"
        )
        // The heading is fixed; the entry's HTML is rendered, so <b> is dropped and <br/> becomes
        // a line break.
        compose.onNodeWithText("श्री विठ्ठल भक्ती गीते").assertExists()
        compose.onNodeWithText("विठ्ठल गीत २").assertExists()
        compose.onNodeWithText("सुंदर ते ध्यान उभे विटेवरी ।\nकर कटावरी ठेवोनियां ॥").assertExists()
        compose.onNodeWithContentDescription("Back").performClick()
        eventually { var gone = false; description.onActivity { gone = it.isFinishing }; gone }
    }

    @Test
    fun aboutShowsTheVersionAndItsActions() {
        // With the rewarded flag false the About screen is expected to show its banner.
        runBlocking { PreferenceManager.rewardedAddLoaded(context, false) }
        val about = launch<AboutActivity>()
        compose.onNodeWithText("App Version : 1.0").assertExists()
        assertTrue(about.hasBanner())

        compose.onNodeWithText("Share\nApp").performClick()
        assertTrue(sharedText(nextStarted()).contains("पंचरत्न संपूर्ण हरिपाठ Android Application"))
        compose.onNodeWithText("Rate\nApp").performClick()
        assertEquals("market://details?id=com.example.sampoornaharipath", nextStarted().dataString)
        compose.onNodeWithText("Other\nApps").performClick()
        assertEquals("https://play.google.com/store/search?q=Sample+Developer&c=apps", nextStarted().dataString)
        compose.onNodeWithText("Privacy\nPolicy").performClick()
        assertEquals("https://app-website.example/index.html", nextStarted().dataString)
    }

    @Test
    fun aWatchedRewardedAdGivesAnAdFreeSession() {
        val home = launch<HomeActivity>()
        // Polls until the flag reads false, so the true read later can only come from this reward.
        eventually { !isRewarded() }
        goOffline() // the ad has loaded, the next one won't: the reward holds all the same
        compose.onNodeWithText("Click Here").performClick()
        // The amount 1 comes from the reward the ad grants when shown.
        assertEquals("You earned: 1 reward", ShadowToast.getTextOfLatestToast())
        eventually { isRewarded() }
        // Once the flag is true, home recomposes without the offer and the banner; waiting lets
        // that finish before checking.
        compose.waitForIdle()
        compose.onNodeWithText("Click Here").assertDoesNotExist()
        assertFalse(home.hasBanner())

        assertFalse(launch<AboutActivity>().hasBanner())
    }

    @Test
    fun aRewardedAdIsShownOnlyOnce() {
        launch<HomeActivity>().onActivity { home ->
            var rewards = 0
            // Showing a rewarded ad grants a reward on every call, so a count of 1 means the
            // second showAd granted none.
            repeat(2) { RewardedAdHelper.showAd(home) { rewards++ } }
            assertEquals(1, rewards)
        }
    }

    @Test
    fun offlineTheOfferSaysTheAdIsNotLoaded() {
        goOffline()
        launch<HomeActivity>()
        compose.onNodeWithText("Click Here").performClick()
        assertEquals("Ad not loaded yet", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun homeShowsTheInterstitialOnceOnReturnUnlessTheSessionIsAdFree() {
        val home = launch<HomeActivity>()
        eventually { !isRewarded() }
        val detail = launch<ShlokDetailActivity>("shlok_id" to "namdevharipath.txt")
        detail.onActivity { it.onBackPressed() }
        eventually { isShowIntAdd() }

        // Passing through STARTED and back to RESUMED pauses and resumes home, the return on which
        // the flag is read and cleared.
        home.moveToState(Lifecycle.State.STARTED)
        home.moveToState(Lifecycle.State.RESUMED)
        eventually { !isShowIntAdd() }

        runBlocking {
            PreferenceManager.rewardedAddLoaded(context, true)
            PreferenceManager.showIntAdd(context, true)
        }
        home.moveToState(Lifecycle.State.STARTED)
        home.moveToState(Lifecycle.State.RESUMED)
        // An unchanged value cannot be polled for, so it waits 200 ms and idles once before
        // asserting the flag was left set.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(isShowIntAdd())
    }
}
