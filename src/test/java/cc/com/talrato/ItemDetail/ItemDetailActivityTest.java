/*
 * Checks the place-detail screen against replies from a local HTTP server that StandIns.start
 * points the app's base URLs at. Each test opens ItemDetailActivity with the same extras the
 * listing screen sends. The happy path reads the views, the map marker and the intents the buttons
 * start. The failure paths wait for the progress dialog to close and expect the three action
 * buttons hidden. Robolectric runs the activity, so replies are delivered only when waitUntil
 * idles the main looper.
 */
package cc.com.talrato.ItemDetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import cc.com.talrato.Home.HomeActivity;
import cc.com.talrato.ItemListing.ItemListingSingleton;
import cc.com.talrato.R;
import cc.com.talrato.ReviewActivity.ReviewActivity;
import cc.com.talrato.StandIns;
import cc.com.talrato.WebHelper.Constants;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        // StandIns.start builds the server only once per JVM but resets both static base URLs on
        // every call; the failure test overwrites Constants.googleBaseURL, and this reset is what
        // keeps that change from reaching later tests.
        StandIns.start();
    }

    /** The extras that ItemListingActivity gives a tapped place. */
    public static Intent detailIntent(String placeId, String name, float latitude, float longitude) {
        // Public and static so NoNetworkTest can reuse the same extras; latitude and longitude go
        // in as floats, the rating as the string "4.7", and the category is always "Museums".
        return new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class)
                .putExtra("latitude", latitude).putExtra("longitude", longitude).putExtra("placeName", name)
                .putExtra("categoryName", "Museums").putExtra("rating", "4.7").putExtra("photoImageURL", "noImage")
                .putExtra("placeId", placeId);
    }

    ItemDetailActivity open(String placeId, String name, float latitude, float longitude) throws Exception {
        Intent intent = detailIntent(placeId, name, latitude, longitude);
        // setup() drives create, start and resume, so the details request is already sent when
        // get() returns.
        final ItemDetailActivity activity = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
        // Waiting on responseData rather than a view means the asserts run only after the reply
        // has been parsed; waitUntil fails the test after 500 rounds of a 10 ms sleep plus a 50 ms
        // looper idle.
        StandIns.waitUntil(() -> activity.responseData != null);
        return activity;
    }

    @Test
    public void showsThePlaceAndItsDetailsAndTheButtonsStartTheirIntents() throws Exception {
        ItemDetailActivity activity = open("p-louvre", "Musée du Louvre", 48.8606f, 2.3376f);
        assertEquals("Musée du Louvre", ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("Museums", ((TextView) activity.findViewById(R.id.categoryName)).getText().toString());
        // The bar's value comes from parsing the "4.7" rating extra, and the 0.05 delta leaves
        // room for the float the bar stores.
        assertEquals(4.7f, ((RatingBar) activity.findViewById(R.id.ratingBar)).getRating(), 0.05f);
        // getMap returns the library's map class, which draws nothing but keeps its markers in a
        // list, so the first marker can be read back.
        GoogleMap map = ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMap();
        assertEquals("Musée du Louvre", map.markers.get(0).title);
        // 48.8606f widened to double is not exactly 48.8606, so the 1e-4 tolerance absorbs the
        // float error.
        assertEquals(48.8606, map.markers.get(0).position.latitude, 1e-4);
        // The address is not in the extras, so this line proves the details reply reached the
        // view.
        assertEquals("Rue de Rivoli, 75001 Paris, France", activity.addressTextView.getText().toString());

        activity.callUsBtn.performClick();
        // getNextStartedActivity removes the intent it returns, so each button click below is
        // matched with its own intent in order.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+33 1 40 20 50 50", call.getDataString());
        activity.websiteBtn.performClick();
        assertEquals("https://example.org/louvre", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.ReviewBtn.performClick();
        assertEquals(ReviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Tapping Reviews leaves the parsed reviews in ItemListingSingleton for ReviewActivity to
        // read; index 0 is the first review in the reply.
        assertEquals("Claire Martin", ItemListingSingleton.getInstance().getReviewListItems().get(0).authorName);
        // Back from the reviews and to them again: they are still handed over.
        activity.ReviewBtn.performClick();
        // A second tap must still leave exactly two reviews: they are neither appended again nor
        // cleared.
        assertEquals(2, ItemListingSingleton.getInstance().getReviewListItems().size());

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.goHome, 0);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Masking with the flag checks only CLEAR_TOP, whatever other flags the home intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void aFailedDetailsRequestClosesTheDialogAndHidesTheButtons() throws Exception {
        // The three failures are an unknown place id at the right server, a path the server does
        // not serve, and a port with no listener. The first two entries read googleBaseURL when
        // the array is built, before the loop changes it, so the "missing/" suffix is not stacked
        // across iterations.
        String[][] urlsAndPlaces = {{Constants.googleBaseURL, "p-unknown"}, {Constants.googleBaseURL + "missing/", "p-louvre"},
                {StandIns.refusingURL(), "p-louvre"}};
        for (String[] urlAndPlace : urlsAndPlaces) {
            Constants.googleBaseURL = urlAndPlace[0];
            Intent intent = detailIntent(urlAndPlace[1], "Musée du Louvre", 48.8606f, 2.3376f);
            final ItemDetailActivity activity = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
            // A failed request may leave responseData null, so the wait is on the dialog closing
            // instead.
            StandIns.waitUntil(() -> !activity.mDialog.isShowing());
            assertEquals(View.GONE, activity.callUsBtn.getVisibility());
            assertEquals(View.GONE, activity.websiteBtn.getVisibility());
            assertEquals(View.GONE, activity.ReviewBtn.getVisibility());
        }
    }

    @Test
    public void hidesTheButtonsThatTheDetailsLeaveEmpty() throws Exception {
        // This place's reply has an address but leaves empty the fields behind the call, website
        // and reviews buttons, so each button is set to GONE.
        ItemDetailActivity activity = open("p-flore", "Café de Flore", 48.8541f, 2.3326f);
        assertEquals("172 Boulevard Saint-Germain, 75006 Paris, France", activity.addressTextView.getText().toString());
        assertEquals(View.GONE, activity.callUsBtn.getVisibility());
        assertEquals(View.GONE, activity.websiteBtn.getVisibility());
        assertEquals(View.GONE, activity.ReviewBtn.getVisibility());
    }
}
