/*
 * Supplies a fixed, ordered list of six ShlokItem entries, built once when the ViewModel is
 * constructed; callers read items directly and nothing in the class changes it afterwards.
 */
package com.daldalin.sampoornaharipath.ui.home

import androidx.lifecycle.ViewModel
import com.daldalin.sampoornaharipath.R
import com.daldalin.sampoornaharipath.data.ShlokItem

class HomeViewModel : ViewModel() {
    /**
     * Five entries name .txt assets and pass false as the last argument; only the final entry
     * names a .json file and passes true.
     */
    val items: List<ShlokItem> = listOf(
        ShlokItem("dnyaneshwarharipath.txt", "श्री संत ज्ञानेश्वर हरिपाठ", R.drawable.dnyaneshwar, false),
        ShlokItem("eknathharipath.txt", "श्री संत एकनाथ हरिपाठ", R.drawable.eknath, false),
        ShlokItem("tukaramharipath.txt", "श्री संत तुकाराम हरिपाठ", R.drawable.tukaram, false),
        ShlokItem("namdevharipath.txt", "श्री संत नामदेव हरिपाठ", R.drawable.namdev, false),
        ShlokItem("nivratiharipath.txt", "श्री संत निवृत्तीनाथ हरिपाठ", R.drawable.nivrati, false),
        ShlokItem(
            "abhang.json",
            "श्री विठ्ठल भक्ती गीते",
            R.drawable.haripathlogo,
            true
        ),
    )
}
