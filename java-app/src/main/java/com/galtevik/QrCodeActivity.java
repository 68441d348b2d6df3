package com.galtevik;

import com.journeyapps.barcodescanner.CaptureActivity;

/** Scanning screen for ClientActivity's TV QR code. */
public class QrCodeActivity extends CaptureActivity {
}
