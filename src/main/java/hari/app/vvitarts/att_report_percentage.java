package hari.app.vvitarts;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in: this screen belongs to the larger college app; here it only opens.
 */
public class att_report_percentage extends AppCompatActivity {
}
