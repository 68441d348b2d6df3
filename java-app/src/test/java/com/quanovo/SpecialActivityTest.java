package com.quanovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.activity.PlayTestBase;
import com.quabera.SpecialNextListView1;
import com.quabera.SpecialNextListView2;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SpecialActivityTest extends PlayTestBase {
    /** The topic page opens on its tab bar and shows the topic's child lists as tiles. */
    @Test
    public void topicPageShowsChildTiles() throws Exception {
        SpecialActivity a = Robolectric.buildActivity(SpecialActivity.class,
                new android.content.Intent().putExtra(SpecialActivity.TITLE, "热门推荐").putExtra(SpecialActivity.TOPICS_ID, "447")).setup().get();
        assertTrue(waitFor(() -> shown(a.getWindow().getDecorView(), "热歌榜")));
    }

    /** A topic page opened after a link showed a sub-topic's two-row list still lays its tiles out in one row. */
    @Test
    public void topicPageKeepsOneRowAfterASubTopic() throws Exception {
        // The link's query sets name, topicsid, Subtopicsid and Subname, all pointing at 447, so
        // the sub-topic list is shown.
        SpecialActivity linked = Robolectric.buildActivity(SpecialActivity.class, new android.content.Intent().setData(
                android.net.Uri.parse("ktv://special?name=热门推荐&topicsid=447&Subtopicsid=447&Subname=热门推荐"))).setup().get();
        assertTrue(waitFor(() -> find(linked.getWindow().getDecorView(), SpecialNextListView2.class) != null));
        SpecialActivity a = Robolectric.buildActivity(SpecialActivity.class,
                new android.content.Intent().putExtra(SpecialActivity.TITLE, "热门推荐").putExtra(SpecialActivity.TOPICS_ID, "447")).setup().get();
        assertTrue(waitFor(() -> shown(a.getWindow().getDecorView(), "热歌榜")));
        // Exactly one child in mLayoutContainer means all the tiles sit in a single row.
        assertEquals(1, ((SpecialNextListView1) find(a.getWindow().getDecorView(), SpecialNextListView1.class)).mLayoutContainer.getChildCount());
    }

    /**
     * Depth-first search that returns the first view whose class is exactly type. Subclasses do
     * not match, because it compares getClass rather than using instanceof.
     */
    static View find(View v, Class<?> type) {
        if (v.getClass() == type) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View f = find(((ViewGroup) v).getChildAt(i), type); if (f != null) return f; }
        return null;
    }

    /**
     * A match counts only if every view from v down to the TextView is VISIBLE and the TextView
     * has a nonzero width and height. A zero-size match fails only its own branch, and the search
     * goes on among its siblings.
     */
    static boolean shown(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.getWidth() > 0 && v.getHeight() > 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shown(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
