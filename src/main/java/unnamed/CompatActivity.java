package unnamed;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of the app's activities.
 */
public class CompatActivity extends AppCompatActivity {
}
