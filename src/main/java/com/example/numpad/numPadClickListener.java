/*
 * Callback that receives the full current digit list after each numpad click.
 */
package com.example.numpad;

import java.util.ArrayList;

public interface numPadClickListener {
    public void onNumpadClicked(ArrayList<Integer> integerArrayList);

}
