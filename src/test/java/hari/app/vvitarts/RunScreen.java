/*
 * Runs the activity named by the screen property under Robolectric, as though a user with the
 * given u_id and u_type had signed in. It prints the title, the list rows or the button states,
 * and the latest toast, then replays the taps listed in the tap property. After each tap it prints
 * the screen again, along with any activity the tap started. Last, it draws the whole window into
 * target/<screen>.png. It borrows SectionListsTest.awaitLoad to wait for screens that load from
 * the server.
 */
package hari.app.vvitarts;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs one screen under Robolectric and prints what it shows. Not a test of the README's
 * test command (its name matches none of Surefire's includes):
 * mvn -q test -Dtest=RunScreen -Dscreen=getDeptSection -Du_id=7 [-Du_type=Admin] [-Dtap=0,1]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunScreen {

    @Test
    public void run() throws Exception {
        // Defaults to h01. The name must be a class in hari.app.vvitarts that extends
        // AppCompatActivity, or forName or asSubclass throws.
        String screen = System.getProperty("screen", "h01");
        // Stands in for the larger app's sign-in, which leaves the user's id and type here.
        RuntimeEnvironment.getApplication().getSharedPreferences("logg_pref", Context.MODE_PRIVATE).edit()
                .putString("u_id", System.getProperty("u_id", ""))
                .putString("u_type", System.getProperty("u_type", "")).commit();
        AppCompatActivity activity = Robolectric.buildActivity(
                Class.forName("hari.app.vvitarts." + screen).asSubclass(AppCompatActivity.class)).setup().get();
        // Only screens holding the sc swipe layout load from the server; awaitLoad fails if their
        // spinner is still on after about ten seconds.
        if (activity.findViewById(R.id.sc) != null) {
            SectionListsTest.awaitLoad(activity);
        }
        shadowOf(Looper.getMainLooper()).idle();
        show(activity);
        // An empty tap property splits to one empty string, which the check below skips, so no tap
        // runs.
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            int n = Integer.parseInt(tap.trim());
            ListView list = activity.findViewById(R.id.hlist);
            if (list == null) {
                System.out.println("> tap Button" + n);
                GridLayout grid = activity.findViewById(R.id.linearlayout33);
                // Button taps are one-based and skip the boxes: tap 2 clicks child 2, the second
                // button.
                grid.getChildAt(2 * (n - 1)).performClick();
            } else if (list.isEnabled()) {
                System.out.println("> tap row " + n);
                // List taps, by contrast, are zero-based row positions.
                shadowOf(list).performItemClick(n);
            } else {
                System.out.println("> tap row " + n + ": the list is disabled, nothing happens");
            }
            shadowOf(Looper.getMainLooper()).idle();
            show(activity);
            // getNextStartedActivity takes the intent off the queue, so each started activity is
            // printed once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("opens " + next.getComponent().getClassName() + " with " + next.getExtras());
            }
        }
        View root = activity.getWindow().getDecorView();
        root.jumpDrawablesToCurrentState(); // ends the checkboxes' transitions
        // Uses the decor view's laid-out size; the NATIVE graphics mode on the class makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/" + screen + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/" + screen + ".png");
    }

    static void show(AppCompatActivity activity) {
        System.out.println("== " + activity.getSupportActionBar().getTitle());
        ListView list = activity.findViewById(R.id.hlist);
        if (list == null) {
            ViewGroup grid = activity.findViewById(R.id.linearlayout33);
            // Steps through button and box pairs; the i + 1 bound drops a trailing child that has
            // no box.
            for (int i = 0; i + 1 < grid.getChildCount(); i += 2) {
                System.out.println(((Button) grid.getChildAt(i)).getText() + " ["
                        + (((CheckBox) grid.getChildAt(i + 1)).isChecked() ? "x" : " ") + "]");
            }
        } else {
            // A list without an adapter prints no rows.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                // Asks the adapter for a fresh view of every row, so rows outside the visible area
                // still print; a row may be a TextView itself or a layout holding news_heading.
                View row = list.getAdapter().getView(i, null, list);
                TextView text = row instanceof TextView ? (TextView) row : row.findViewById(R.id.news_heading);
                System.out.println("row " + i + ": " + text.getText());
            }
            System.out.println("list " + (list.isEnabled() ? "enabled" : "disabled"));
        }
        // The latest toast may come from an earlier step if the last action showed none.
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}
