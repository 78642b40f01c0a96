/*
 * Lets the user replace the stored location, either by picking a place from a remote name search
 * or by taking one fix from the network location provider. Typing more than two characters calls
 * getLocationsWithName, which refills categoryListItems in place; customAdapterLoca holds that
 * same list, so notifyDataSetChanged is enough to redraw it. A tapped result or a received fix
 * writes the coordinates into the "LocalKKUserDefault" preferences and into ItemListingSingleton,
 * then finishes the activity. In onCreate a delayed runnable is posted that hides the keyboard and
 * shows a localized guide overlay, unless poupDisable stored "1" or isMoveBacktoOherScreen says
 * the screen is being left.
 */
package cc.com.talrato.ChangeLocation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import cc.com.talrato.ItemListing.ItemListingSingleton;
import cc.com.talrato.ModelClass.placeNameModel;
import cc.com.talrato.ModelClass.placeNameResultModel;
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

public class changelocations extends AppCompatActivity {
    /**
     * Built in onCreate around categoryListItems itself, not a copy, so it always draws the
     * current search results.
     */
    public customAdapterLoca listApadter;
    /**
     * Must stay the same instance for the activity's life, because the adapter keeps this
     * reference; results are swapped by clear and addAll, never by assigning a new list.
     */
    private List<placeNameResultModel> categoryListItems = new ArrayList<>();
    public SearchView searchView;
    ApiService apiService;
    ImageView imgViews;
    /**
     * Set to true when the user leaves by picking a place or pressing home, so a late run of
     * mRunnable hides the guide instead of showing it.
     */
    Boolean isMoveBacktoOherScreen;
    /**
     * One dialog reused for the whole screen; showFeatureList swaps its message before showing it.
     */
    ProgressDialog mDialog;
    Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changelocations);

        Toolbar toolbar =  (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar) ;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        imgViews = (ImageView) findViewById(R.id.changeLocationss);
        getSupportActionBar().setTitle(getString(R.string.changeLocationTitle));
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // Back arrow image follows the device language; any language other than these four keeps
        // the default indicator.
        if (Locale.getDefault().getLanguage().equals("en")) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.backbutton3x);
        }
        else if (Locale.getDefault().getLanguage().equals("fr")) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.backbuttonfr);
        }
        else if (Locale.getDefault().getLanguage().equals("de")) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.backbuttongr);
        }
        else if (Locale.getDefault().getLanguage().equals("es")) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.backbuttonsp);
        }

        // Assigned before mRunnable is posted, so checkIfPopupGuideShow never reads a null flag.
        isMoveBacktoOherScreen = false;

        mDialog = new ProgressDialog(this);
        mDialog.setMessage(getString(R.string.indicatorStringValue));
        // Cancelable so the back key can dismiss it, which fires the cancel listener that
        // showFeatureList registers to stop location updates.
        mDialog.setCancelable(true);

        listApadter = new customAdapterLoca(changelocations.this, categoryListItems, getApplicationContext());
        ListView listView = (ListView) findViewById(R.id.CategoryListView);
        listView.setAdapter(listApadter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The click position indexes categoryListItems directly, which matches the row
                // because the adapter draws from the same list.
                placeNameResultModel tempMOdel = categoryListItems.get(position);
                // Concatenation turns each double into its decimal text, so lat 48.85 and lng 2.35
                // give the combined value "48.85,2.35".
                String longitude = "" + tempMOdel.geolocation.location.lng;
                String latitude = "" + tempMOdel.geolocation.location.lat;
                String latid = latitude + "," + longitude;

                ItemListingSingleton singl = ItemListingSingleton.getInstance();
                SharedPreferences settings = changelocations.this.getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("usercurrentlocation", latid);
                editor.putString("usercurrentlati", latitude);
                editor.putString("usercurrentlong", longitude);
                // "yes" marks a place picked from the list; the location fix path writes "no"
                // under the same key.
                editor.putString("LocationChanged", "yes");
                singl.setLatitudess(latitude);
                singl.setLongitudes(longitude);
                // commit writes synchronously, so the values are stored before finish runs.
                editor.commit();

                // mRunnable is not removed here, so this flag is what keeps the overlay hidden if
                // the delay ends before the activity is gone.
                isMoveBacktoOherScreen = true;
                finish();
            }
        });

        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setQueryHint(getString(R.string.SearchLoctions));
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

        final Activity activity = this;
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; searching happens only
                // while typing.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only text of three or more characters reaches the network, and each further
                // keystroke sends a new request. Every successful response replaces the list, so
                // the list shows whichever response arrived last.
                if (newText.length() > 2) {
                    // When offline, the user gets an alert on each keystroke instead of a request.
                    if (changelocations.this.isNetworkAvailable(activity))
                        changelocations.this.getLocationsWithName(newText);
                    else
                        changelocations.this.simpleAlert(activity , getString(R.string.internetConnectitvity));
                }
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {

            @Override
            public boolean onClose() {
                return false;
            }
        });

        // The overlay stays hidden until mRunnable decides; coachImages loads its picture now so
        // it is ready by then.
        imgViews.setVisibility(View.GONE);
        coachImages();
        mHandler = new Handler();
        // The delay comes from Constants.popupGuideCountDown; the runnable runs once on the main
        // thread.
        mHandler.postDelayed(mRunnable, Constants.popupGuideCountDown);

    }

    /**
     * Takes a View so it can serve as a click handler. Storing "1" makes checkIfPopupGuideShow
     * keep the guide hidden on every later visit.
     */
    public void poupDisable(View view){
        imgViews.setVisibility(View.GONE);
        SharedPreferences settings = getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("locationViews", "1");
        editor.commit();
    }

    public boolean isNetworkAvailable(Context con) {
        ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // unavailable here.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Static and given its own context, so it can be called from any screen. Not cancelable, so
     * the user must tap the button, whose null listener only closes the dialog.
     */
    public static void simpleAlert(final Context context ,String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(context.getString(R.string.app_name));
        alert.setMessage(msg);
        alert.setCancelable(false);
        alert.setNeutralButton("Ok",null);
        alert.create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_changelocation, menu);
        return true;
    }

    /**
     * Uses the search view's window token, the field that holds input focus on this screen.
     */
    public void dismssKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                isMoveBacktoOherScreen = true;
                // Drops the pending guide check so it cannot run on a finishing screen.
                mHandler.removeCallbacks(mRunnable);
                finish();
                return true;

            case R.id.showFeatureList:

                // The dialog stays up until the first network fix arrives, or until back cancels it
                // and the wait. Zero minimum time and distance deliver that fix as soon as the
                // provider has one.
                mDialog.setMessage(getString(R.string.gettingLocations));
                mDialog.show();
                // Both are final so the cancel listener can remove this exact listener if the user
                // backs out before a fix arrives.
                final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                final LocationListener locationListener = new MyLocationListener();
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        locationManager.removeUpdates(locationListener);
                    }
                });

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void getLocationsWithName(String names){

        try {
            // The client is built once with the place name search selector and cached in
            // apiService; later searches reuse it.
            Constants.webserviceCalling enumTypes = Constants.webserviceCalling.googlePlaceNameSearchURL;
            if (apiService == null)
                apiService = new RetrofitClient(enumTypes).getApiService();

            Call<placeNameModel> call = apiService.getPlaceName(names);
            call.enqueue(new Callback<placeNameModel>() {
                @Override
                public void onResponse(Response<placeNameModel> response, Retrofit retrofitInstance) {

                    // Unsuccessful responses leave the current list untouched; transport failures
                    // reach onFailure, which does nothing.
                    if (response!=null && response.isSuccess()) {

                        placeNameModel responseData = response.body();
                        Log.d("",responseData.toString());
                        // Clearing and refilling in place keeps the adapter's reference valid.
                        categoryListItems.clear();
                        categoryListItems.addAll(responseData.results);
                        listApadter.notifyDataSetChanged();
                    }
                }
                @Override
                public void onFailure(Throwable t) {

                }
            });

        }catch(Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class so it can reach the activity's dialog, preferences and finish.
     */
    private class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location loc) {

            // Same string format as a picked place, for example "48.85,2.35" for the combined
            // value.
            String longitude = "" + loc.getLongitude();
            String latitude = "" + loc.getLatitude();
            String latid = latitude + "," + longitude;

            // one fix is enough, stop listening
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationManager.removeUpdates(this);

            ItemListingSingleton singl = ItemListingSingleton.getInstance();
            SharedPreferences settings = changelocations.this.getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("usercurrentlocation", latid);
            editor.putString("usercurrentlati", latitude);
            editor.putString("usercurrentlong", longitude);
            // "no" distinguishes a device fix from a place picked from the list.
            editor.putString("LocationChanged", "no");

            singl.setLatitudess(latitude);
            singl.setLongitudes(longitude);

            editor.commit();

            // The dialog is dismissed before finishing so it does not outlive the activity window.
            mDialog.dismiss();
            finish();
        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

    }

    public void coachImages(){

        // Cleared first, so for a language other than these four the overlay has no image.
        imgViews.setImageResource(0);
        if (Locale.getDefault().getLanguage().equals("en"))
            imgViews.setImageResource(R.mipmap.changelocation_en_iphone6);
        else if (Locale.getDefault().getLanguage().equals("fr"))
            imgViews.setImageResource(R.mipmap.changelocation_fr_iphone6);
        else if (Locale.getDefault().getLanguage().equals("de"))
            imgViews.setImageResource(R.mipmap.changelocation_gr_iphone6);
        else if (Locale.getDefault().getLanguage().equals("es"))
            imgViews.setImageResource(R.mipmap.changelocation_sp_iphone6);


    }

    // Shows the guide overlay unless it was dismissed before or the screen is being left
    public void checkIfPopupGuideShow(){

        SharedPreferences settings = getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE);
        // An empty string is the default when the key was never written.
        String guideStatus = settings.getString("locationViews", "").toString();

        if (isMoveBacktoOherScreen == false) {
            // Shown when the stored value is "0" or absent; any other value, such as the "1"
            // written by poupDisable, keeps it hidden.
            if (guideStatus.equals("0") || guideStatus.equals(""))
            {
                // The keyboard is hidden so it does not cover the overlay.
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                imgViews.setVisibility(View.VISIBLE);
            }
            else
                imgViews.setVisibility(View.GONE);
        }
        else
            imgViews.setVisibility(View.GONE);
    }

    /**
     * Posted once from onCreate and removed only by the home button.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("Handlers", "Calls");
            changelocations.this.dismssKeyboard();
            checkIfPopupGuideShow();
        }
    };

}
