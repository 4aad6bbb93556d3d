/*
 * Builds the home screen in Compose. A remembered flag is handed to NoAddsbanner and read by the
 * bottom bar; once it turns true, the footer banner is no longer composed. Each row of the list
 * starts either the bhakti geet list or the detail reader and sends the item's id and name as
 * extras.
 */
package com.daldalin.sampoornaharipath.ui.home

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.daldalin.sampoornaharipath.R
import com.daldalin.sampoornaharipath.adds.BannerAd
import com.daldalin.sampoornaharipath.adds.NoAddsbanner
import com.daldalin.sampoornaharipath.data.ShlokItem
import com.daldalin.sampoornaharipath.ui.bhaktigeet.BhaktiGeetListActivity
import com.daldalin.sampoornaharipath.ui.bhaktigeet.topBarTitle
import com.daldalin.sampoornaharipath.ui.detail.ShlokDetailActivity
import com.daldalin.sampoornaharipath.utils.Utils

/**
 * The home: the ad-free offer above the list of HomeViewModel's items, and the footer banner
 * until the offer has been taken up.
 */
@Composable
fun ShlokScreen() {
    // Null when the composition's context wraps no Activity; then neither the offer nor the banner
    // is composed, but the list still is.
    val activity = Utils.getActivityFromContext(LocalContext.current)
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so the items
    // survive recomposition and configuration changes instead of being rebuilt.
    val homeViewModel: HomeViewModel = viewModel()
    // Set by NoAddsbanner once the reward is earned; it drops the offer and the footer banner.
    val isRewardedAddLoaded = remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { topBarTitle(stringResource(R.string.app_name)) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = colorResource(R.color.bottombackground)
                )
            )
        },
        bottomBar = {
            if (activity != null && !isRewardedAddLoaded.value) {
                // BannerAd loads its unit once, so the banner stays until the flag removes it from
                // composition.
                BannerAd(stringResource(R.string.banner_home_footer))
            }
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .background(colorResource(R.color.colorPrimary))
        ) {
            if (activity != null) {
                // The offer gets the state object itself rather than its value, so it can set the
                // flag and cause the recomposition that drops the banner.
                NoAddsbanner(isRewardedAddLoaded, activity, stringResource(R.string.rewarded_ad))
            }
            LazyColumn(modifier = Modifier.padding(vertical = 5.dp)) {
                // Rows are composed only as they scroll into view, one ShlokListItem per item, in
                // the view model's order.
                items(homeViewModel.items) { item -> ShlokListItem(item) }
            }
        }
    }
}

/**
 * A haripath opens in ShlokDetailActivity; the bhakti geet item (isAgainList) opens its list.
 */
@Composable
fun ShlokListItem(item: ShlokItem) {
    // The click lambda is not composable, so the Context it needs to start the Intent is read
    // here, during composition.
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .fillMaxWidth()
            .background(Color.White)
            .clickable {
                // isAgainList picks the target screen. Both targets receive the same two extras,
                // so a row with isAgainList true still sends its id and name to the list screen.
                val screen = if (item.isAgainList) BhaktiGeetListActivity::class.java else ShlokDetailActivity::class.java
                val intent = Intent(context, screen)
                intent.putExtra("shlok_id", item.shlok_id)
                intent.putExtra("shlok_title", item.shlok_name)
                context.startActivity(intent)
            }
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // shlok_image must be a drawable resource id. The icon has no content description, so
        // accessibility services skip it.
        Image(
            painter = painterResource(item.shlok_image),
            contentDescription = null,
            modifier = Modifier.size(48.dp)
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(text = item.shlok_name, color = Color.Black, fontSize = 20.sp, fontWeight = FontWeight.Bold)
    }
}
