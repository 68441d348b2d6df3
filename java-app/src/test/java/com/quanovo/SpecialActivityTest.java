package com.quanovo;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.activity.PlayTestBase;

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

    static boolean shown(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.getWidth() > 0 && v.getHeight() > 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shown(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
