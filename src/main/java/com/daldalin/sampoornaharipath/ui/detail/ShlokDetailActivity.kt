/*
 * Shows one text, chosen by the launching intent, as a scrolling list of verse cards with share
 * buttons, between a top bar and an optional banner ad. The activity reads the file-name and title
 * extras and hands them to ShlokDetailScreen. That screen asks DetailScreenViewModel to load the
 * file and recomposes whenever its content flow emits. The content is cut into verses at each
 * "<br/>BAPU" marker, and VerseCardWithHtml turns each verse's HTML into plain text, colouring the
 * part up to the first "BK" marker differently from the rest.
 */
package com.daldalin.sampoornaharipath.ui.detail

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.daldalin.sampoornaharipath.R
import com.daldalin.sampoornaharipath.adds.BannerAd
import com.daldalin.sampoornaharipath.ui.bhaktigeet.topBarNavigationIcon
import com.daldalin.sampoornaharipath.ui.bhaktigeet.topBarTitle
import com.daldalin.sampoornaharipath.ui.theme.SampoornaHaripathAppTheme
import com.daldalin.sampoornaharipath.utils.PreferenceManager
import com.daldalin.sampoornaharipath.utils.Utils
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.launch

/**
 * Its only work is reading the intent, composing the screen and passing a flag to
 * PreferenceManager on back.
 */
class ShlokDetailActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this) {}
        setContent {
            SampoornaHaripathAppTheme {
                // When the extra is missing, the file name falls back to "adhyay_1.txt" and the
                // title to "No Title", so the screen still has something to load and show.
                val fileName = intent.getStringExtra("shlok_id") ?: "adhyay_1.txt"  // Get the filename passed from previous Activity
                val title = intent.getStringExtra("shlok_title") ?: "No Title"  // Get the title passed from previous Activity
                ShlokDetailScreen(fileName = fileName,name = title)
            }
        }
    }

    /**
     * Passes true to PreferenceManager.showIntAdd before the default back handling finishes this
     * screen; HomeActivity.onResume reads the value through isShowIntAdd to decide whether to show
     * an interstitial.
     */
    override fun onBackPressed() {
        lifecycleScope.launch {
            PreferenceManager.showIntAdd(this@ShlokDetailActivity, true)
        }
        super.onBackPressed()
    }

}

@Composable
fun ShlokDetailScreen(
    fileName: String, name: String
) {
    val context = LocalContext.current
    val activity = Utils.getActivityFromContext(context)
    val coroutineScope = rememberCoroutineScope()
    // Starts false, so the banner is composed in the first frames and is removed only once the
    // LaunchedEffect below has read true.
    var isRewardedAddLoaded by remember { mutableStateOf(false) }

    // The Unit key runs this read once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        isRewardedAddLoaded = PreferenceManager.isRewardedAddLoaded(context)
        Log.e("REWARD",isRewardedAddLoaded.toString())
    }
    Scaffold(topBar = {
        TopAppBar(title = { topBarTitle(name) }, navigationIcon = {
            topBarNavigationIcon(coroutineScope, context)
        }, colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(R.color.bottombackground),
            titleContentColor = Color.Black
        )
        )
    }, bottomBar = {
        if (activity != null) {
            // The banner needs a non-null activity from Utils.getActivityFromContext and is
            // skipped while a rewarded ad is marked as loaded.
            if(!isRewardedAddLoaded) {
                BannerAd(stringResource(R.string.banner_home_footer))
            }
        }
    }) { paddingValues ->
        Column(
            Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(colorResource(R.color.colorPrimary)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // viewModel() scopes the model to the nearest ViewModelStoreOwner, here this activity,
            // so the loaded content survives configuration changes.
            val detailScreenModel: DetailScreenViewModel = viewModel()
            val content by detailScreenModel.content.collectAsState()
            // Example: "a<br/>BAPUb<br/>BAPU" splits into "a", "b" and "", and the blank tail is
            // dropped, giving two cards; the split is redone on every recomposition.
            val verses = content.split("<br/>BAPU").filter { it.isNotBlank() }

            // Keyed on fileName, so the file is loaded once for this name and again only if the
            // name changes.
            LaunchedEffect(fileName){
                detailScreenModel.loadShlokContent(context,fileName)
            }
            LazyColumn(
                Modifier
                    .fillMaxSize()
                    .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
            ) {
                // Each verse becomes one card, and the screen title is passed along so it can head
                // the shared text.
                items(verses) { verse ->
                    VerseCardWithHtml(verse, name)
                }
            }

        }
    }
}

@Composable
private fun VerseCardWithHtml(html: String, title: String) {
    val context = LocalContext.current
    // FROM_HTML_MODE_COMPACT turns tags such as <br> into line breaks, and toString drops the
    // styling, leaving plain text to search for the marker.
    val text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
    val keyword = "BK"
    val firstIndex = text.indexOf(keyword)

    val beforeText: String
    val afterText: String

    if (firstIndex != -1) {
        // Example: "Title BK line one BK line two" gives beforeText "Title" and afterText "line
        // one  line two", because the cut falls just after the first marker and later markers are
        // deleted from the rest.
        beforeText = text.substring(0, firstIndex + keyword.length).replace(keyword, "").trim()
        afterText = text.substring(firstIndex + keyword.length).trim().replace(keyword, "").trim()
    } else {
        // If "BK" is not found, display everything in the first part with the first part's style
        beforeText = text.replace(keyword, "").trim()
        afterText = ""
    }

    // The shared text is the card title, a blank line and the whole verse with every marker
    // removed, independent of the before and after split.
    val body = "\n\n" + text.replace("BK", "").trim()
    val fullText = title + body
    Card(
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        modifier = Modifier
            .padding(vertical = 4.dp)
            .fillMaxWidth()
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.white)),
            contentAlignment =
                Alignment.TopStart
        ) {
            // Aligned to the card's top end regardless of the outer box's TopStart alignment;
            // tapping it opens the system chooser with fullText as plain text.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)

                    .padding(2.dp)
                    .size(36.dp) // Circle size
                    .background(colorResource(R.color.light_gray), CircleShape)
                    .clickable {
                        val sendIntent: android.content.Intent =
                            android.content.Intent().apply {
                                action = android.content.Intent.ACTION_SEND
                                putExtra(android.content.Intent.EXTRA_TEXT, fullText)
                                type = "text/plain"
                            }

                        // createChooser lists every app that accepts ACTION_SEND with type
                        // text/plain, under the heading "Share Adhyay".
                        val shareIntent: android.content.Intent =
                            android.content.Intent.createChooser(sendIntent, "Share Adhyay")
                        context.startActivity(shareIntent)
                    },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Default.Share,
                    contentDescription = "Share",
                    modifier = Modifier.size(16.dp),
                    tint = Color(0xFF4CAF50)
                )
            }
            val styledText = buildAnnotatedString {
                // Add the first part with the specific style
                withStyle(
                    style = SpanStyle(
                        color = colorResource(R.color.bhagwa),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(beforeText)
                }
                // Without a marker afterText is empty, so the card shows only the bhagwa-coloured
                // part and no extra blank line.
                if(afterText.isNotBlank()){
                    append("\n\n")
                    withStyle(
                        style = SpanStyle(
                            color = colorResource(R.color.black),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append(afterText)
                    }
                }

            }

            // Color.Unspecified in the base style leaves the colour to the spans in styledText
            // rather than the theme's body colour.
            Text(
                text = styledText,
                modifier = Modifier.padding(start = 8.dp, top = 16.dp, end = 8.dp, bottom = 8.dp),
                style = MaterialTheme.typography.bodyLarge.copy(color = Color.Unspecified),
                textAlign = TextAlign.Start,
            )
        }

    }

}
