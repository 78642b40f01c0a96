/*
 * Checks the place-listing screen against a local server's replies, with the user's location held
 * in the "LocalKKUserDefault" shared preferences. setUp starts the server and stores a default
 * location before each test. open builds the activity from category or search extras. rows waits
 * for the adapter to reach a given count and renders each item as "name distance". The tests cover
 * the category and search lists, the detail intent, the change-location detour, the radius dialog,
 * the three filters and the map screen.
 */
package cc.com.talrato.ItemListing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import cc.com.talrato.ChangeLocation.changelocations;
import cc.com.talrato.ItemDetail.ItemDetailActivity;
import cc.com.talrato.MapActivity.MapActivity;
import cc.com.talrato.MapActivity.MapFragment;
import cc.com.talrato.ModelClass.GoogleplaceModel;
import cc.com.talrato.R;
import cc.com.talrato.StandIns;

import com.google.android.gms.maps.GoogleMap;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ItemListingActivityTest {

    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        // The "no" flag matters: with "yes" the distance filter empties the list, as the last
        // filter test shows.
        storeLocation("48.8493", "2.3327", "no");
    }

    void storeLocation(String latitude, String longitude, String locationChanged) {
        // commit() writes synchronously, so the values are in place before the activity reads them
        // during setup.
        context.getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE).edit().putString("usercurrentlati", latitude)
                .putString("usercurrentlong", longitude).putString("LocationChanged", locationChanged).commit();
    }

    /** Opened with the extras HomeActivity gives a category tap, or a search. */
    ActivityController<ItemListingActivity> open(String subCategoryName, String searchKeywordds, String isSearchType) {
        Intent intent = new Intent(context, ItemListingActivity.class).putExtra("subCategoryName", subCategoryName)
                .putExtra("searchKeywordds", searchKeywordds).putExtra("isSearchType", isSearchType);
        // Returning the controller rather than the activity lets a test pause and resume it later.
        return Robolectric.buildActivity(ItemListingActivity.class, intent).setup();
    }

    String[] rows(ItemListingActivity activity, int count) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.CategoryListView);
        // Waiting for an exact count also proves no further reply has added rows; count 0 waits
        // for an empty list.
        StandIns.waitUntil(() -> list.getAdapter().getCount() == count);
        String[] rows = new String[count];
        for (int i = 0; i < count; i++) {
            GoogleplaceModel place = (GoogleplaceModel) list.getAdapter().getItem(i);
            // A place row becomes, for example, "Musée du Louvre" plus " 1.3 km"; the trailing
            // "Empty" row has no distance, so only its name is used.
            rows[i] = place.name + (place.name.equals("Empty") ? "" : " " + place.distanceStr);
        }
        return rows;
    }

    /**
     * Menu items are triggered through the toolbar's menu, because the activity handles them via
     * its support action bar.
     */
    void clickMenu(ItemListingActivity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void listsTheCategoryAroundTheStoredLocationAndOpensTheDetail() throws Exception {
        ItemListingActivity activity = open("museum", "Musées", "false").get();
        assertEquals("Musées", activity.getSupportActionBar().getTitle());
        // For a category the title is the searchKeywordds extra. The list ends with an "Empty" row
        // after the two places, which are tied at 1.3 km.
        assertArrayEquals(new String[]{"Musée d'Orsay 1.3 km", "Musée du Louvre 1.3 km", "Empty"}, rows(activity, 3));

        // Position 1 is the Louvre row, so the extras below must all come from that place.
        shadowOf((ListView) activity.findViewById(R.id.CategoryListView)).performItemClick(1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The coordinates travel as Float extras, so they are read with getSerializableExtra and
        // compared against float literals.
        assertEquals(48.8606f, detail.getSerializableExtra("latitude"));
        assertEquals(2.3376f, detail.getSerializableExtra("longitude"));
        assertEquals("Musée du Louvre", detail.getStringExtra("placeName"));
        // categoryName carries the screen title, not the subCategoryName extra.
        assertEquals("Musées", detail.getStringExtra("categoryName"));
        assertEquals("4.7", detail.getStringExtra("rating"));
        assertEquals("p-louvre", detail.getStringExtra("placeId"));
        // The photo URL is built from the place's photo reference with a 400-pixel width limit and
        // the key from the app's constants.
        assertEquals("https://maps.googleapis.com/maps/api/place/photo?maxwidth=400&photoreference=photo-p-louvre&sensor=false&key=YOUR_GOOGLE_API_KEY",
                detail.getStringExtra("photoImageURL"));
    }

    @Test
    public void searchListsThePlacesMatchingTheQuery() throws Exception {
        ItemListingActivity activity = open("cafe", "Empty", "true").get();
        // In search mode the title is the subCategoryName query, because searchKeywordds here is
        // only "Empty".
        assertEquals("cafe", activity.getSupportActionBar().getTitle());
        assertArrayEquals(new String[]{"Café de Flore 0.5 km", "Empty"}, rows(activity, 2));
    }

    @Test
    public void withoutLocationOpensChangeLocationAndLoadsOnReturn() throws Exception {
        // With no stored location, the activity sends the user to changelocations instead of
        // loading.
        context.getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE).edit().clear().commit();
        ActivityController<ItemListingActivity> controller = open("park", "Parks", "false");
        assertEquals(changelocations.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        storeLocation("52.52", "13.405", "yes");
        // The new location is read only when the activity resumes, so pausing and resuming is what
        // triggers the load.
        controller.pause().resume();
        assertArrayEquals(new String[]{"Großer Tiergarten 3.8 km", "Empty"}, rows(controller.get(), 2));
    }

    @Test
    public void radiusDialogReloadsWithTheChosenRadius() throws Exception {
        ItemListingActivity activity = open("park", "Parks", "false").get();
        // Waiting for the first three rows keeps the first reply from arriving after the radius
        // reload.
        rows(activity, 3);
        clickMenu(activity, R.id.radiusSelection);
        // Idling the looper lets the dialog fragment attach, so getDialog returns a dialog before
        // its list is clicked.
        ShadowLooper.idleMainLooper();
        shadowOf((ListView) activity.menuFragment.getDialog().findViewById(R.id.list)).performItemClick(0);
        // The first radius entry narrows the reload to a single park plus the "Empty" row.
        assertArrayEquals(new String[]{"Jardin du Luxembourg 0.5 km", "Empty"}, rows(activity, 2));
    }

    /** Toggles a filter and waits until the adapter shows its result. */
    void toggleFilter(ItemListingActivity activity, int id) throws Exception {
        // toggleFilter compares references, so it can only detect a filter that replaces the
        // adapter's list with a new one.
        final List<GoogleplaceModel> shown = activity.listAdapter.categoryItems;
        clickMenu(activity, id);
        StandIns.waitUntil(() -> activity.listAdapter.categoryItems != shown);
    }

    @Test
    public void filtersNarrowTheListSortedByDistance() throws Exception {
        ItemListingActivity activity = open("paris", "Empty", "true").get();
        // The "paris" search gives six places and an "Empty" row.
        rows(activity, 7);
        toggleFilter(activity, R.id.ratingFilter);
        // The rating filter drops one place and the "Empty" row and sorts the rest by distance;
        // the two 0.5 km places keep their order.
        assertArrayEquals(new String[]{"Jardin du Luxembourg 0.5 km", "Café de Flore 0.5 km", "Le Procope 0.6 km",
                "Musée d'Orsay 1.3 km", "Musée du Louvre 1.3 km"}, rows(activity, 5));
        // This second click turns the rating filter off without waiting; the next toggleFilter
        // waits for whichever list replaces the one shown at that moment.
        clickMenu(activity, R.id.ratingFilter);
        toggleFilter(activity, R.id.openNowFilter);
        assertArrayEquals(new String[]{"Jardin du Luxembourg 0.5 km", "Le Procope 0.6 km", "Musée du Louvre 1.3 km",
                "Parc Monceau 3.8 km"}, rows(activity, 4));
        clickMenu(activity, R.id.openNowFilter);
        toggleFilter(activity, R.id.distanceFilter);
        assertArrayEquals(new String[]{"Jardin du Luxembourg 0.5 km", "Café de Flore 0.5 km", "Le Procope 0.6 km",
                "Musée d'Orsay 1.3 km", "Musée du Louvre 1.3 km", "Parc Monceau 3.8 km", "Empty"}, rows(activity, 7));
    }

    @Test
    public void onlyTheFirstSetFilterAppliesAndDistanceNeedsTheDevicesLocation() throws Exception {
        storeLocation("48.8493", "2.3327", "yes");
        ItemListingActivity activity = open("paris", "Empty", "true").get();
        rows(activity, 7);
        toggleFilter(activity, R.id.openNowFilter);
        toggleFilter(activity, R.id.ratingFilter);
        // With open-now set and then rating set, five rows come back and index 3 is the Orsay
        // museum, as in the rating-only result, not the open-now one, which lacks it.
        assertEquals("Musée d'Orsay 1.3 km", rows(activity, 5)[3]);
        toggleFilter(activity, R.id.ratingFilter);
        toggleFilter(activity, R.id.openNowFilter);
        toggleFilter(activity, R.id.distanceFilter);
        // After both filters are cleared, the distance filter under the "yes" flag leaves zero
        // rows.
        rows(activity, 0);
    }

    @Test
    public void mapShowsOneMarkerPerListedPlace() throws Exception {
        ItemListingActivity activity = open("park", "Parks", "false").get();
        rows(activity, 3);
        clickMenu(activity, R.id.showMap);
        Intent mapIntent = shadowOf(activity).getNextStartedActivity();
        // The map screen is built from the exact intent the menu started, so it gets the listing's
        // places through that intent or the shared singleton.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, mapIntent).setup().get();
        GoogleMap googleMap = ((MapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        // The listing showed three rows, but the "Empty" row gets no marker, leaving one marker
        // per park.
        assertEquals(2, googleMap.markers.size());
        assertEquals("Jardin du Luxembourg", googleMap.markers.get(0).title);
        assertEquals(48.8462, googleMap.markers.get(0).position.latitude, 1e-4);
        assertEquals("Parc Monceau", googleMap.markers.get(1).title);
    }
}
