/*
 * Walks the store: the banner appears, clicking the shown goods records a detail intent, and a
 * detail built from that intent loads its price and name. The order query then opens a dialog. A
 * second test checks that the detail screen survives a pause and resume.
 */
package com.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.activity.PlayTestBase;
import com.zalraren.ktv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class StoreActivityTest extends PlayTestBase {
    /** The store shows the goods banner; OK opens the shown goods' detail with its price; the order query shows the WeChat QR. */
    @Test
    public void goodsBannerDetailAndQr() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StoreActivity.startMe(app);
        StoreActivity a = Robolectric.buildActivity(StoreActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // right_img becoming visible signals that the banner's goods data has loaded.
        assertTrue(waitFor(() -> a.findViewById(R.id.right_img).getVisibility() == View.VISIBLE));
        a.findViewById(R.id.layout_all).performClick();
        // The click is only recorded, so the detail activity is built by hand from that intent,
        // whose goodsid must be g1.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("g1", detail.getStringExtra("goodsid"));
        CommodityInfoActivity d = Robolectric.buildActivity(CommodityInfoActivity.class, detail).setup().get();
        TextView price = d.findViewById(R.id.tv_goodsprice);
        // The price arrives after setup, so the test waits for the exact formatted text ￥199.00元.
        assertTrue(waitFor(() -> price.getText().toString().equals("￥199.00元")));
        assertEquals("麦克风", ((TextView) d.findViewById(R.id.tv_good_name)).getText().toString());
        a.findViewById(R.id.indent_query).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The goods detail stays up when something pauses it and it resumes. */
    @Test
    public void detailSurvivesPauseAndResume() throws Exception {
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), CommodityInfoActivity.class).putExtra("goodsid", "g1");
        // Runs setup, then pause, then resume; isFinishing false means no step along the way
        // called finish.
        CommodityInfoActivity d = Robolectric.buildActivity(CommodityInfoActivity.class, detail).setup().pause().resume().get();
        assertFalse(d.isFinishing());
    }
}
