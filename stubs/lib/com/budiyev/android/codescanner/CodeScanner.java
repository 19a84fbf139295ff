// Stand-in for the Code Scanner library (the camera is a device, not rebuilt here): while the preview runs, each
// frame the stand-in camera hands to its CodeScannerView is decoded with zxing's QR reader, and a code found goes
// to the DecodeCallback; releaseResources stops the preview.
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.qrcode.QRCodeReader;

public class CodeScanner {

    private DecodeCallback decodeCallback;
    private boolean previewing;

    public CodeScanner(Context context, CodeScannerView view) {
        view.scanner = this;
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    public void startPreview() {
        previewing = true;
    }

    public void releaseResources() {
        previewing = false;
    }

    void decode(byte[] luminance, int width, int height) {
        if (!previewing || decodeCallback == null) return;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
        Result result;
        try {
            result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException noCode) {
            return;
        }
        decodeCallback.onDecoded(result);
    }
}
