// Stand-in for the LovelyDialog library's standard dialog: a message with one neutral button that calls its
// listener with the button's view and closes the dialog.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class LovelyStandardDialog extends LovelyDialog<LovelyStandardDialog> {

    private View.OnClickListener neutralListener;

    public LovelyStandardDialog(Context context) {
        super(context, 0, DialogInterface.BUTTON_NEUTRAL);
    }

    public LovelyStandardDialog setNeutralButton(String text, View.OnClickListener listener) {
        builder.setNeutralButton(text, null);
        neutralListener = listener;
        return this;
    }

    @Override
    boolean onButton(View button) {
        neutralListener.onClick(button);
        return true;
    }
}
