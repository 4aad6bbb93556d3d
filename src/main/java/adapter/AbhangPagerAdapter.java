/*
 * Shows the same pages as HaripathPagerAdapter, but parses each entry's text as HTML in legacy
 * mode, so its tags become styled spans in the page's TextView.
 */
package adapter;

import android.content.Context;

import androidx.core.text.HtmlCompat;

import java.util.ArrayList;

import model.AbhangItem;

/** The bhakti geet pages, whose texts are HTML. */
public class AbhangPagerAdapter extends HaripathPagerAdapter {

    public AbhangPagerAdapter(Context context, ArrayList<?> items) {
        super(context, items);
    }

    @Override
    public CharSequence pageText(AbhangItem item) {
        return HtmlCompat.fromHtml(item.text, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
