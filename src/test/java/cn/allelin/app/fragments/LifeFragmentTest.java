/*
 * Drives MainActivity's Life screen under Robolectric against a local API server made fresh for
 * each test. open starts the activity, optionally grants location and feeds a fix, then waits for
 * the first deal page. Helpers simulate fixes, run the main looper until a condition holds, read
 * deal ids and visible texts, check started activities and fake pull gestures. Each test checks
 * one behaviour by what the screen shows or starts.
 */
package cn.allelin.app.fragments;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.allelin.app.R;
import cn.allelin.app.activity.MainActivity;
import cn.allelin.app.activity.WebViewActivityQy;
import cn.allelin.app.api.bean.MtListBean;

import example.api.ApiServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LifeFragmentTest {
    ApiServer server;
    MainActivity activity;
    LifeFragment life;

    @Before
    public void startServer() throws Exception {
        // Cleared so getInstance does not hand back the fragment left over from an earlier test in
        // the same run.
        LifeFragment.fragment = null;
        // The id given here appears in the sub_media values that
        // dealSearchAndMessagesOpenTheirPages expects.
        server = new ApiServer("u42");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    void open(boolean located) {
        // Granted before the activity starts, so the permission check at fragment creation passes.
        if (located) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        activity = Robolectric.setupActivity(MainActivity.class);
        life = LifeFragment.getInstance();
        if (located) {
            // This fix should yield the first page, deals 1001 and 1003, which open waits for.
            fix(103.8, 25.5);
            idleUntil(() -> deals().equals("1001 1003"));
        }
    }

    void fix(double lng, double lat) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(lng);
        location.setLatitude(lat);
        // Gives the fix a current timestamp on the elapsed-realtime clock.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Runs the main looper so the posted listener callback is delivered now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleUntil(BooleanSupplier done) {
        // The deadline is wall-clock time, while each pass advances only looper time by 20 ms.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // Fails the test with "timed out" once ten real seconds pass without the condition
            // holding.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    String deals() {
        List<String> ids = new ArrayList<>();
        // Reads the list's adapter items in order, e.g. "1001 1003".
        for (int i = 0; i < life.mtList.getCount(); i++) {
            ids.add(((MtListBean.Item) life.mtList.getItemAtPosition(i)).dealInfo.dealGroupId);
        }
        return String.join(" ", ids);
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Collects texts depth-first, parents before children, so grid and tab order is kept.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    String started(String activityName) {
        // Waits for a start request, pops it, checks its class, and returns its url extra.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.allelin.app.activity." + activityName, intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    void pull(int distance) {
        // Only a press and a release, with no move events; in these tests a positive distance
        // refreshes and a negative one loads the next page.
        life.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 9, 200, 0));
        life.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 9, 200 + distance, 0));
    }

    @Test
    public void opensLifeScreenLoadingAndAFailedFixShowsLocationFailedUntilARefreshLocates() {
        // Covers the location lifecycle. Detaching and reattaching recreates the view, so with
        // permission now denied, loading runs again and fails with the location-failed text in
        // both the city label and a toast. After the grant, a refresh plus a new fix loads that
        // city's single deal.
        open(true);
        assertSame(life, activity.getFragmentManager().findFragmentById(android.R.id.content));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        shadowOf(activity.getApplication()).denyPermissions(ACCESS_FINE_LOCATION);
        activity.getFragmentManager().beginTransaction().detach(life).commitNow();
        activity.getFragmentManager().beginTransaction().attach(life).commitNow();
        assertEquals("定位失败", life.tvCityName.getText().toString());
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        pull(300);
        fix(102.83, 24.88);
        idleUntil(() -> deals().equals("2101"));
    }

    @Test
    public void unbindClearsBindingsOnce() {
        // Checks that the fragment's unbinder nulls its views and drops their click listeners, and
        // that a second unbind throws.
        open(false);
        View sortButton = life.mtYh;
        life.unbinder.unbind();
        assertNull(life.mtYh);
        assertFalse(sortButton.hasOnClickListeners());
        assertThrows(IllegalStateException.class, () -> life.unbinder.unbind());
    }

    @Test
    public void iconGridShowsShownModulesEightAPagePagedWithItsDotsAndOpensBrands() {
        // Nine modules should fill one page of eight plus one on a second page, giving two page
        // dots whose checked id matches the page index.
        open(false);
        idleUntil(() -> life.navGrid.getChildCount() > 0);
        assertEquals(List.of("话费", "外卖", "电影", "火车票", "加油", "超市", "鲜花", "旅游"), texts(life.navGrid));
        assertEquals(2, life.navBar.getChildCount());
        assertEquals(0, life.navBar.getCheckedRadioButtonId());
        // Scrolling one grid width moves to the second page, which holds only the ninth module.
        life.navGrid.scrollBy(life.navGrid.getWidth(), 0);
        assertEquals(List.of("充电"), texts(life.navGrid));
        assertEquals(1, life.navBar.getCheckedRadioButtonId());
        life.navGrid.getChildAt(0).performClick();
        // Peeked before started() pops the same intent, so that intent can be replayed into the
        // web page below.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        assertEquals("/brand/goods?bid=110&app_key=YOUR_APP_KEY", started("WebViewActivityQy"));
        // Builds the page from that intent to check that its title and loaded address are the qy
        // site plus the path.
        Activity page = Robolectric.buildActivity(WebViewActivityQy.class, intent).setup().get();
        assertEquals("充电", page.getTitle());
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://qy.example" + intent.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void iconGridFailuresShowTheirText() {
        // The server rejects this action, so the toast shows the server's message.
        server.failing = "Diy/getLife";
        open(false);
        idleUntil(() -> "无法处理 Diy/getLife".equals(ShadowToast.getTextOfLatestToast()));
        // With the server gone, the failure text comes from the exception, which mentions the
        // refused connection.
        server.stop();
        LifeFragment.fragment = null;
        open(false);
        idleUntil(() -> ShadowToast.getTextOfLatestToast().contains("refused"));
    }

    @Test
    public void categoriesOfTheCityLoadTheirDealsWhenTapped() {
        open(true);
        // The city label and the category tabs come from the city the first fix resolves to.
        assertEquals("曲靖", life.tvCityName.getText().toString());
        assertEquals(List.of("美食", "休闲"), texts(life.mtBar));
        pull(-300);
        idleUntil(() -> deals().equals("1001 1003 1002 1005"));
        // The path runs mtBar's navigator, its frame, then the titles row, and takes the second
        // title.
        TextView leisure = (TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) life.mtBar.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(1);
        leisure.performClick();
        idleUntil(() -> deals().equals("1201"));
        // A tapped tab takes the selected colour passed to its title.
        assertEquals(activity.getColor(R.color.color_p01), leisure.getCurrentTextColor());
    }

    @Test
    public void loadMoreAppendsPagesUntilTheLastAndRefreshTakesTheNewestFix() {
        open(true);
        pull(-300);
        idleUntil(() -> deals().equals("1001 1003 1002 1005"));
        pull(-300);
        idleUntil(() -> deals().equals("1001 1003 1002 1005 1004"));
        pull(-300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("1001 1003 1002 1005 1004", deals());
        fix(100.2, 25.6);
        pull(300);
        idleUntil(() -> texts(life.mtBar).isEmpty());
        fix(102.83, 24.88);
        pull(300);
        idleUntil(() -> deals().equals("2101"));
        assertEquals("昆明", life.tvCityName.getText().toString());
        assertEquals(List.of("丽人"), texts(life.mtBar));
    }

    @Test
    public void sortButtonsReloadInTheirOrderAndColourTheTappedOne() {
        open(true);
        // Tapping mt_yh twice should reverse its order, so each pair of taps and expected first
        // page is checked in turn.
        int[] taps = {R.id.mt_yh, R.id.mt_yh, R.id.mt_xl, R.id.mt_jg, R.id.mt_lwzj};
        String[] orders = {"1002 1004", "1003 1005", "1002 1004", "1001 1005", "1001 1003"};
        for (int i = 0; i < taps.length; i++) {
            TextView button = activity.findViewById(taps[i]);
            button.performClick();
            String order = orders[i];
            idleUntil(() -> deals().equals(order));
            assertEquals(activity.getColor(R.color.col_111), button.getCurrentTextColor());
            // The tapped button takes col_111 and another button keeps col_666; when mt_yh is
            // tapped, mt_jg is checked instead.
            assertEquals(activity.getColor(R.color.col_666), (button == life.mtYh ? life.mtJg : life.mtYh).getCurrentTextColor());
        }
    }

    @Test
    public void dealSearchAndMessagesOpenTheirPages() {
        open(true);
        // Position 1 is deal 1003, whose detail page opens on the mt site.
        life.mtList.performItemClick(null, 1, 1);
        assertEquals("/detail/1003?sub_media=YOUR_APP_KEY_u42&plat=2&sid=3&cid=", started("WebViewActivityMt"));
        activity.findViewById(R.id.tv_title).performClick();
        assertEquals("/dianping/search?sub_media=YOUR_APP_KEY_u42&plat=2&cid=11", started("WebViewActivityMt"));
        activity.findViewById(R.id.top_msg).performClick();
        started("SysMessageActivity");
    }
}
