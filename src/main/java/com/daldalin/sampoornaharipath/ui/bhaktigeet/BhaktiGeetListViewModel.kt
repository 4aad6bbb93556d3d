/*
 * Parses a JSON array asset into Abhang objects once per instance through a lazy property, mapping
 * each element's title and abhang strings to title and description.
 */
package com.daldalin.sampoornaharipath.ui.bhaktigeet

import android.content.Context
import com.daldalin.sampoornaharipath.data.Abhang
import com.daldalin.sampoornaharipath.utils.Utils
import org.json.JSONArray

class BhaktiGeetListViewModel(
    private val context: Context,
    private val fileName: String,
) {
    val items: List<Abhang> by lazy { loadItemsFromJson() }

    private fun loadItemsFromJson(): List<Abhang> {
        val jsonStr = Utils.loadJsonFromAssets(context, fileName)
        val jsonArray = JSONArray(jsonStr)
        val itemList = mutableListOf<Abhang>()

        // Each element must be an object holding title and abhang; a missing key makes the getter
        // throw JSONException, which ends the whole parse.
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            val title = jsonObject.getString("title")
            val abhang = jsonObject.getString("abhang")
            itemList.add(Abhang(title = title, description = abhang))
        }

        return itemList
    }
}
