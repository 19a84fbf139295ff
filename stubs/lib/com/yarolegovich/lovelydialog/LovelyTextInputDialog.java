// Stand-in for the LovelyDialog library's text input dialog: a text field whose confirm button runs the input
// filter; text the filter refuses shows the filter's error and keeps the dialog open, other text closes it and
// goes to the listener.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

public class LovelyTextInputDialog extends LovelyDialog<LovelyTextInputDialog> {

    public interface OnTextInputConfirmListener {
        void onTextInputConfirmed(String text);
    }

    public interface TextFilter {
        boolean check(String text);
    }

    private final EditText input;
    private OnTextInputConfirmListener confirmListener;
    private String filterError;
    private TextFilter filter;

    public LovelyTextInputDialog(Context context, int theme) {
        super(context, theme, DialogInterface.BUTTON_POSITIVE);
        input = new EditText(builder.getContext());
        builder.setView(input);
    }

    public LovelyTextInputDialog setHint(String hint) {
        input.setHint(hint);
        return this;
    }

    public LovelyTextInputDialog setConfirmButton(String text, OnTextInputConfirmListener listener) {
        builder.setPositiveButton(text, null);
        confirmListener = listener;
        return this;
    }

    public LovelyTextInputDialog setInputFilter(String error, TextFilter filter) {
        filterError = error;
        this.filter = filter;
        return this;
    }

    @Override
    boolean onButton(View button) {
        String text = input.getText().toString();
        if (filter != null && !filter.check(text)) {
            input.setError(filterError);
            return false;
        }
        confirmListener.onTextInputConfirmed(text);
        return true;
    }
}
