/*
 * Shows a fixed Devanagari heading as bold black 20sp text; the composable holds no state and
 * takes no parameters.
 */
package com.daldalin.sampoornaharipath.ui.bhaktigeet

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun BhaktiGeetDescriptionTitle() {
    Text(
        text = "श्री विठ्ठल भक्ती गीते",
        color = Color.Black,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold
    )
}
