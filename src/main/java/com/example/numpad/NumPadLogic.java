/*
 * Maps a clicked numpad view to an int code and applies that code to a digit list. Digit buttons
 * give 0–9, the back button gives -1, and any other id gives -2. returnList changes the list it is
 * given in place and returns that same list.
 */
package com.example.numpad;

import android.view.View;

import java.util.ArrayList;

class NumPadLogic {

    static int returnInteger(View view) {
        int returnValue = -2;

        int id = view.getId();

        if (id == R.id.btnNumpad0) {
            return 0; //returns 0
        } else if (id == R.id.btnNumpad1) {
            return 1;
        } else if (id == R.id.btnNumpad2) {
            return 2;
        } else if (id == R.id.btnNumpad3) {
            return 3;
        } else if (id == R.id.btnNumpad4) {
            return 4;
        } else if (id == R.id.btnNumpad5) {
            return 5;
        } else if (id == R.id.btnNumpad6) {
            return 6;
        } else if (id == R.id.btnNumpad7) {
            return 7;
        } else if (id == R.id.btnNumpad8) {
            return 8;
        } else if (id == R.id.btnNumpad9) {
            return 9;
        } else if (id == R.id.btnNumpadBack) {
            return -1; //returns -1
        } else {

            return returnValue; //returns -2

        }

    }

    /**
     * Any value other than -1 and -2 is appended, not only 0–9. -1 drops the last element, so [4,
     * 7] becomes [4], and an empty list stays empty. -2 changes nothing, and a null list is
     * returned as null.
     */
    static ArrayList<Integer> returnList(int value, ArrayList<Integer> list) {
        if (list == null) {
            return list;
        }
        if (value == -1 || value == -2) {
            //its a command
            if (value == -1) {
                //its backspace
                if (list.size() != 0) {
                    list.remove(list.size() - 1);

                }

            }

        } else {
            list.add(value);

        }

        return list;

    }
}
