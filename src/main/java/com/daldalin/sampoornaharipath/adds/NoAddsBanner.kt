/*
 * Shows a banner that offers an ad-free session in exchange for watching a rewarded ad, using the
 * single ad held by RewardedAdHelper. The banner is drawn only while isRewardedAddLoaded is false.
 * When it first appears, it starts a load, and the local adLoaded flag tracks whether a loaded ad
 * is waiting. A click shows the ad, then clears the flag and starts the next load at once. Earning
 * the reward sets isRewardedAddLoaded to true, which removes the banner on recomposition, and
 * passes true to PreferenceManager.rewardedAddLoaded.
 */
package com.daldalin.sampoornaharipath.adds

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.daldalin.sampoornaharipath.R
import com.daldalin.sampoornaharipath.utils.PreferenceManager
import kotlinx.coroutines.launch

@Composable
fun NoAddsbanner(
    isRewardedAddLoaded: MutableState<Boolean>,
    activity: Activity,
    rewardedId: String) {
    // Runs on every recomposition, not just the first, so it logs each time the shared state is
    // read.
    Log.e("SHOW_REWARD_OPTION", isRewardedAddLoaded.value.toString())
    if (!isRewardedAddLoaded.value) {
        // Remembered inside the branch, so the flag is discarded when the banner leaves
        // composition and starts false again if the banner returns.
        var adLoaded by remember { mutableStateOf(false) }


        // Keyed on Unit, so the load starts once each time this branch enters composition, not on
        // later recompositions.
        LaunchedEffect(Unit) {
            // The callback fires only on success. A failed load leaves adLoaded false, and nothing
            // here retries until the user clicks and a show succeeds.
            RewardedAdHelper.loadAd(
                activity,
                rewardedId
            ) { adLoaded = true }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(5.dp)
                .background(colorResource(R.color.light_gray,)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(R.drawable.block_adds),
                contentDescription = null,
                modifier = Modifier
                    .height(40.dp)
                    .width(40.dp)
            )
            Text(
                "Watch ad, To Enjoy add-free session!",
                modifier = Modifier.padding(start = 5.dp),
                color = Color.Black,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = TextUnit(10f, TextUnitType.Sp),
            )
            Text(
                "Click Here",
                modifier = Modifier
                    .padding(start = 5.dp)
                    .background(colorResource(R.color.light_purple))
                    .clickable(onClick = {
                        if (adLoaded) {
                            // This lambda runs later, only when the user earns the reward, so the
                            // flag reset and reload below have already happened by then.
                            RewardedAdHelper.showAd(activity) { reward ->
                                Toast.makeText(
                                    activity,
                                    "You earned: ${reward.amount} ${reward.type}",
                                    Toast.LENGTH_LONG
                                ).show()

                                // The banner is hidden and the preference is written at once,
                                // whether or not the next ad loads.
                                isRewardedAddLoaded.value = true
                                (activity as? ComponentActivity)?.lifecycleScope?.launch { // Use ComponentActivity
                                    // Skipped when the activity is not a ComponentActivity,
                                    // because the safe cast yields null. The banner is still
                                    // hidden for this session.
                                    PreferenceManager.rewardedAddLoaded(activity, true)
                                }
                            }
                            // Cleared because the shown ad is used up, earned or not. The button
                            // dims until the next load completes.
                            adLoaded = false
                            // Starts as soon as showAd returns, possibly while the ad is still on
                            // screen. Its success re-enables the button.
                            RewardedAdHelper.loadAd(activity, rewardedId) {
                                adLoaded = true
                            }
                        } else {
                            // Reached while the first load, or the one after a show, is still
                            // pending or has failed.
                            Toast.makeText(activity, "Ad not loaded yet", Toast.LENGTH_SHORT).show()
                        }
                    }
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                    .alpha(
                        if (adLoaded) {
                            // Alpha is applied after clickable, so the dimmed button still takes
                            // clicks and reaches the not-loaded toast.
                            1f
                        } else {
                            .2f
                        }
                    ),
                color = Color.White,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = TextUnit(10f, TextUnitType.Sp),
            )
        }
    }
}
