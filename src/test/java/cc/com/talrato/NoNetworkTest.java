/*
 * Checks that each network screen alerts the user instead of making requests when Robolectric
 * reports no active network. setUp removes the active network and starts no local server, so any
 * request that was sent would fail rather than succeed. The single test drives changelocations,
 * ItemListingActivity and ItemDetailActivity in turn, checking the alert message after each.
 */
package cc.com.talrato;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cc.com.talrato.ChangeLocation.changelocations;
import cc.com.talrato.ItemDetail.ItemDetailActivity;
import cc.com.talrato.ItemDetail.ItemDetailActivityTest;
import cc.com.talrato.ItemListing.ItemListingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NoNetworkTest {

    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // A null active network is what the app's connectivity check treats as being offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    void assertAlerted() {
        assertEquals(context.getString(R.string.internetConnectitvity),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Resetting clears the latest dialog, so the next screen's check cannot pass on the
        // previous screen's alert.
        ShadowAlertDialog.reset();
    }

    @Test
    public void eachScreenAlertsInsteadOfCalling() {
        changelocations changeLocation = Robolectric.buildActivity(changelocations.class).setup().get();
        // The query is set without submitting it, so the alert is raised by text entry alone.
        changeLocation.searchView.setQuery("Berlin", false);
        assertAlerted();

        // A stored location keeps the listing from sending the user to changelocations, so it
        // reaches the point where it would load.
        context.getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE).edit().putString("usercurrentlati", "48.85")
                .putString("usercurrentlong", "2.35").commit();
        Intent listing = new Intent(context, ItemListingActivity.class).putExtra("subCategoryName", "park")
                .putExtra("searchKeywordds", "Parks").putExtra("isSearchType", "false");
        Robolectric.buildActivity(ItemListingActivity.class, listing).setup();
        assertAlerted();

        Intent detail = ItemDetailActivityTest.detailIntent("p-louvre", "Musée du Louvre", 48.8606f, 2.3376f);
        Robolectric.buildActivity(ItemDetailActivity.class, detail).setup();
        assertAlerted();
    }
}
