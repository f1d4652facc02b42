/*
 * Shows one bare text view holding the system-message string as its whole screen, with no other
 * content.
 */
package cn.allelin.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.allelin.app.R;

public class SysMessageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.sys_message);
        setContentView(title);
    }
}
