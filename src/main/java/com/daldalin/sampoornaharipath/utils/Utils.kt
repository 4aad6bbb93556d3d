/*
 * Stateless helpers that the screens call with their own Context. They find the Activity behind a
 * context, read an asset as text, and start the share, store, developer-page and policy intents.
 * Each intent helper catches at least the case where no app can handle the intent.
 */
package com.daldalin.sampoornaharipath.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.daldalin.sampoornaharipath.R

object Utils {
    /**
     * Used both in the share text and as rateMyApp's web fallback, so the two point at the same
     * page.
     */
    private const val STORE_PAGE =
        "https://play.google.com/store/apps/details?id=com.example.sampoornaharipath"

    /**
     * The activity behind a context, unwrapping ContextWrappers; null when there is none.
     */
    fun getActivityFromContext(context: Context): Activity? {
        // An Activity is itself a ContextWrapper, so it is tested inside the loop, and a context
        // that is not a wrapper ends the walk with null. Example: a ContextThemeWrapper around an
        // Activity yields the Activity after one step.
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /**
     * The whole asset as UTF-8 text.
     */
    fun loadJsonFromAssets(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }

    /**
     * Recommends the app through a chooser, as the haripath list does.
     */
    fun shareMyApp(context: Context) {
        // Any exception while building or starting the chooser is caught, and the call simply
        // returns.
        try {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name")
            val shareSub = "\nLet me recommend you our " + context.getString(R.string.app_name) +
                " Android Application, Kindly install . Your feedback will be valuable to us\n\n\n\n"
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "$shareSub$STORE_PAGE\n\n")
            context.startActivity(Intent.createChooser(sharingIntent, "choose one"))
        } catch (e: Exception) {
        }
    }

    /**
     * Opens the store app on this app's page, or the store's web page when no store app is there.
     */
    fun rateMyApp(context: Context) {
        val goToMarket = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.sampoornaharipath"))
        // These flags open the store in a task of its own and keep it off the history stack, so
        // leaving the store returns to this app.
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        try {
            context.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            // Reached only when no app handles the market scheme. If the web fallback fails too,
            // that is caught and nothing opens.
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)))
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Opens the store's list of the developer's other apps.
     */
    fun myOtherApp(context: Context) {
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=Sample+Developer&c=apps"))
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Opens the app's website with its privacy policy.
     */
    fun showPolicy(context: Context) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app-website.example/index.html")))
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught here; the toast tells the user why nothing
            // opened.
            Toast.makeText(
                context, "No application can handle this request." +
                    " Please install a web browser or check your URL.", Toast.LENGTH_LONG
            ).show()
        }
    }
}
