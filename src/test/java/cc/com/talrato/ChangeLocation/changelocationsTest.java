/*
 * Exercises changelocations under Robolectric: an address search, storing the tapped address,
 * storing one network location, and backing out of the wait dialog. The success paths check the
 * "LocalKKUserDefault" keys that ItemListingActivity reads and the coordinates in
 * ItemListingSingleton, and expect the screen to finish.
 */
package cc.com.talrato.ChangeLocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import cc.com.talrato.ItemListing.ItemListingSingleton;
import cc.com.talrato.R;
import cc.com.talrato.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class changelocationsTest {

    changelocations activity;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        activity = Robolectric.buildActivity(changelocations.class).setup().get();
    }

    @Test
    public void searchListsAddressesAndTheTappedOneIsStored() throws Exception {
        activity.searchView.setQuery("Be", false);
        // apiService is only created by a request, so its staying null shows that a two-character
        // query sent none.
        assertNull("two characters send nothing", activity.apiService);

        activity.searchView.setQuery("Berlin", false);
        final ListView list = (ListView) activity.findViewById(R.id.CategoryListView);
        // Results arrive asynchronously, so the test waits for the first row before counting.
        StandIns.waitUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Berlin, Germany", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title)).getText().toString());

        shadowOf(list).performItemClick(0);
        SharedPreferences settings = activity.getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE);
        assertEquals("52.52", settings.getString("usercurrentlati", ""));
        assertEquals("13.405", settings.getString("usercurrentlong", ""));
        // usercurrentlocation joins latitude and longitude with a comma, the same "lat,lng" form
        // the listing sends to Places.
        assertEquals("52.52,13.405", settings.getString("usercurrentlocation", ""));
        // "yes" marks a location picked from the list; a device location stores "no" instead, as
        // the next test checks.
        assertEquals("yes", settings.getString("LocationChanged", ""));
        assertEquals("52.52", ItemListingSingleton.getInstance().getLatitudess());
        assertEquals("13.405", ItemListingSingleton.getInstance().getLongitudes());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void currentLocationStoresOneNetworkFix() {
        // The showFeatureList item asks LocationManager for a location and waits for it.
        shadowOf(activity).clickMenuItem(R.id.showFeatureList);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The simulated location is delivered on the main looper, so the looper is idled before
        // the stored values are read.
        ShadowLooper.idleMainLooper();

        SharedPreferences settings = activity.getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE);
        assertEquals("48.85,2.35", settings.getString("usercurrentlocation", ""));
        assertEquals("no", settings.getString("LocationChanged", ""));
        assertEquals("48.85", ItemListingSingleton.getInstance().getLatitudess());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnTheLocationDialogStopsWaitingForAFix() {
        shadowOf(activity).clickMenuItem(R.id.showFeatureList);
        // Backing out must close the dialog and remove every location listener, while the screen
        // itself stays open.
        activity.mDialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.mDialog.isShowing());
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        assertFalse(activity.isFinishing());
    }
}
