/*
 * Lists the entries of a JSON asset file and opens a detail screen for whichever entry is tapped.
 * The activity reads a file name and a top-bar title from its intent and hands them to
 * BhaktiGeetListScreen. That screen builds a Scaffold with a back icon and, unless the stored
 * rewarded flag is true, a banner ad. BhaktiGeetList creates a BhaktiGeetListViewModel that parses
 * the file the first time its items are read. Each row passes its raw title and text to
 * BhaktiGeetDescriptionActivity. Both the system back press and the top-bar back icon set
 * PreferenceManager's showIntAdd flag to true before the activity finishes.
 */
package com.daldalin.sampoornaharipath.ui.bhaktigeet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import com.daldalin.sampoornaharipath.R
import com.daldalin.sampoornaharipath.adds.BannerAd
import com.daldalin.sampoornaharipath.data.Abhang
import com.daldalin.sampoornaharipath.ui.theme.SampoornaHaripathAppTheme
import com.daldalin.sampoornaharipath.utils.PreferenceManager
import com.daldalin.sampoornaharipath.utils.Utils
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BhaktiGeetListActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Starts the Mobile Ads SDK on every creation with an empty completion callback, so
        // nothing here waits for it to finish before the banner is composed.
        MobileAds.initialize(this) {};

        setContent {
            SampoornaHaripathAppTheme {
                // Missing extras fall back to a fixed asset name and a placeholder title; the id
                // is used as an asset file name, not as an index.
                val shlokId = intent.getStringExtra("shlok_id") ?: "adhyay_1.txt"
                val shlokTitle = intent.getStringExtra("shlok_title") ?: "No Title"
                BhaktiGeetListScreen(shlokId, shlokTitle)
            }
        }
    }

    /**
     * Sets the showIntAdd flag to true in lifecycleScope, then lets the default back handling
     * finish the activity, the same as the top-bar back icon does.
     */
    override fun onBackPressed() {
        lifecycleScope.launch {
            PreferenceManager.showIntAdd(this@BhaktiGeetListActivity, true)
        }
        super.onBackPressed()
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BhaktiGeetListScreen(fileName: String, title: String) {
    val context = LocalContext.current
    // Starts false, so the banner is shown until the stored flag has been read and found true.
    var isRewardedAddLoaded = remember{mutableStateOf(false)}
    val scope = rememberCoroutineScope()
    val activity = Utils.getActivityFromContext(context)

    // Keyed on Unit, so the flag is read once when the screen enters composition; the read runs in
    // the remembered scope rather than in the effect's own.
    LaunchedEffect(Unit) {
        scope.launch {
            loadRewardedAd(context, isRewardedAddLoaded)
        }
    }

    // The content Column gives the list weight 1f, so the list fills the space between the top bar
    // and the banner when one is shown.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {topBarTitle(title)},
                navigationIcon = {topBarNavigationIcon(scope, context)},
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = colorResource(id = R.color.bottombackground),
                    titleContentColor = Color.Black
                )
            )
        },
        bottomBar = {
            if (activity != null && !isRewardedAddLoaded.value) {
                BannerAd(stringResource(R.string.banner_home_footer))
            }
        },
    ) {innerPadding->
        Column(modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize()) {

            // list of abhangs with title and image
            BhaktiGeetList(modifier = Modifier.weight(1f), fileName = fileName)
        }
    }

}

@Composable
fun BhaktiGeetList(modifier: Modifier = Modifier, fileName: String) {
    val context = LocalContext.current
    // Remembered without keys, so the view model and its parsed list are built once while this
    // composable stays in composition; a later change of fileName does not reload the list.
    val bhaktiGeetListViewModel = remember { BhaktiGeetListViewModel(context, fileName) }
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.colorPrimary))
            .padding(vertical = 5.dp)
    ) {
        // Reading items triggers the lazy JSON parse on first access, here inside the LazyColumn
        // content lambda; rows are then addressed by index.
        val items = bhaktiGeetListViewModel.items
        items(items.size) {index->
            BhaktiGeetListListItem(items[index])
        }
    }
}
@Composable
fun BhaktiGeetListListItem(item: Abhang) {
    val context = LocalContext.current
    // Titles may carry HTML markup, which is stripped to plain text for display and for the
    // image's content description; the tap handler still passes the raw title.
    val abhangTitle =
        HtmlCompat.fromHtml(item.title, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()

    Card(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 3.dp)
            .fillMaxWidth()
            .clickable {
                // The detail screen gets the whole entry through the abhang_title and abhang_desc
                // extras rather than through an index into the file.
                val intent = Intent(context, BhaktiGeetDescriptionActivity::class.java)
                intent.putExtra("abhang_title", item.title)
                intent.putExtra("abhang_desc", item.description)
                context.startActivity(intent)
            },
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp)
    ) {
        Row(
            modifier = Modifier.padding(4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Displaying the image
            Image(
                painter = painterResource(R.drawable.haripathlogo),
                contentDescription = abhangTitle,
                modifier = Modifier
                    .size(40.dp) // Set the size or use a smaller value for smaller images
                    .clip(
                        RoundedCornerShape(5.dp)
                    ) // Optional: apply rounded corners to the image
            )

            // Adding some space between the image and title
            Spacer(modifier = Modifier.width(12.dp))

            // Displaying the title text
            Text(
                text = abhangTitle,
                modifier = Modifier.weight(1f), // Ensure text takes remaining space
                color = Color.Black, // Set text color to black
                fontSize = 18.sp,    // Adjust font size as needed
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * The top bar's title.
 */
@Composable
fun topBarTitle(title: String) {
    // Uses the same style as BhaktiGeetDescriptionTitle: black, 20sp, bold.
    Text(
        text = title, color = Color.Black,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * The top bar's back icon: it asks the home for an interstitial on return, then leaves.
 */
@Composable
fun topBarNavigationIcon(scope: CoroutineScope, context: Context) {
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "Back",
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .clickable {
                // The activity finishes only after showIntAdd returns inside the coroutine, and
                // only when the context is a ComponentActivity; any other context leaves the
                // screen open.
                scope.launch {
                    PreferenceManager.showIntAdd(context, true)
                    (context as? ComponentActivity)?.finish()
                }
            }, tint = Color.Black
    )
}

/**
 * Reads the stored ad-free flag into the screen's state.
 */
suspend fun loadRewardedAd(context: Context, isRewardedAddLoaded: MutableState<Boolean>) {
    // Writes straight to the MutableState, so the bottom bar recomposes and drops the banner when
    // the stored value is true.
    isRewardedAddLoaded.value = PreferenceManager.isRewardedAddLoaded(context)
}
