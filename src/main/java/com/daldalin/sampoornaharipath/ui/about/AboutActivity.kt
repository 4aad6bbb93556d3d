/*
 * Shows the app's About screen. AboutActivity starts the ads SDK, formats the installed version
 * name and hands it to the AboutScreen composable. AboutScreen lays out a top bar, a scrolling
 * body and an optional banner footer. The body holds the version label, four action buttons that
 * call Utils, and a fixed HTML profile rendered through a classic TextView. A stored rewarded-ad
 * flag is read once after the screen appears, and the banner is hidden while that flag is true. On
 * back, PreferenceManager is asked about an interstitial before the activity finishes.
 */
package com.daldalin.sampoornaharipath.ui.about

import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import com.daldalin.sampoornaharipath.R
import com.daldalin.sampoornaharipath.adds.BannerAd
import com.daldalin.sampoornaharipath.ui.bhaktigeet.topBarNavigationIcon
import com.daldalin.sampoornaharipath.ui.bhaktigeet.topBarTitle
import com.daldalin.sampoornaharipath.ui.theme.SampoornaHaripathAppTheme
import com.daldalin.sampoornaharipath.utils.PreferenceManager
import com.daldalin.sampoornaharipath.utils.Utils
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.launch

class AboutActivity : ComponentActivity() {

    private var intAddLoaded: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The completion listener is empty, so content is set right away without waiting for the
        // SDK to finish starting.
        MobileAds.initialize(this) {}
        setContent {
            SampoornaHaripathAppTheme {
                // getAppVersion runs inside the content lambda, so AboutScreen receives a finished
                // label rather than raw package data.
                AboutScreen(getAppVersion())
            }
        }
    }

    override fun onBackPressed() {
        // Let the preference manager decide on an interstitial ad when leaving
        lifecycleScope.launch {
            // lifecycleScope dispatches on Main.immediate, so showIntAdd starts running before
            // super.onBackPressed below, up to its first suspension point.
            PreferenceManager.showIntAdd(this@AboutActivity, true)
        }
        // Default back handling, which finishes this activity.
        super.onBackPressed()
    }

    /**
     * Never throws: any failure, such as the package not being found, is turned into label text.
     * For example, versionName 1.2 gives "App Version : 1.2".
     */
    fun getAppVersion(): String {
        return try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            "App Version : ${pInfo.versionName}"
        } catch (e: Exception) {
            "App Version : Error: ${e.localizedMessage}"
        }
    }
}

/**
 * Stateless apart from the rewarded flag. The version string is shown verbatim, and every action
 * is delegated to Utils or PreferenceManager with the current context.
 */
@Composable
fun AboutScreen(version: String) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // May be null when the context does not resolve to an activity. In that case the bottom bar
    // stays empty.
    val activity = Utils.getActivityFromContext(context)
    // Starts false, so the banner is composed on the first frame before the stored flag is known.
    var isRewardedAddLoaded by remember { mutableStateOf(false) }
    // Keyed on Unit, so this runs once each time the screen enters composition. Assigning the
    // state triggers a recomposition of the bottom bar.
    LaunchedEffect(Unit) {
        isRewardedAddLoaded = PreferenceManager.isRewardedAddLoaded(context)
        Log.e("REWARD", isRewardedAddLoaded.toString())
    }
    // Static markup, parsed only once in the AndroidView factory below.
    val htmlText = """<h2>About Me – Android Developer Passionate About Creating Exceptional Experiences</h2>

<p>Hello, I'm <strong>Alex Morgan</strong>, an Android developer with a deep passion for crafting innovative and user-friendly mobile applications. With a focus on clean code and a seamless user experience, I aim to deliver apps that not only perform well but also provide value and joy to users.</p>

<h3>What Drives Me?</h3>
<p>Ever since I started working with Android, I’ve been captivated by the endless possibilities of mobile technology. My love for creating apps stems from my desire to solve real-world problems, whether it’s simplifying complex tasks, improving efficiency, or simply making something enjoyable to use.</p>

<h3>My Approach to Development</h3>
<p>I’m a firm believer in <strong>quality over quantity</strong>, and I dedicate myself to thoroughly testing and refining every aspect of the apps I build. Whether it's designing intuitive interfaces with <span style="color: red;">Jetpack Compose</span> or integrating cutting-edge features like <span style="color: red;">Bluetooth/NFC/RFID/IOT </span>, I strive for excellence at every stage of development.</p>
<h3>My Areas of Expertise</h3>
<ul>
    <li>Android Development</li>
    <li>.NET Development</li>
    <li>Java Programming</li>
    <li>Kotlin Programming</li>
	<li>Jetpack Compose</li>
    <li>Mobile App Development (UI/UX Design)</li>
    <li>Bluetooth, NFC, RFID, and IoT Integration</li>
</ul>
<h3>Creating for You</h3>
<p>From practical tools to fun and engaging apps, I design with you in mind. My goal is to ensure that each app I build meets your needs while also delivering a smooth, responsive, and visually appealing experience. I'm always learning and evolving to stay ahead of trends and incorporate the best practices into my projects.</p>

<h3>Let’s Stay Connected</h3>
<p>I love hearing feedback from users and continuously improving my apps based on your suggestions. Feel free to reach out and let me know how I can make your experience even better.</p>

<h3>Visit us at:</h3>
<p>Gmail: alex.morgan@mail.example</p>
<p>Mobile Number: +00 0000000000</p>"""
	// Scaffold supplies innerPadding sized to the top and bottom bars, so the body is not drawn
	// under them.
	Scaffold(
		topBar = {
			TopAppBar(
				title = { topBarTitle(context.getString(R.string.app_name)) },
				navigationIcon = { topBarNavigationIcon(scope, context) },
				colors = TopAppBarDefaults.topAppBarColors(
					containerColor = colorResource(id = R.color.bottombackground),
					titleContentColor = Color.Black
				)
			)
		},
		bottomBar = {
			activity?.let {
				Log.e("ACTIVITY", "NOT NULL")
				Log.e("ISREWARDLOADED", "NOT NULL:${isRewardedAddLoaded}")
				// For example, a stored value of false shows the footer banner. True leaves the
				// bottom bar with no content.
				if (!isRewardedAddLoaded) {
					BannerAd(stringResource(R.string.banner_home_footer))
				}
			}
		}
	) { innerPadding ->
		Column(
			modifier = Modifier
				.fillMaxSize()
				.padding(innerPadding)
				.verticalScroll(rememberScrollState())
		) {
			// The scroll modifier sits on the parent, so the version label, the action row and the
			// HTML text all scroll together.
			Column(
				modifier = Modifier
					.fillMaxWidth()
					.background(color = Color.LightGray)
			)
			{
				// No top padding, so the first spacer alone sets the gap under the top bar.
				Column(
					modifier = Modifier
						.fillMaxWidth()
						.background(color = Color.LightGray)
						.padding(start = 5.dp, end = 5.dp, top = 0.dp, bottom = 5.dp)

				)
				{
					Spacer(modifier = Modifier.height(4.dp))
					Divider()
					// Shows the version argument as passed, with no formatting.
					Text(
						text = version,
						modifier = Modifier
							.fillMaxWidth()
							.padding(8.dp),
						style = MaterialTheme.typography.bodyMedium
					)
					Spacer(modifier = Modifier.height(16.dp))
					Divider()
					// Holds one row of four clickable columns. Each column pairs an icon with a
					// label and triggers a single Utils call.
					Column(
						modifier = Modifier
							.fillMaxWidth()
							.background(color = Color.LightGray),
						horizontalAlignment = Alignment.CenterHorizontally
					) {
// Header Row
						Row(
							modifier = Modifier
								.fillMaxWidth()
								.padding(1.dp),
							horizontalArrangement = Arrangement.SpaceEvenly,
							verticalAlignment = Alignment.CenterVertically
						) {
// Share App Column
							Column(
								modifier = Modifier.clickable { Utils.shareMyApp(context) },
								horizontalAlignment = Alignment.CenterHorizontally
							) {
								// Padding is applied inside the 55dp size, so the glyph itself is
								// drawn at 39dp (55 minus 8 on each side).
								Icon(
									imageVector = Icons.Default.Share,
									contentDescription = "Share App",
									modifier = Modifier
										.size(55.dp)
										.padding(8.dp),
								)
								// The newline forces the label onto two lines, which keeps the
								// four columns narrow.
								Text(
									text = "Share\nApp", color = Color.Black,
									style = MaterialTheme.typography.bodyMedium

								)
							}

// Rate App Column
							Column(
								modifier = Modifier.clickable { Utils.rateMyApp(context) },
								horizontalAlignment = Alignment.CenterHorizontally
							) {
								Icon(
									imageVector = Icons.Default.Star,
									contentDescription = "Rate App",
									modifier = Modifier
										.size(55.dp)
										.padding(8.dp),
								)
								Text(
									text = "Rate\nApp", color = Color.Black,
									style = MaterialTheme.typography.bodyMedium
								)
							}

// Other App Column
							Column(
								modifier = Modifier.clickable { Utils.myOtherApp(context) },
								horizontalAlignment = Alignment.CenterHorizontally
							) {
								Icon(
									imageVector = Icons.Default.AccountCircle,
									contentDescription = "My Other App",
									modifier = Modifier
										.size(55.dp)
										.padding(8.dp),
								)
								Text(
									text = "Other\nApps",
									color = Color.Black,
									style = MaterialTheme.typography.bodyMedium
								)
							}

// Privacy Policy Column
							Column(
								modifier = Modifier.clickable { Utils.showPolicy(context) },
								horizontalAlignment = Alignment.CenterHorizontally
							) {
								// This is the only action icon with an explicit black tint. The
								// other three use the default content color.
								Icon(
									imageVector = Icons.Default.Warning,
									contentDescription = "Privacy Policy",
									modifier = Modifier
										.size(55.dp)
										.padding(8.dp),
									tint = Color.Black
								)
								Text(
									text = "Privacy\nPolicy", color = Color.Black,
									style = MaterialTheme.typography.bodyMedium
								)
							}
						}
					}

					Spacer(modifier = Modifier.height(16.dp))
					Divider()
					// The factory runs once when the view is created. With no update block, later
					// recompositions never change the TextView's text.
					AndroidView(
						factory = { context ->
							TextView(context).apply {
								// Parses the markup into a Spanned, so the headings and bold runs
								// appear as styled text rather than raw tags.
								text = Html.fromHtml(htmlText)
								// These values are raw pixels, not dp, so the visible inset
								// changes with density. For example, 16px equals 8dp on a 2x
								// screen.
								setPadding(16, 16, 16, 16)
								// Wrap-content height lets the TextView grow to the full text
								// length, leaving the parent verticalScroll to handle scrolling.
								layoutParams = ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT
								)
							}
						},
						modifier = Modifier
							.fillMaxWidth()
							.padding(vertical = 8.dp)
					)
					Divider()
				}
				// Adds space below the padded content inside the gray container.
				Spacer(modifier = Modifier.height(8.dp))
			}
		}
	}

}
