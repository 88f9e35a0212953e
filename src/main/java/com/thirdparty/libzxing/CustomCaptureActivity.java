package com.thirdparty.libzxing;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The scanner screen handed to IntentIntegrator: zxing-android-embedded's camera capture screen,
 * which returns the scanned text to the caller's onActivityResult.
 */
public class CustomCaptureActivity extends CaptureActivity {
}
