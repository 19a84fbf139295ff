// Stand-in for the PushPole push service, which is not rebuilt here: initialize does nothing.
package com.pushpole.sdk;

import android.content.Context;

public class PushPole {

    public static void initialize(Context context, boolean showDialog) {
    }
}
