/*
 * Checks that NumPadClick hands its listener the full digit list after every click, using a numpad
 * layout inflated under Robolectric.
 */
package com.example.numpad;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NumPadClickTest {

    private final List<String> handed = new ArrayList<>();
    private final View numpad = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.numpad, null);
    private final NumPadClick click = new NumPadClick(new numPadClickListener() {
        @Override
        public void onNumpadClicked(ArrayList<Integer> digits) {
            handed.add(digits.toString());
        }
    });

    /**
     * Attaches the shared listener just before clicking, so every button feeds the same
     * NumPadClick and its one list.
     */
    private void press(int id) {
        View button = numpad.findViewById(id);
        button.setOnClickListener(click);
        button.performClick();
    }

    @Test
    public void digitsAndBackBuildTheList() {
        press(R.id.btnNumpad1);
        press(R.id.btnNumpad2);
        press(R.id.btnNumpadBack);
        press(R.id.btnNumpad3);
        // Trace: 1 gives [1], 2 gives [1, 2], back removes the last digit and leaves [1], and 3
        // gives [1, 3].
        assertEquals("[[1], [1, 2], [1], [1, 3]]", handed.toString());
    }

    @Test
    public void backOnAnEmptyListAndOtherViewsLeaveTheListAsItIs() {
        press(R.id.btnNumpadBack);
        click.onClick(new View(RuntimeEnvironment.getApplication()));
        press(R.id.btnNumpad0);
        click.onClick(numpad);
        // Back on an empty list still calls back with []. A view without an id also calls back
        // with the list unchanged, and so does the numpad root, which leaves [0] after 0 is
        // pressed.
        assertEquals("[[], [], [0], [0]]", handed.toString());
    }
}
