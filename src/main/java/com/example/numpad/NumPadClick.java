/*
 * Turns numpad button clicks into a running list of digits that persists across clicks, and hands
 * the whole list to the listener after every click, including clicks that change nothing.
 */
package com.example.numpad;

import android.view.View;

import java.util.ArrayList;

public class NumPadClick implements View.OnClickListener {
    private numPadClickListener mListener;
    private ArrayList<Integer> numbers = new ArrayList<>();

    public NumPadClick(numPadClickListener listener) {
        this.mListener = listener;


    }

    @Override
    public void onClick(View view) {
        int preDefinedValue = -2;
        int val = -2;

        if (view != null) {
            val = NumPadLogic.returnInteger(view);
            // -2 means the view's id matched no numpad button, so the list is left unchanged but
            // the listener is still notified.
            if (val != preDefinedValue) {
                numbers = NumPadLogic.returnList(val, numbers);
            }

            mListener.onNumpadClicked(numbers);
        } else {
            throw new NullPointerException("No listener attached to numpad");
        }

    }
}
