/*
 * Shows the about screen by inflating its layout on creation; it holds no state or events.
 */
package cyvevik.shelem;

import android.app.Activity;
import android.os.Bundle;

public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_activiy);

    }
}
