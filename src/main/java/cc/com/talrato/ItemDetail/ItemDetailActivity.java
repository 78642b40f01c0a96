/*
 * Shows one place's details: its name, category, rating, photo and coordinates come in as Intent
 * extras, and its phone number, address, website and reviews are fetched asynchronously by
 * placeId. onCreate fills the views from the extras, marks the place on the map, and, when a
 * network is available, shows a progress dialog and starts the request. The callback stores
 * whichever fields arrive, then showRespectiveItems hides any button whose data is still empty and
 * closes the dialog. A Handler runs checkIfPopupGuideShow after a delay to reveal a coach image.
 * Every navigation action first sets isMoveBacktoOherScreen and cancels that pending runnable.
 */
package cc.com.talrato.ItemDetail;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cc.com.talrato.Home.HomeActivity;
import cc.com.talrato.ItemListing.ItemListingSingleton;
import cc.com.talrato.ModelClass.ReviewModel;
import cc.com.talrato.ModelClass.getMapDetailResultModel;
import cc.com.talrato.R;
import cc.com.talrato.ReviewActivity.ReviewActivity;
import cc.com.talrato.WebHelper.ApiService;
import cc.com.talrato.WebHelper.Constants;
import cc.com.talrato.WebHelper.RetrofitClient;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ItemDetailActivity extends AppCompatActivity {
    ApiService apiService;

    public TextView categoryNamesTxtView;
    public TextView descriptionTxtView;
    public TextView addressTextView;
    public String nameOfPlace = "";
    public Button callUsBtn;
    public Button websiteBtn;
    public Button ReviewBtn;
    /**
     * Starts empty and only a successful reply fills it; showRespectiveItems hides the call button
     * while it is still "". websiteURL works the same way.
     */
    public String callNumber = "";
    public String websiteURL = "";
    public double latitude;
    public double longitude;
    public String formattedAddressPlace = "";
    public getMapDetailResultModel responseData;
    /**
     * Stays null until a reply supplies reviews; showRespectiveItems treats null like an empty
     * list and hides the review button.
     */
    public List<ReviewModel> reviewModel;
    public String placeId = "";
    ProgressDialog mDialog;

    Handler mHandler;
    ImageView imgViews;
    /**
     * Set to false in onCreate before the delayed check is posted; once true, the coach image is
     * never revealed.
     */
    Boolean isMoveBacktoOherScreen;
 
    /**
     * Posted once in onCreate; each action that leaves the screen removes it so the guide cannot
     * appear after navigation.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("Handlers", "Calls");
            checkIfPopupGuideShow();
        }
    };

    private GoogleMap googleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            imgViews = (ImageView) findViewById(R.id.tesingDetails);
            imgViews.setVisibility(View.GONE);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The back icon follows the device language; any language other than these four keeps
            // the default indicator.
            if (Locale.getDefault().getLanguage().equals("en")) {
                getSupportActionBar().setHomeAsUpIndicator(R.mipmap.backbutton3x);
            } else if (Locale.getDefault().getLanguage().equals("fr")) {
                getSupportActionBar().setHomeAsUpIndicator(R.mipmap.backbuttonfr);
            } else if (Locale.getDefault().getLanguage().equals("de")) {
                getSupportActionBar().setHomeAsUpIndicator(R.mipmap.backbuttongr);
            } else if (Locale.getDefault().getLanguage().equals("es")) {
                getSupportActionBar().setHomeAsUpIndicator(R.mipmap.backbuttonsp);
            }
        }
        // Finding the map fragment can throw; the exception is only logged and googleMap stays
        // null, which the map code below allows for.
        try {
            initilizeMap();
        } catch (Exception e) {
            e.printStackTrace();
        }

        isMoveBacktoOherScreen = false;
        callUsBtn = (Button) findViewById(R.id.callUs);
        websiteBtn = (Button) findViewById(R.id.website);
        ReviewBtn = (Button) findViewById(R.id.reviewBtn);
        // The extras must have been stored as Float objects, since they are unboxed through a
        // float cast and then widened to double; a Double extra would throw ClassCastException.
        latitude = (float) getIntent().getSerializableExtra("latitude");
        longitude = (float) getIntent().getSerializableExtra("longitude");
        nameOfPlace = (String) getIntent().getSerializableExtra("placeName");
        String categoryName = (String) getIntent().getSerializableExtra("categoryName");
        //=========Category Name
        categoryNamesTxtView = (TextView) findViewById(R.id.categoryName);
        categoryNamesTxtView.setText(categoryName);
        //=========Rating#
        RatingBar rateBar = (RatingBar) findViewById(R.id.ratingBar);
        try {
            // The rating arrives as text. "3.5" shows 3.5 of 5 stars and "0" hides the bar. A
            // missing or unparsable value throws and also hides it.
            String ratin = (String) getIntent().getSerializableExtra("rating");
            float rateConv = Float.parseFloat(ratin);
            if (rateConv <= 0) {
                rateBar.setVisibility(View.GONE);
            } else {
                rateBar.setVisibility(View.VISIBLE);
            }
            rateBar.setNumStars(5);
            rateBar.setRating(rateConv);
        } catch (Exception e) {
            rateBar.setVisibility(View.GONE);
        }

        String toolBarString = getString(R.string.detailPageTitle);
        // The title is wrapped in a font tag and passed through Html.fromHtml to colour it dark
        // grey.
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"" + "#161616" + "\">" + toolBarString + "</font>"));

        String photoImageURL = (String) getIntent().getSerializableExtra("photoImageURL");
        placeId = (String) getIntent().getSerializableExtra("placeId");
        ImageView imgView = (ImageView) findViewById(R.id.imageView);
        // The text "noImage" selects the bundled placeholder; any other value is loaded by Picasso
        // in the background.
        if (photoImageURL.equals("noImage")) {
            Bitmap bmlocalFile = BitmapFactory.decodeResource(getResources(), R.mipmap.imagenotfound);
            imgView.setImageBitmap(bmlocalFile);
        } else {
            Picasso.with(getApplicationContext()).load(photoImageURL).into(imgView);
        }
        //================= Address text
        addressTextView = (TextView) findViewById(R.id.addressTextView);
        // The address is still empty here; the reply callback fills it in later.
        addressTextView.setText(formattedAddressPlace);

        TextView titleTxtView = (TextView) findViewById(R.id.titleTextView);
        titleTxtView.setText(nameOfPlace);
        descriptionTxtView = (TextView) findViewById(R.id.descriptionTextView);
        descriptionTxtView.setText(getString(R.string.desptnTitles));
        MarkerOptions marker = new MarkerOptions().position(new LatLng(
                latitude, longitude)).title(nameOfPlace);
        if (googleMap == null) {
            googleMap = SupportMapFragment.newInstance(new GoogleMapOptions()
                    .zOrderOnTop(true)).getMap();
        }
        // A fragment that is not attached has no map either, and then the place is not marked.
        if (googleMap != null) {
            googleMap.addMarker(marker);
            CameraPosition cameraPosition = new CameraPosition.Builder().target(
                    new LatLng(latitude, longitude)).zoom(17).build();
            googleMap.animateCamera(CameraUpdateFactory
                    .newCameraPosition(cameraPosition));
        }

        mDialog = new ProgressDialog(this);
        mDialog.setMessage(getString(R.string.indicatorStringValue));
        // The dialog cannot be dismissed by the user, so only the dismiss() calls after a reply or
        // a failure close it. Without a network it is never shown.
        mDialog.setCancelable(false);
        // Without a network no request is made and only the alert appears, so the buttons keep
        // their initial visibility.
        boolean isConnectedToNetWork = isNetworkAvailable(this);
        if (isConnectedToNetWork) {
            mDialog.show();
            getDetailPlace();
        } else {
            String stringValue = getString(R.string.internetConnectitvity);
            simpleAlert(this, stringValue);
        }

        mHandler = new Handler();
        // Posted whether or not a request started, so the guide check runs in both cases.
        mHandler.postDelayed(mRunnable, Constants.popupGuideCountDown);

    }

    /**
     * True only when an active network exists and reports itself as connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * The neutral button has no listener, so it only closes the alert; back and outside taps
     * cannot close it.
     */
    public static void simpleAlert(Context context, String text) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle(context.getString(R.string.app_name));
        alertBuilder.setMessage(text);
        alertBuilder.setCancelable(false);
        alertBuilder.setNeutralButton("Ok", null);
        AlertDialog customAlert = alertBuilder.create();
        customAlert.show();
    }

    public void getDetailPlace() {
        try {
            Constants.webserviceCalling globalUrl = Constants.webserviceCalling.googlePlaceDetailURL;
            // The ApiService is built on the first call and reused by later calls.
            if (apiService == null) {
                RetrofitClient retrofitClient = new RetrofitClient(globalUrl);
                apiService = retrofitClient.getApiService();
            }
            // Sends placeId and a key string; the result is handled asynchronously by the callback
            // below.
            Call<getMapDetailResultModel> call = apiService.getPlaceDetails(placeId, "YOUR_GOOGLE_PLACES_API_KEY");
            call.enqueue(new Callback<getMapDetailResultModel>() {
                @Override
                public void onResponse(Response<getMapDetailResultModel> response, Retrofit retrofit) {
                    if (response != null && response.isSuccess()) {
                        responseData = response.body();
                        Log.d("", responseData.toString());
                        // A status other than "OK" stores nothing, so showRespectiveItems hides
                        // every button.
                        if (responseData.status.equals("OK")) {
                            try {
                                // Each field sits in its own try, so a null field throws, is
                                // swallowed and keeps its default without stopping the other
                                // fields from being read.
                                if (!responseData.results.formatPhoneNo.equals("") || !responseData.results.formatPhoneNo.equals(null)) {
                                    callNumber = responseData.results.formatPhoneNo;
                                }
                            } catch (Exception e) {

                            }
                            try {
                                if (!responseData.results.formatAddress.equals("") || !responseData.results.formatAddress.equals(null)) {
                                    formattedAddressPlace = responseData.results.formatAddress;
                                    // The view has to be updated here because onCreate set it
                                    // while the address was still empty.
                                    addressTextView.setText(formattedAddressPlace);
                                }
                            } catch (Exception e) {

                            }
                            try {
                                if (!responseData.results.website.equals("") || !responseData.results.website.equals(null)) {
                                    websiteURL = responseData.results.website;
                                }
                            } catch (Exception e) {

                            }
                            try {
                                if (!responseData.results.ReviewModel.equals("") || !responseData.results.ReviewModel.equals(null)) {
                                    reviewModel = responseData.results.ReviewModel;
                                }
                            } catch (Exception e) {

                            }
                            mDialog.dismiss();
                            // coachImages only picks the image; whether it shows is decided by
                            // checkIfPopupGuideShow.
                            coachImages();
                            showRespectiveItems();
                        } else {
                            showRespectiveItems();
                        }
                    } else {
                        showRespectiveItems();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A failed request leaves every field at its default, so all three buttons are
                    // hidden and the dialog is closed.
                    showRespectiveItems();
                }
            });

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Only ever hides buttons and never shows them again. reviewModel being null throws inside the
     * try, and the catch hides the review button too.
     */
    public void showRespectiveItems() {
        if (callNumber.equals("")) {
            callUsBtn.setVisibility(View.GONE);
        }
        if (websiteURL.equals("")) {
            websiteBtn.setVisibility(View.GONE);
        }
        try {
            if (reviewModel.size() == 0) {
                ReviewBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ReviewBtn.setVisibility(View.GONE);
        }
        mDialog.dismiss();
    }

    //======Button Action======
    public void actionButtonWebsite(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(websiteURL));
        isMoveBacktoOherScreen = true;
        mHandler.removeCallbacks(mRunnable);
        startActivity(browserIntent);
    }

    public void actionButtonCall(View view) {
        // ACTION_CALL dials the number directly instead of opening the dialer with it.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callNumber));
        isMoveBacktoOherScreen = true;
        mHandler.removeCallbacks(mRunnable);
        startActivity(intent);
    }

    public void actionButtonReview(View view) {
        ItemListingSingleton singl = ItemListingSingleton.getInstance();
        Intent categoryIntend = new Intent(this, ReviewActivity.class);
        categoryIntend.putExtra("nameOfPlace", nameOfPlace);
        // The review list goes through the ItemListingSingleton, and only the place name travels
        // in the intent.
        singl.setReviewListItems(responseData.results.ReviewModel);
        isMoveBacktoOherScreen = true;
        mHandler.removeCallbacks(mRunnable);
        startActivity(categoryIntend);
    }

    /**
     * Looks for the MapFragment with id map in the framework fragment manager, but only while
     * googleMap is null; onResume calls this again so a map that was unavailable earlier can still
     * be picked up.
     */
    private void initilizeMap() {
        if (googleMap == null) {
            googleMap = ((MapFragment) getFragmentManager().findFragmentById(
                    R.id.map)).getMap();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initilizeMap();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean val = true;
        // Both home and searchs just finish this screen. goHome uses CLEAR_TOP, so if a
        // HomeActivity is already in the task, the activities above it, including this one, are
        // closed.
        switch (item.getItemId()) {
            case android.R.id.home:
                isMoveBacktoOherScreen = true;
                mHandler.removeCallbacks(mRunnable);
                finish();
                break;
            case R.id.searchs:
                isMoveBacktoOherScreen = true;
                mHandler.removeCallbacks(mRunnable);
                finish();
                break;
            case R.id.goHome:
                Intent intent = new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                isMoveBacktoOherScreen = true;
                mHandler.removeCallbacks(mRunnable);
                startActivity(intent);
                break;
            default:
                val = super.onOptionsItemSelected(item);
        }
        return val;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detaillocations, menu);
        // A missing showFeatureList item throws here, and the exception is ignored so the menu
        // still inflates.
        try {
            Drawable drawable = menu.findItem(R.id.showFeatureList).getIcon();
            if (drawable != null) {
                // If we don't mutate the drawable, then all drawable's with this id will have a color
                // filter applied to it.
                drawable.mutate();
                drawable
                        .setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);

            }
        } catch (Exception ex) {

        }
        return true;
    }

    /**
     * Hides the coach image and stores "1" under "ListingDetail"; commit writes it synchronously,
     * and from then on checkIfPopupGuideShow keeps the guide hidden.
     */
    public void poupDisable(View view) {
        imgViews.setVisibility(View.GONE);
        SharedPreferences settings = getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("ListingDetail", "1");
        editor.commit();
    }

    public void coachImages() {
        // Clears any earlier image first, so for a language other than these four the view stays
        // empty.
        imgViews.setImageResource(0);
        if (Locale.getDefault().getLanguage().toString().equals("en")) {
            imgViews.setImageResource(R.mipmap.detail_en_iphone6);

        } else if (Locale.getDefault().getLanguage().equals("fr")) {
            imgViews.setImageResource(R.mipmap.detail_fr_iphone6);
        } else if (Locale.getDefault().getLanguage().equals("de")) {
            imgViews.setImageResource(R.mipmap.detail_gr_iphone6);
        } else if (Locale.getDefault().getLanguage().equals("es")) {
            imgViews.setImageResource(R.mipmap.detail_sp_iphone6);
        }
    }

    //=====check Popup And Show #

    public void checkIfPopupGuideShow() {
        SharedPreferences settings = getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE);
        // The default "" stands for never stored. Both "" and "0" show the guide, while "1" from
        // poupDisable hides it.
        String guideStatus = settings.getString("ListingDetail", "");
        // If the user already left the screen, the guide stays hidden whatever preference is
        // stored.
        if (!isMoveBacktoOherScreen) {
            if (guideStatus.equals("0") || guideStatus.equals("")) {
                imgViews.setVisibility(View.VISIBLE);
            } else {
                imgViews.setVisibility(View.GONE);

            }
        } else {
            imgViews.setVisibility(View.GONE);
        }
    }

}
