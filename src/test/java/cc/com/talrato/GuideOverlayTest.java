/*
 * Checks the guide overlays of the home, change-location and detail screens. Each overlay starts
 * hidden, shows once Constants.popupGuideCountDown milliseconds pass, is hidden by a tap, and does
 * not show again on a fresh instance after that tap. A last test leaves each screen before the
 * countdown ends and expects its overlay to stay hidden. Each helper builds its screen anew and
 * fully set up.
 */
package cc.com.talrato;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cc.com.talrato.ChangeLocation.changelocations;
import cc.com.talrato.Home.HomeActivity;
import cc.com.talrato.ItemDetail.ItemDetailActivity;
import cc.com.talrato.ItemDetail.ItemDetailActivityTest;
import cc.com.talrato.WebHelper.Constants;

import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GuideOverlayTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    static Activity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static Activity changeLocation() {
        return Robolectric.buildActivity(changelocations.class).setup().get();
    }

    static Activity detail() {
        // Opens the detail screen for one place through the same intent builder the detail tests
        // use.
        Intent intent = ItemDetailActivityTest.detailIntent("p-louvre", "Musée du Louvre", 48.8606f, 2.3376f);
        return Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
    }

    static int guideAfterCountdown(Activity activity, int overlayId) {
        // Advances the main looper's clock by the full countdown, so delayed posts due by then
        // run.
        ShadowLooper.idleMainLooper(Constants.popupGuideCountDown, TimeUnit.MILLISECONDS);
        return activity.findViewById(overlayId).getVisibility();
    }

    /** Shows after the countdown; a tap hides it, and it stays hidden on the next visit. */
    static void assertGuideShowsUntilTapped(Supplier<Activity> screen, int overlayId) {
        Activity first = screen.get();
        assertEquals(View.GONE, first.findViewById(overlayId).getVisibility());
        assertEquals(View.VISIBLE, guideAfterCountdown(first, overlayId));
        first.findViewById(overlayId).performClick();
        assertEquals(View.GONE, first.findViewById(overlayId).getVisibility());
        // screen.get() builds a new activity, so staying hidden here shows the dismissal outlived
        // the first instance.
        assertEquals(View.GONE, guideAfterCountdown(screen.get(), overlayId));
    }

    @Test
    public void homeGuide() {
        assertGuideShowsUntilTapped(GuideOverlayTest::home, R.id.tesing);
    }

    @Test
    public void changeLocationGuide() {
        assertGuideShowsUntilTapped(GuideOverlayTest::changeLocation, R.id.changeLocationss);
    }

    @Test
    public void detailGuide() {
        assertGuideShowsUntilTapped(GuideOverlayTest::detail, R.id.tesingDetails);
    }

    @Test
    public void leavingBeforeTheCountdownKeepsEachGuideHidden() {
        Activity home = home();
        // Home and change-location are left through the up item, and detail through its searchs
        // item.
        shadowOf(home).clickMenuItem(android.R.id.home);
        assertEquals(View.GONE, guideAfterCountdown(home, R.id.tesing));

        Activity changeLocation = changeLocation();
        shadowOf(changeLocation).clickMenuItem(android.R.id.home);
        assertEquals(View.GONE, guideAfterCountdown(changeLocation, R.id.changeLocationss));

        Activity detail = detail();
        shadowOf(detail).clickMenuItem(R.id.searchs);
        assertEquals(View.GONE, guideAfterCountdown(detail, R.id.tesingDetails));
    }
}
