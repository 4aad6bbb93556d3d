/*
 * Stand-in: no served package holds androidx.emoji2.text.HtmlParser, which ShowBhaktiGeetActivity
 * imports. Its one method parses as Html.fromHtml does in legacy mode (Android N and later).
 */
package androidx.emoji2.text;

import android.text.Html;
import android.text.Spanned;

public final class HtmlParser {

    private HtmlParser() {
    }

    public static Spanned fromHtml(String source) {
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
    }
}
