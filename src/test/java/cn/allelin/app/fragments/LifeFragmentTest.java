package cn.allelin.app.fragments;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.view.View;

import cn.allelin.app.R;
import cn.allelin.app.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LifeFragmentTest {
    private MainActivity activity;
    private LifeFragment life;

    @Before
    public void open() {
        LifeFragment.fragment = null;
        activity = Robolectric.setupActivity(MainActivity.class);
        life = LifeFragment.getInstance();
    }

    @Test
    public void opensLifeScreenWhileLoading() {
        assertSame(life, activity.getFragmentManager().findFragmentById(android.R.id.content));
        for (int id : new int[]{R.id.cityName, R.id.tv_title, R.id.top_msg, R.id.nav_grid, R.id.nav_bar, R.id.mtBar,
                R.id.mt_yh, R.id.mt_lwzj, R.id.mt_xl, R.id.mt_jg, R.id.refresh_layout, R.id.mt_list}) {
            assertNotNull(activity.findViewById(id));
        }
        assertSame(activity.findViewById(R.id.mt_list), life.mtList);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void unbindClearsBindingsOnce() {
        View sortButton = life.mtYh;
        assertTrue(sortButton.hasOnClickListeners());
        life.unbinder.unbind();
        assertNull(life.mtYh);
        assertNull(life.tvCityName);
        assertNull(life.refreshLayout);
        assertTrue(!sortButton.hasOnClickListeners());
        assertThrows(IllegalStateException.class, () -> life.unbinder.unbind());
    }
}
