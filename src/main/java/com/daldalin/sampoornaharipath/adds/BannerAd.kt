/*
 * Wraps an AdView from the Mobile Ads SDK so that a full-width banner can sit in a Compose layout.
 */
package com.daldalin.sampoornaharipath.adds

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * A banner ad of the given unit, loaded when it is first composed.
 */
@Composable
fun BannerAd(adUnitId: String) {
    // The factory runs only on first composition, so the size, the unit and one request are set
    // once. With no update block, a changed adUnitId on recomposition is not applied.
    AndroidView(
        modifier = Modifier.fillMaxWidth(),
        factory = { context ->
            AdView(context).apply {
                setAdSize(AdSize.BANNER)
                setAdUnitId(adUnitId)
                loadAd(AdRequest.Builder().build())
            }
        }
    )
}
