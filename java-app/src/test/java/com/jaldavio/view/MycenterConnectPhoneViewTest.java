package com.jaldavio.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.zalraren.ktv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MycenterConnectPhoneViewTest {
    /** The phone-pairing QR is drawn large enough for a phone to read it across a room. */
    @Test
    public void pairingQrIsReadable() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        MycenterConnectPhoneView view = new MycenterConnectPhoneView(a);
        ImageView qr = view.findViewById(R.id.code_img1);
        assertTrue(qr.getDrawable().getIntrinsicWidth() >= 200);
    }
}
