// Stand-in for the Fast Android Networking library's listener: the answer as a JSON array, or the error.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface JSONArrayRequestListener {
    void onResponse(org.json.JSONArray response);

    void onError(ANError anError);
}
