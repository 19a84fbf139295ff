// Stand-in for the Fast Android Networking library's error: a failed request or an answer that could not be read.
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(Throwable cause) {
        super(cause);
    }
}
