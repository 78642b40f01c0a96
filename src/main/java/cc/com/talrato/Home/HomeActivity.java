/*
 * Runs the home screen: it fetches categories from the web service, lists the featured ones, and
 * opens the listing screen for a tapped category or a typed search. Language state lives in two
 * places: the "Language" entry of the "LocalKKUserDefault" preferences and the process-wide
 * default Locale. onCreate seeds the preference from the device locale, the language dialog
 * reports a new code through a broadcast, and setLanguate reloads resources, on-screen texts and
 * the toolbar icon. A delayed runnable shows a one-time guide overlay unless the user has already
 * left the screen. Ads and an App Indexing view action run alongside.
 */
package cc.com.talrato.Home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import cc.com.talrato.ChangeLocation.changelocations;
import cc.com.talrato.ItemListing.ItemListingActivity;
import cc.com.talrato.ModelClass.CategoryModel;
import cc.com.talrato.ModelClass.ResponseModel;
import cc.com.talrato.R;
import cc.com.talrato.WebHelper.ApiService;
import cc.com.talrato.WebHelper.Constants;
import cc.com.talrato.WebHelper.RetrofitClient;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class HomeActivity extends AppCompatActivity {

    /**
     * Non-cancelable progress indicator, shown while the category request is in flight and hidden
     * by every outcome of that request's callback.
     */
    ProgressDialog mDialog;
    /**
     * The adapter is built over this same list instance, so getCategories refills it in place and
     * calls notifyDataSetChanged. Item clicks index into it by position.
     */
    private List<CategoryModel> categoryListItems = new ArrayList<>();
    ImageView imgViews;
    SearchView searchView;
    /**
     * Sent to the listing screen as the string "true" or "false" through toString, so it must
     * never be null when an intent is built.
     */
    Boolean isSearchType = false;
    String[] mobileArray = { "Android","IPhone","WindowsMobile","Blackberry",
            "WebOS","Ubuntu","Windows7","Max OS X" ,
            "Android","IPhone","WindowsMobile","Blackberry",
            "WebOS","Ubuntu","Windows7","Max OS X",
            "Android","IPhone","WindowsMobile","Blackberry",
            "WebOS","Ubuntu","Windows7","Max OS X"};

    /**
     * Parallel to stringLangaugeArray: the label at index i belongs to the code at index i. For
     * example, "French" pairs with "fr". Both arrays are handed to the language dialog.
     */
    String [] stringCountry ={"English","French","Spanish","German"};
    /**
     * These codes differ from device locale codes ("sp" and "gm" against "es" and "de"), which is
     * why the language switches below accept both forms.
     */
    String [] stringLangaugeArray = {"en", "fr", "sp", "gm"};

    private GoogleApiClient mClient;
    private String mTitle;
    private String mDescription;
    private String mUrl;
    CustomCategoryListAdapter customCategoryListAdapter = null;
    ApiService apiService;
    /**
     * Starts false in onCreate and is set true by each path that leaves the screen (search, item
     * tap, home button). Once true it suppresses the guide overlay for the rest of this activity
     * instance.
     */
    Boolean isMoveBacktoOherScreen;
    /**
     * Created at the end of onCreate. The listeners that cancel mRunnable through it only fire on
     * user input, which comes after onCreate has finished.
     */
    Handler mHandler;
    /**
     * Assigned only in onCreate, to true, so getCategories keeps only categories whose featured
     * flag is "1".
     */
    boolean isFeatureOn;

    MenuFragment menuFragment;
    FragmentManager manager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.homeActivityTitle));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // Captured here but reassigned from the default locale again before it is read further
        // down.
        String curentlanguage = Locale.getDefault().getLanguage();

        isSearchType = false;

        mClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        mUrl = "http://app.example";
        mTitle = "Standard Poodle";
        mDescription = "The Standard Poodle stands at least 18 inches at the withers";

        isMoveBacktoOherScreen = false;

        mDialog = new ProgressDialog(HomeActivity.this);
        mDialog.setMessage(getString(R.string.indicatorStringValue));
        mDialog.setCancelable(false);
        searchView = (SearchView) findViewById(R.id.searchView);

        // The request is enqueued asynchronously, so showing the dialog right after the call still
        // happens before any response can hide it.
        if(isNetworkAvailable(HomeActivity.this)){
            getCategories();
            mDialog.show();
            dismssKeyboard();
        }
        else{
            String intentConn = getString(R.string.internetConnectitvity);
            simpleAlert(HomeActivity.this,intentConn);
        }

        // Routes the launch intent through the same handler used for later intents, so a view link
        // that starts the activity is processed too.
        onNewIntent(getIntent());

        final ArrayAdapter adapter = new ArrayAdapter(HomeActivity.this,
                R.layout.listview_categorycell, mobileArray);

        customCategoryListAdapter = new CustomCategoryListAdapter(HomeActivity.this, categoryListItems,
                getApplicationContext(), getAssets());

        // The toolbar is installed again here so that the up button can be enabled. It is given
        // the change-location icon, and tapping it reaches the android.R.id.home case in
        // onOptionsItemSelected.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.changelocation3x);


        isFeatureOn = true;


        // First-run marker: the flag reads false when the key is missing, so the defaults in
        // saveDataDownloadStatus are written only when the key is absent or false.
        boolean langugeValue = getDataDownloadStatus(getApplicationContext());

        if (langugeValue == false) {
            saveDataDownloadStatus(getApplicationContext(), true);
        }

        // Stores the device language as the preference only for en, fr, de and es; any other
        // locale leaves the stored value unchanged. Because setLanguate changes the default Locale
        // for the whole process, a dialog choice of "gm" becomes locale "de", and the next
        // onCreate in the same process stores "de".
        if (Locale.getDefault().getLanguage().equals("en")) {
            changeLanaguage("en");

        } else if (Locale.getDefault().getLanguage().equals("fr")) {
            changeLanaguage("fr");

        } else if (Locale.getDefault().getLanguage().equals("de")) {
            changeLanaguage("de");

        } else if (Locale.getDefault().getLanguage().equals("es")) {
            changeLanaguage("es");

        }


        searchView.setQueryHint(getString(R.string.searchKeyrowds));
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        // Returning false from both callbacks lets the SearchView also run its own default
        // handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                isSearchType = true;

                // A typed search passes the query as subCategoryName, "true" as isSearchType and
                // the literal "Empty" as keyword. The pending guide is cancelled before leaving.
                final Intent categoryIntend = new Intent(HomeActivity.this, ItemListingActivity.class);

                categoryIntend.putExtra("subCategoryName", query);

                categoryIntend.putExtra("isSearchType", isSearchType.toString());
                categoryIntend.putExtra("searchKeywordds", "Empty");

                mHandler.removeCallbacks(mRunnable);

                isMoveBacktoOherScreen = true;
                startActivity(categoryIntend);


                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });


        // Returning false lets the SearchView carry out its normal close behaviour after the
        // adapter's filter is reset with an empty constraint.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                customCategoryListAdapter.getFilter().filter("");
                return false;
            }
        });

        imgViews = (ImageView) findViewById(R.id.tesing);
        ListView listView = (ListView) findViewById(R.id.CategoryListView);
        listView.setAdapter(customCategoryListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // The interstitial is shown only if one has finished loading; otherwise the tap
                // just navigates.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }


                String Value = "";
                CategoryModel tempMOdel = categoryListItems.get(position);

                isSearchType = false;

                // Picks the localized title from the stored code: "en" gives titleEn, "fr" gives
                // titleFr, "gm" or "de" gives titleGm, and "sp" or "es" gives titleSp. Any other
                // value, including an empty preference, leaves Value as "".
                String curentlanguage = getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE).getString("Language", "").toString();
                if (curentlanguage.equals("en")){

                    Value = tempMOdel.titleEn;

                }else if(curentlanguage.equals("fr")) {

                    Value = tempMOdel.titleFr;

                }else if(curentlanguage.equals("gm")) {

                    Value = tempMOdel.titleGm;

                }else if(curentlanguage.equals("de")) {

                    Value = tempMOdel.titleGm;
                }
                else if(curentlanguage.equals("sp")) {

                    Value = tempMOdel.titleSp;

                } else if(curentlanguage.equals("es")) {

                    Value = tempMOdel.titleSp;
                }

                isMoveBacktoOherScreen = true;


                // A category tap sends googlePlaceType as subCategoryName, the localized title as
                // keyword and "false" as isSearchType.
                final Intent categoryIntend = new Intent(HomeActivity.this, ItemListingActivity.class);
                categoryIntend.putExtra("subCategoryName", tempMOdel.googlePlaceType);
                categoryIntend.putExtra("searchKeywordds", Value);
                categoryIntend.putExtra("isSearchType", isSearchType.toString());

                mHandler.removeCallbacks(mRunnable);
                startActivity(categoryIntend);

            }
        });

        // The dialog fragment is prepared once here and shown later by selectLanguae using the
        // stored FragmentManager.
        menuFragment = new MenuFragment();
        menuFragment.setMenuVisibility(false);
        manager = getSupportFragmentManager();

        menuFragment.setRecords(stringCountry,stringLangaugeArray);

        try {
            // The language dialog's choice arrives through this broadcast. The handler saves the
            // code, maps it to a locale (gm to de, sp to es), and passes the raw stored code to
            // the adapter so titles are redrawn in that language.
            IntentFilter intentFilter = new IntentFilter("com.youpkgname.getLanguage");
            mReceiver = new BroadcastReceiver(){
                public void onReceive(Context context, Intent intent) {
                    // getExtras() is dereferenced directly, so a broadcast without extras would
                    // throw inside onReceive.
                    String languageCode = intent.getExtras().getString("curentLanguage");
                    changeLanaguageToOTher(languageCode);
                    String curentlanguage = getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE).getString("Language", "").toString();
                    if (curentlanguage.equals("en")) {

                        setLanguate("en");

                    } else if (curentlanguage.equals("fr")) {

                        setLanguate("fr");

                    } else if (curentlanguage.equals("de")) {

                        setLanguate("de");

                    } else if (curentlanguage.equals("gm")) {

                        setLanguate("de");

                    } else if (curentlanguage.equals("es")) {

                        setLanguate("es");

                    }else if (curentlanguage.equals("sp")) {

                        setLanguate("es");

                    }

                    customCategoryListAdapter.setLanuageType(curentlanguage);
                    customCategoryListAdapter.notifyDataSetChanged();

                }

            };
            // Any exception while creating or registering the receiver is swallowed, and onDestroy
            // mirrors this with its own try around unregisterReceiver.
            registerReceiver(mReceiver, intentFilter);
        } catch(Exception e) {
        }


        AdView mAdView = (AdView) findViewById(R.id.admobs);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // The ad listener requests a fresh interstitial whenever one is closed, so after each
        // display another ad starts loading. The first load is requested just below.
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();


        // Applies the device locale to resources and the visible texts. Any exception thrown
        // inside this block is caught and ignored.
        try {

            curentlanguage = Locale.getDefault().getLanguage();
            if (curentlanguage.equals("en")){

                setLanguate("en");

            }else if(curentlanguage.equals("fr")) {

                setLanguate("fr");

            }else if(curentlanguage.equals("gm")) {

                setLanguate("de");

            }else if(curentlanguage.equals("de")) {

                setLanguate("de");

            }
            else if(curentlanguage.equals("sp")) {

                setLanguate("es");

            } else if(curentlanguage.equals("es")) {

                setLanguate("es");
            }
        }catch (Exception e) {}


        // The guide overlay starts hidden; only mRunnable may reveal it.
        imgViews.setVisibility(View.GONE);


        // Forces the options menu to be rebuilt, so onPrepareOptionsMenu sets the icon again for
        // the locale just applied.
        this.invalidateOptionsMenu();
        mHandler = new Handler();
        // After Constants.popupGuideCountDown milliseconds the guide check runs unless a
        // navigation path has removed the callback first.
        mHandler.postDelayed(mRunnable, Constants.popupGuideCountDown);
    }

    // Runs after the countdown to decide whether the home guide overlay is shown
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("Handlers","Calls");
            // The keyboard is hidden before the check so it does not cover the overlay.
            dismssKeyboard();
            checkIfPopupGuideShow();
        }
    };


    /**
     * Uses the search field's window token, so it depends on searchView having been looked up in
     * onCreate.
     */
    public void dismssKeyboard(){
        InputMethodManager imm = (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
    }

    /**
     * Stored by onCreateOptionsMenu and read by setLanguate to change the language icon.
     */
    public Menu menu;
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs every time the menu is prepared. It picks the icon from the default Locale, which
        // setLanguate keeps in step with the chosen language.
        MenuItem item = menu.findItem(R.id.languageSelection);

        if(Locale.getDefault().getLanguage().equals("en")){
            item.setIcon(R.mipmap.languageicon3x);
        }
        else if(Locale.getDefault().getLanguage().equals("fr")){
            item.setIcon(R.mipmap.french);
        }
        else if(Locale.getDefault().getLanguage().equals("de")){
            item.setIcon(R.mipmap.german);
        }
        else if(Locale.getDefault().getLanguage().equals("es")){
            item.setIcon(R.mipmap.spanish);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Its single View parameter matches the shape Android requires for a layout click handler.
     * Storing "1" makes checkIfPopupGuideShow keep the overlay hidden from then on.
     */
    public void poupDisable(View view){
        imgViews.setVisibility(View.GONE);
        SharedPreferences settings = getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("HomePopupGuide","1");
        editor.commit();
    }

    /**
     * Setting the default Locale and updating the base context configuration makes later getString
     * calls resolve in the new language. The search hint, dialog message and title are then
     * reloaded, because views that are already showing keep their old text otherwise. Both dialog
     * codes and locale codes select the icon.
     */
    public void setLanguate(String langue){

        Locale locale = new Locale(langue);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        searchView.setQueryHint(getString(R.string.searchKeyrowds));
        mDialog.setMessage(getString(R.string.indicatorStringValue));
        getSupportActionBar().setTitle(getString(R.string.homeActivityTitle));
        MenuItem item = menu.findItem(R.id.languageSelection);

        if (langue.equals("en")){

            item.setIcon(R.mipmap.languageicon3x);

        }else if(langue.equals("fr")) {

            item.setIcon(R.mipmap.french);

        }
        else if(langue.equals("gm")) {

            item.setIcon(R.mipmap.german);

        }else if(langue.equals("gm")) {

            item.setIcon(R.mipmap.german);
        }
        else if(langue.equals("de")) {

            item.setIcon(R.mipmap.german);

        }else if(langue.equals("sp")) {

            item.setIcon(R.mipmap.spanish);
        }
        else if(langue.equals("es")) {

            item.setIcon(R.mipmap.spanish);
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * Builds a dialog that only its button can close. A null listener on the neutral button means
     * a tap simply dismisses it.
     */
    public static void simpleAlert(Context mContext, String message) {


        AlertDialog.Builder alertBuild = new AlertDialog.Builder(mContext);
        alertBuild.setTitle(mContext.getString(R.string.app_name));
        alertBuild.setMessage(message);
        alertBuild.setCancelable(false);
        alertBuild.setNeutralButton("Ok", null);

        AlertDialog alertDialog = alertBuild.create();
        alertDialog.show();
    }

    /**
     * Returns false when there is no active network at all, and otherwise reports whether that
     * network is connected.
     */
    public boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Performs a blocking GET with a 10-second connect timeout. It returns true only for HTTP 200,
     * and returns false for any other status or any IOException. Like any network call on Android,
     * it must run off the main thread.
     */
    public static boolean isConnectedTointernet() {
        try {
            URL myUrl = new URL("https://google.com");
            HttpURLConnection connection = (HttpURLConnection) myUrl
                    .openConnection();
            connection.setConnectTimeout(10000);
            connection.connect();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Describes the screen to App Indexing as a completed view of the fixed title, description and
     * URL set in onCreate.
     */
    public Action getAction() {
        Thing object = new Thing.Builder()
                .setName(mTitle)
                .setDescription(mDescription)
                .setUrl(Uri.parse(mUrl))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client is connected before the view action starts. onStop ends the action before
        // disconnecting, keeping the two calls in reverse order.
        mClient.connect();
        AppIndex.AppIndexApi.start(mClient, getAction());
    }

    @Override
    public void onStop() {
        AppIndex.AppIndexApi.end(mClient, getAction());
        mClient.disconnect();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Registered in onCreate; the try matches the one around registerReceiver.
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Besides the flag, this also resets "LocationChanged" to "no" in the same commit.
     */
    public static void saveDataDownloadStatus(Context context, boolean downloadStatus) {
        SharedPreferences userDetails = context.getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userDetails.edit();
        editor.putBoolean("selectLanguageKey", downloadStatus);
        editor.putString("LocationChanged","no");
        editor.commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String action = intent.getAction();
        String data = intent.getDataString();
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            String path = data.substring(data.lastIndexOf("/") + 1);
            Log.d("path -> ",path);
        }
    }

    InterstitialAd mInterstitialAd;

    BroadcastReceiver mReceiver;

    /**
     * Back presses are consumed without calling super, so the back key does not finish this
     * screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Returns false when the key has never been written.
     */
    public static boolean getDataDownloadStatus(Context context) {
        SharedPreferences userDetails = context.getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE);
        return userDetails.getBoolean("selectLanguageKey", false);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_home, menu);
        try {

            // mutate() gives this menu item its own drawable state, so the black tint is not
            // shared with other users of the same icon resource.
            MenuItem item = menu.findItem(R.id.showFeatureList);
            Drawable d = item.getIcon();
            if (d != null) {
                d.mutate();

                d.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
            }
        }catch (Exception e){}

        try {
            MenuItem languageItem = menu.findItem(R.id.languageSelection);

            // Sets the icon from the stored code; only en, fr, gm and sp are matched here, so "de"
            // or "es" leave the icon from the menu resource until onPrepareOptionsMenu changes it.
            String curentlanguage = getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE).getString("Language", "").toString();
            if (curentlanguage.equals("en")){

                languageItem.setIcon(R.mipmap.languageicon3x);

            }else if(curentlanguage.equals("fr")) {

                languageItem.setIcon(R.mipmap.french);

            }else if(curentlanguage.equals("gm")) {

                languageItem.setIcon(R.mipmap.german);

            }
            else if(curentlanguage.equals("sp")) {

                languageItem.setIcon(R.mipmap.spanish);
            }

        }catch (Exception e){}


        return true;
    }

    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {

            case R.id.languageSelection:

                // The dialog returns right away, so the icon below reflects the preference as it
                // was at the time of the tap; the new choice arrives later through the broadcast
                // receiver.
                selectLanguae();

                String curentlanguage = getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE).getString("Language", "").toString();
                if (curentlanguage.equals("en")){

                    item.setIcon(R.mipmap.languageicon3x);

                }else if(curentlanguage.equals("fr")) {

                    item.setIcon(R.mipmap.french);

                }else if(curentlanguage.equals("gm")) {

                    item.setIcon(R.mipmap.german);

                }
                else if(curentlanguage.equals("sp")) {

                    item.setIcon(R.mipmap.spanish);
                }
                return true;

            case android.R.id.home:

                // Leaving for the change-location screen marks the screen as left and cancels the
                // pending guide, like the other navigation paths.
                final Intent categoryIntend = new Intent(HomeActivity.this, changelocations.class);
                isMoveBacktoOherScreen = true;
                mHandler.removeCallbacks(mRunnable);
               startActivity(categoryIntend);

                return true;

            default:

                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Unlike changeLanaguageToOTher, this also writes isLanguage as false in the same commit.
     */
    public void changeLanaguage(String langu){
        SharedPreferences settings = getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Language",langu);
        editor.putBoolean("isLanguage",false);
        editor.commit();
    }

    /**
     * The overlay shows only while the user has not left the screen and the guide flag is "0" or
     * missing. For example, on a first launch the preference reads "" and isMoveBacktoOherScreen
     * is false, so the overlay becomes visible. coachImages then picks its image for the current
     * locale.
     */
    public void checkIfPopupGuideShow(){
        String guideStatus = getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE).getString("HomePopupGuide", "").toString();
        if(!isMoveBacktoOherScreen){

            if(guideStatus.equals("0") || guideStatus.equals(""))
            {
                imgViews.setVisibility(View.VISIBLE);
                dismssKeyboard();
            }else {
                imgViews.setVisibility(View.GONE);
            }
        }else{
            imgViews.setVisibility(View.GONE);
        }

        coachImages();
    }

    public void changeLanaguageToOTher(String langu){
        SharedPreferences settings = getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Language",langu);
        editor.commit();
    }

    public void selectLanguae(){
        menuFragment.show(manager, "dialog");
    }


    /**
     * The API service is built lazily and kept in apiService, so repeated calls reuse one client.
     */
    public void getCategories(){

        try {

            Constants.webserviceCalling enumTypes = Constants.webserviceCalling.nomalBaseURL;
            RetrofitClient retrofitClient = null;

            if (apiService == null) {
                retrofitClient = new RetrofitClient(enumTypes);
                apiService = retrofitClient.getApiService();
            }

            Call<ResponseModel> webServiceCall = apiService.getCategories();
            webServiceCall.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Response<ResponseModel> responseModelResponse, Retrofit retrofit) {

                    if (responseModelResponse != null && responseModelResponse.isSuccess()) {

                        ResponseModel responseData = responseModelResponse.body();
                        Log.d("", responseData.toString());
                        CategoryModel model;

                        // The list is cleared only after a successful response; on failure or an
                        // unsuccessful status the dialog is hidden and the old items stay.
                        categoryListItems.clear();

                        String curentlanguage = getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE).getString("Language", "").toString();

                        customCategoryListAdapter.setLanuageType(curentlanguage);

                        // Filters by the featured flag. For example, categories flagged "1", "0"
                        // and "1" leave two items while isFeatureOn is true. A category whose
                        // featured value is null would throw here.
                        for (int i = 0; i < responseData.categoryList.size(); i++) {

                            model = responseData.categoryList.get(i);

                            if (isFeatureOn) {
                                if (model.featured.equals("1")) {
                                    categoryListItems.add(model);
                                }
                            } else {
                                if (!isFeatureOn) {
                                    if (model.featured.equals("0")) {
                                        categoryListItems.add(model);
                                    }
                                }
                            }
                        }

                        mDialog.hide();

                        customCategoryListAdapter.notifyDataSetChanged();
                        coachImages();
                        dismssKeyboard();

                    } else {
                        mDialog.hide();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // The message is read but not used; the only visible effect of a failure is
                    // that the dialog is hidden.
                    throwable.getMessage();
                    mDialog.hide();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }



    }

    public void coachImages(){

        // Clearing the image first means a locale other than en, fr, de or es leaves the overlay
        // blank rather than showing an image for another language.
        imgViews.setImageResource(0);
        if(Locale.getDefault().getLanguage().equals("en")){
            imgViews.setImageResource(R.mipmap.home_en_iphone6);
        }else if(Locale.getDefault().getLanguage().equals("fr")){
            imgViews.setImageResource(R.mipmap.home_fr_iphone6);
        }
        else if(Locale.getDefault().getLanguage().equals("de")){
            imgViews.setImageResource(R.mipmap.home_gr_iphone6);
        }
        else if(Locale.getDefault().getLanguage().equals("es")){
            imgViews.setImageResource(R.mipmap.home_sp_iphone6);
        }


    }
}
