package cn.allelin.app.fragments;

import org.junit.Test;

/** The start: the app in Robolectric against the API stand-in, printing what the Life screen shows. */
public class LaunchApp extends LifeFragmentTest {
    @Test
    public void launch() {
        open(true);
        // Waits for the first deals so that the printout shows a loaded screen.
        idleUntil(() -> life.mtList.getChildCount() > 0);
        System.out.println("city: " + life.tvCityName.getText() + "\nicons: " + texts(life.navGrid) + ", page dots: "
                + life.navBar.getChildCount() + "\ncategories: " + texts(life.mtBar) + "\ndeals: " + texts(life.mtList));
    }
}
