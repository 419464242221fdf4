/*
 * Checks the h01 screen under Robolectric. Its grid holds 18 children, alternating button and
 * checkbox and laid out three to a row. A click on the first or second button toasts that button's
 * one-based index and toggles the box right after it.
 */
package hari.app.vvitarts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class H01Test {

    @Test
    public void buttonsFillTheGridInOrderAndEachFlipsItsOwnBox() {
        h01 activity = Robolectric.buildActivity(h01.class).setup().get();
        // Drains tasks still queued on the main looper, so the positions read below come from the
        // settled layout.
        shadowOf(Looper.getMainLooper()).idle();
        GridLayout grid = activity.findViewById(R.id.linearlayout33);
        assertEquals(18, grid.getChildCount());
        for (int k = 1; k < 18; k++) {
            View prev = grid.getChildAt(k - 1), child = grid.getChildAt(k);
            // With three columns, child k starts a row exactly when k is a multiple of 3; child 3,
            // the second box, sits under child 0, and child 4 lies to its right.
            if (k % 3 == 0) {
                assertTrue("child " + k + " starts a new row", child.getTop() >= prev.getBottom());
                assertTrue("child " + k + " back in the first column", child.getLeft() < prev.getLeft());
            } else {
                assertTrue("child " + k + " in the same row", child.getTop() < prev.getBottom());
                assertTrue("child " + k + " in the next column", child.getLeft() >= prev.getRight());
            }
        }

        // Buttons and boxes alternate, so button n is child 2(n-1) and its box is the next child.
        View button1 = grid.getChildAt(0), button2 = grid.getChildAt(2);
        CheckBox box1 = (CheckBox) grid.getChildAt(1), box2 = (CheckBox) grid.getChildAt(3);
        button1.performClick();
        assertEquals("index is=1", ShadowToast.getTextOfLatestToast());
        button2.performClick();
        assertEquals("index is=2", ShadowToast.getTextOfLatestToast());
        assertTrue(box1.isChecked());
        assertTrue(box2.isChecked());
        // A second click unchecks box 1 and leaves box 2 alone, which shows each button flips only
        // its own box.
        button1.performClick();
        assertFalse(box1.isChecked());
        assertTrue(box2.isChecked());
    }
}
