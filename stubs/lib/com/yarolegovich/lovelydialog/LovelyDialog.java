// Stand-in for the LovelyDialog library, which no registry here serves: the part its two dialogs share, built
// on the platform's AlertDialog. The title sits on a band of the top colour, with the icon beside it.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

abstract class LovelyDialog<T extends LovelyDialog<T>> {

    final Context context;
    final AlertDialog.Builder builder;
    private final TextView top;
    private final int button;

    LovelyDialog(Context context, int theme, int button) {
        this.context = context;
        this.button = button;
        builder = theme == 0 ? new AlertDialog.Builder(context) : new AlertDialog.Builder(context, theme);
        top = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        top.setPadding(padding, padding, padding, padding);
        top.setCompoundDrawablePadding(padding);
        top.setTextColor(0xFFFFFFFF);
        top.setTextSize(20);
        builder.setCustomTitle(top);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setTopColorRes(int colorRes) {
        top.setBackgroundColor(context.getResources().getColor(colorRes));
        return self();
    }

    public T setIcon(int iconRes) {
        top.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        return self();
    }

    public T setTitle(String title) {
        top.setText(title);
        return self();
    }

    public T setMessage(String message) {
        builder.setMessage(message);
        return self();
    }

    public T setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return self();
    }

    /** The dialog's button was clicked; true closes the dialog. */
    abstract boolean onButton(View button);

    public AlertDialog show() {
        final AlertDialog dialog = builder.show();
        dialog.getButton(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButton(v)) dialog.dismiss();
            }
        });
        return dialog;
    }
}
