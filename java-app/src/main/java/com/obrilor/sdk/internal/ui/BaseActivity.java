/*
 * Shows the pay fragment in the content area only for op "pay" and finishes for any other op.
 * While the fragment exists, a back press asks for confirmation instead of leaving.
 */
package com.obrilor.sdk.internal.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.obrilor.sdk.api.PayOrderData;

/** Hosts the SDK screens: with op "pay" the QR of the order in extra "data". */
public class BaseActivity extends FragmentActivity {
    private PayQrCodeFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("pay".equals(getIntent().getStringExtra("op"))) {
            // A missing extra passes null to the fragment; an extra of another type fails the
            // cast.
            fragment = new PayQrCodeFragment((PayOrderData) getIntent().getSerializableExtra("data"));
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment is null only on the non-pay path, where finish has already been called.
        if (fragment == null) {
            super.onBackPressed();
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setOnConfirmListener(new CancelClickListener(fragment, dialog));
        dialog.show();
    }
}
