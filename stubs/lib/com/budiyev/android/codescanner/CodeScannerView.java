// Stand-in for the Code Scanner library's preview view: the stand-in camera hands it frames through onPreviewFrame.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {

    CodeScanner scanner;

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A preview frame from the camera: its luminance bytes, one a pixel, row by row. */
    public void onPreviewFrame(byte[] luminance, int width, int height) {
        if (scanner != null) scanner.decode(luminance, width, height);
    }
}
