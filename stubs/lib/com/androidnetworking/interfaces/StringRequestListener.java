// Stand-in for the Fast Android Networking library's listener: the answer as text, or the error.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface StringRequestListener {
    void onResponse(String response);

    void onError(ANError anError);
}
