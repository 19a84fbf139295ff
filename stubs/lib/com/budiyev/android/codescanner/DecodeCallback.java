// Stand-in for the Code Scanner library's callback: called with each code decoded from the preview.
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
