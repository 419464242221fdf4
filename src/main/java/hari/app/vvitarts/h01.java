/*
 * Builds a grid of nine numbered buttons, each paired with a checkbox, where pressing a button
 * toggles its own checkbox and shows a toast with its number.
 */
package hari.app.vvitarts;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class h01 extends AppCompatActivity {
    /**
     * Shared by every button: 1 after the latest button press checked its box, 0 after one
     * unchecked it. Tapping a checkbox directly leaves it unchanged.
     */
    int toggled = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.linearlayout33);
        final GridLayout gl = findViewById(R.id.linearlayout33);
        gl.setColumnCount(3);
        gl.setRowCount(4);
        // Runs for index 1 to 9. Each pass adds a button and then a checkbox, 18 children in all,
        // and both views of a pair get the same id.
        for(int index=1 ;index<10;index++) {
            final Button btn = new Button(this);
            btn.setId(index);
            btn.setText("Button" + index);
            btn.setLayoutParams(new GridLayout.LayoutParams());
            final CheckBox chkbox = new CheckBox(this);
            chkbox.setId(index);
            chkbox.setLayoutParams(new GridLayout.LayoutParams());
            // Final copy of the loop counter, so each listener shows its own button's number, e.g.
            // "index is=3" for Button3.
            final int i=index;
            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Each button flips its own checkbox.
                    if (!chkbox.isChecked()) {
                        Toast.makeText(getApplicationContext(), "index is=" + i, Toast.LENGTH_SHORT).show();
                        btn.setEnabled(true);
                        chkbox.setChecked(true);
                        toggled = 1;
                    } else {
                        Toast.makeText(getApplicationContext(), "index is=" + i, Toast.LENGTH_SHORT).show();
                        chkbox.setChecked(false);
                        toggled = 0;
                    }
                }
            });
            gl.addView(btn);
            gl.addView(chkbox);
        }
    }
}
