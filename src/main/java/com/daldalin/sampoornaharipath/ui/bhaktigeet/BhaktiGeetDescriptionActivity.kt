/*
 * Shows one bhakti geet as a scrolling page. The activity reads the title and body from its intent
 * and hands them to BhaktiGeetDescriptionScreen, which turns each from HTML into plain text under
 * a colored top bar. Both strings pass straight through as parameters, so the screen can also be
 * composed without the activity.
 */
package com.daldalin.sampoornaharipath.ui.bhaktigeet

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.daldalin.sampoornaharipath.R
import com.daldalin.sampoornaharipath.ui.theme.SampoornaHaripathAppTheme

/**
 * One bhakti geet, opened from the list with its "abhang_title" and "abhang_desc" (both HTML).
 */
class BhaktiGeetDescriptionActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            SampoornaHaripathAppTheme {
                // A missing extra becomes an empty string, so the screen shows an empty heading or
                // body instead of failing on null.
                BhaktiGeetDescriptionScreen(
                    intent.getStringExtra("abhang_title") ?: "",
                    intent.getStringExtra("abhang_desc") ?: ""
                )
            }
        }
    }
}

@Composable
fun BhaktiGeetDescriptionScreen(title: String, description: String) {
    // The context and the scope are only passed on to the navigation icon. Remembering the scope
    // keeps it across recompositions, and it is cancelled when the screen leaves composition.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { BhaktiGeetDescriptionTitle() },
                navigationIcon = { topBarNavigationIcon(scope, context) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = colorResource(id = R.color.bottombackground),
                    titleContentColor = Color.Black
                )
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .background(colorResource(R.color.white))
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            // fromHtml turns tags and entities into a Spanned, and toString keeps only its
            // characters. Bold or italic markup is therefore lost, and this Text's own color, size
            // and weight apply.
            Text(
                text = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
                color = colorResource(R.color.bhagwa),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Legacy mode puts a blank line between block elements such as paragraphs, where the
            // title uses compact mode with single breaks. Those breaks survive toString and lay
            // out the verse.
            Text(
                text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY).toString(),
                color = Color.Black,
                fontSize = 20.sp
            )
        }
    }
}
