/*
 * Lists Google Places results around the location stored in the "LocalKKUserDefault" preferences
 * and lets the user narrow, map or open them. onCreate reads the intent extras, binds
 * CustomGooglePlacelistAdapter to placeListItems, registers a receiver for radius changes and
 * calls loadPlaces. When no latitude is stored, loadPlaces sends the user to changelocations and
 * onResume retries later. Otherwise it checks the network and runs a text search or a nearby
 * search depending on isSearchType. A successful response goes through showPlaces, which fills
 * placeListItems, publishes it to CategoryListSingleTone for the map and reapplies the menu's
 * filter flags through applyFilter.
 */
package cc.com.talrato.ItemListing;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.com.talrato.ChangeLocation.changelocations;
import cc.com.talrato.Home.CustomGooglePlacelistAdapter;
import cc.com.talrato.Home.HomeActivity;
import cc.com.talrato.Home.MenuFragment;
import cc.com.talrato.ItemDetail.ItemDetailActivity;
import cc.com.talrato.MapActivity.MapActivity;
import cc.com.talrato.ModelClass.GoogleplaceModel;
import cc.com.talrato.ModelClass.geometry;
import cc.com.talrato.ModelClass.listGooglePlace;
import cc.com.talrato.ModelClass.location;
import cc.com.talrato.R;
import cc.com.talrato.WebHelper.ApiService;
import cc.com.talrato.WebHelper.Constants;
import cc.com.talrato.WebHelper.RetrofitClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Places of a category (nearby search on its place type) or of a typed query (text search) around
 * the stored location, within the chosen radius. The "Empty" row closes the list.
 */
public class ItemListingActivity extends AppCompatActivity {

    /**
     * Non-cancelable progress dialog shown before each request and hidden in both Retrofit
     * callbacks, so a back press cannot dismiss it while a request runs.
     */
    ProgressDialog mDialog;
    /**
     * Built by the first request that passes the location and network checks, then reused by every
     * later load, including radius changes.
     */
    ApiService apiService;
    CustomGooglePlacelistAdapter listAdapter;
    /**
     * The adapter and its filter read this same list, so it is changed in place only.
     */
    private List<GoogleplaceModel> placeListItems = new ArrayList<>();
    /**
     * Holds the query text of a search or the place type of a category; loadPlaces sends it as the
     * query or as the type parameter.
     */
    String subCategoryName;
    /**
     * Only the exact string "true" selects a text search; any other value selects a nearby search.
     * The launching intent must carry it, since onCreate calls equals on it.
     */
    String isSearchType;
    String listingTitle;
    /**
     * Search radius in metres, in the form the Places request takes; the default matches the "5
     * km" entry, and the radius receiver replaces it.
     */
    String radius = "5000";
    /**
     * Set when loadPlaces had to open changelocations, so that onResume knows to retry once a
     * location is stored.
     */
    boolean isWaitingForLocation;
    MenuFragment menuFragment;
    BroadcastReceiver mReceiver;

    /**
     * Parallel to radiusValues: the label at index i is shown for the metre value at the same
     * index, e.g. "10 km" for "10000".
     */
    String[] radiusNames = {"1 km", "5 km", "10 km", "25 km", "50 km"};
    String[] radiusValues = {"1000", "5000", "10000", "25000", "50000"};
    /**
     * The rating, open now and distance flags of the adapter's filter string.
     */
    boolean[] filterFlags = new boolean[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_listing);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        subCategoryName = getIntent().getStringExtra("subCategoryName");
        isSearchType = getIntent().getStringExtra("isSearchType");
        // A search is titled by its query, a category by its title in the chosen language.
        listingTitle = isSearchType.equals("true") ? subCategoryName : getIntent().getStringExtra("searchKeywordds");
        getSupportActionBar().setTitle(listingTitle);

        mDialog = new ProgressDialog(this);
        mDialog.setMessage(getString(R.string.indicatorStringValue));
        mDialog.setCancelable(false);

        listAdapter = new CustomGooglePlacelistAdapter(this, placeListItems, getApplicationContext(), getAssets());
        ListView listView = (ListView) findViewById(R.id.CategoryListView);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read from the adapter rather than from placeListItems because
                // position indexes the filtered rows the list shows.
                GoogleplaceModel place = (GoogleplaceModel) listAdapter.getItem(position);
                // The closing "Empty" row opens nothing.
                if (!place.name.equals("Empty")) {
                    showPlaceDetail(place);
                }
            }
        });

        menuFragment = new MenuFragment();
        // setRaius hands the dialog both arrays, whose entries pair up by index.
        menuFragment.setRaius(radiusNames, radiusValues);
        // A radius broadcast replaces the radius and reloads at once, so the list follows the last
        // value received.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                radius = intent.getStringExtra("setRadius");
                loadPlaces();
            }
        };
        // Paired with the unregisterReceiver in onDestroy; the receiver lives exactly as long as
        // the screen.
        registerReceiver(mReceiver, new IntentFilter("com.youpkgname.setRaduis"));

        loadPlaces();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from changelocations: the places load once a location has been chosen there.
        if (isWaitingForLocation && !getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE).getString("usercurrentlati", "").equals("")) {
            // Cleared before loading so that a later resume does not start a second load.
            isWaitingForLocation = false;
            loadPlaces();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Reads the stored coordinates on each call, so a location changed elsewhere is used by the
     * next load. Returns without a request when no latitude is stored or no network is connected.
     */
    public void loadPlaces() {
        SharedPreferences settings = getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE);
        final String latitude = settings.getString("usercurrentlati", "");
        final String longitude = settings.getString("usercurrentlong", "");
        // Only latitude is checked: an empty latitude means no location has been chosen yet, and
        // the user is sent to pick one.
        if (latitude.equals("")) {
            isWaitingForLocation = true;
            startActivity(new Intent(this, changelocations.class));
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isConnected()) {
            // With no connected network the user only sees an alert. Nothing retries until the
            // radius changes or the screen is opened again.
            HomeActivity.simpleAlert(this, getString(R.string.internetConnectitvity));
            return;
        }

        if (apiService == null) {
            apiService = new RetrofitClient(Constants.webserviceCalling.googlePlaceSearchURL).getApiService();
        }
        // Places takes the location as "lat,lng", e.g. "52.52,13.405".
        String locationValue = latitude + "," + longitude;
        // The two endpoints take their arguments in different orders. The text search puts the
        // query first, and the nearby search passes subCategoryName last as the place type.
        Call<listGooglePlace> call = isSearchType.equals("true")
                ? apiService.getTextSearchPlaces(subCategoryName, locationValue, radius, "YOUR_GOOGLE_PLACES_API_KEY")
                : apiService.getNearbyPlaces(locationValue, radius, subCategoryName, "YOUR_GOOGLE_PLACES_API_KEY");
        mDialog.show();
        call.enqueue(new Callback<listGooglePlace>() {
            @Override
            public void onResponse(Response<listGooglePlace> response, Retrofit retrofit) {
                mDialog.hide();
                // Only a successful response that has a results list replaces the rows; a failed
                // response, or one without results, leaves the previous list on screen.
                if (response.isSuccess() && response.body().results != null) {
                    // The coordinates captured when the request was sent are used, so distances
                    // are measured from where the search was made.
                    showPlaces(response.body().results, latitude, longitude);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed request only closes the dialog; the list keeps its previous rows and no
                // message is shown.
                mDialog.hide();
            }
        });
    }

    /**
     * Gives each place its distance in km from the stored location, closes the list with the
     * "Empty" row (at 1000 km, so it sorts last and passes the distance filter) and hands the
     * places to the map through CategoryListSingleTone.
     */
    public void showPlaces(List<GoogleplaceModel> places, String latitude, String longitude) {
        Location here = new Location("curentLocation");
        // parseDouble throws if the stored value is not a number; loadPlaces has already returned
        // when latitude is empty.
        here.setLatitude(Double.parseDouble(latitude));
        here.setLongitude(Double.parseDouble(longitude));

        placeListItems.clear();
        for (GoogleplaceModel place : places) {
            Location there = new Location(place.name);
            there.setLatitude(place.geolocation.location.lat);
            there.setLongitude(place.geolocation.location.lng);
            // distanceTo returns metres, and dividing by 1000 gives km: 2345 m becomes 2.345 and
            // then the label "2.3 km".
            place.distances = here.distanceTo(there) / 1000;
            // Locale.US keeps the decimal point, so a French device still shows "2.3 km" and not
            // "2,3 km".
            place.distanceStr = String.format(Locale.US, "%.1f km", place.distances);
            placeListItems.add(place);
        }

        // The closing row carries the search location so that MapFragment can centre the camera on
        // it; it gets no distanceStr.
        GoogleplaceModel emptyRow = new GoogleplaceModel();
        emptyRow.name = "Empty";
        emptyRow.distances = 1000;
        emptyRow.geolocation = new geometry();
        emptyRow.geolocation.location = new location();
        emptyRow.geolocation.location.lat = (float) here.getLatitude();
        emptyRow.geolocation.location.lng = (float) here.getLongitude();
        placeListItems.add(emptyRow);

        listAdapter.setLocationOjbects(latitude, longitude);
        CategoryListSingleTone.getInstance().AddCategoryList(placeListItems);
        // Reapplying the current flags keeps any filters checked in the menu in effect on the new
        // results.
        applyFilter();
    }

    /**
     * Builds the adapter's "rate-openNow-distance" string, e.g. "0-1-0" for open now only.
     */
    public void applyFilter() {
        // Index 0 is rating, 1 is open now and 2 is distance; with all three checked the string is
        // "1-1-1". The adapter's Filter runs asynchronously, so the rows change shortly after this
        // call.
        String filterValue = (filterFlags[0] ? "1" : "0") + "-" + (filterFlags[1] ? "1" : "0") + "-" + (filterFlags[2] ? "1" : "0");
        listAdapter.getFilter().filter(filterValue);
    }

    /**
     * Passes the chosen place to ItemDetailActivity as extras. Only the first photo reference is
     * used, and "noImage" is sent when the place has none.
     */
    public void showPlaceDetail(GoogleplaceModel place) {
        // The photo URL is built as CustomGooglePlacelistAdapter builds it for the row.
        String photoImageURL = "noImage";
        if (place.placeObject != null && !place.placeObject.isEmpty()) {
            // maxwidth=400 asks Places for a photo no wider than 400 pixels.
            photoImageURL = "https://maps.googleapis.com/maps/api/place/photo?maxwidth=" + 400 + "&photoreference=" + place.placeObject.get(0).photo_reference + "&sensor=false&key=YOUR_GOOGLE_API_KEY";
        }
        Intent detailIntent = new Intent(this, ItemDetailActivity.class);
        detailIntent.putExtra("latitude", place.geolocation.location.lat);
        detailIntent.putExtra("longitude", place.geolocation.location.lng);
        detailIntent.putExtra("placeName", place.name);
        // categoryName is this screen's title: the search query for a search, or the localized
        // category title otherwise.
        detailIntent.putExtra("categoryName", listingTitle);
        detailIntent.putExtra("rating", String.valueOf(place.rating));
        detailIntent.putExtra("photoImageURL", photoImageURL);
        detailIntent.putExtra("placeId", place.PlaceId);
        startActivity(detailIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_item_listing, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow simply closes the screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.radiusSelection:
                menuFragment.show(getSupportFragmentManager(), "dialog");
                return true;
            case R.id.showMap:
                // The map draws from CategoryListSingleTone, which holds the rows showPlaces last
                // published, not the filtered rows shown here.
                startActivity(new Intent(this, MapActivity.class));
                return true;
            case R.id.ratingFilter:
            case R.id.openNowFilter:
            case R.id.distanceFilter:
                // Android does not toggle checkable options items by itself, so the check mark is
                // flipped here before it is read.
                item.setChecked(!item.isChecked());
                // Maps the item to its flag: rating to 0, open now to 1, and the remaining id,
                // distance, to 2.
                int flag = item.getItemId() == R.id.ratingFilter ? 0 : item.getItemId() == R.id.openNowFilter ? 1 : 2;
                filterFlags[flag] = item.isChecked();
                applyFilter();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
