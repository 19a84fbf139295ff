// Stand-in for the Fast Android Networking library's listener: the answer parsed into an object, or the error.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface ParsedRequestListener<T> {
    void onResponse(T response);

    void onError(ANError anError);
}
