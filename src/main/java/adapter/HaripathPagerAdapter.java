/*
 * Backs a ViewPager with one inflated page per element of items. instantiateItem inflates the
 * page, fills its TextView through pageText, adds it to the container and returns the page view
 * itself as the key. isViewFromObject can therefore match by identity, and destroyItem removes
 * that same view. pageText is the one hook a subclass overrides to render the text differently.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.daldalin.sampoornaharipath.R;

import java.util.ArrayList;

import model.AbhangItem;

/** One page for each AbhangItem of the list, showing its text. */
public class HaripathPagerAdapter extends PagerAdapter {

    public final Context context;
    public final ArrayList<?> items;

    public HaripathPagerAdapter(Context context, ArrayList<?> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_page, container, false);
        TextView text = page.findViewById(R.id.textPage);
        // Every element must be an AbhangItem; any other type fails this cast when its page is
        // built.
        text.setText(pageText((AbhangItem) items.get(position)));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /** The text as it is. */
    public CharSequence pageText(AbhangItem item) {
        return item.text;
    }
}
