// Stand-in for the emulator's settings screen (part of the host program, not rebuilt).
package settings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PreferenceActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setPadding(32, 32, 32, 32);
        view.setText("Emulator settings stand-in");
        setContentView(view);
    }
}
