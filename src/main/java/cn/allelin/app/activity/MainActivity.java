/*
 * Puts the shared LifeFragment instance in the window's content area.
 */
package cn.allelin.app.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.allelin.app.fragments.LifeFragment;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so it is added only
        // on a first start.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, LifeFragment.getInstance()).commit();
        }
    }
}
