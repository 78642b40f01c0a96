/*
 * Shows place rows and filters them by rating, open-now status or distance, then sorts the kept
 * places by distance. getView fills each listview_itemlistcell row with a name, an address,
 * distance text and a photo that Picasso fetches from the Places photo endpoint. A row whose model
 * is named "Empty" becomes a disabled footer row instead. The constructor points categoryItems,
 * allCategoryModel and cloneObject at one list. CategoryFilter reads the latter two and
 * publishResults replaces only categoryItems, so each filter starts again from every place.
 */
package cc.com.talrato.Home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import cc.com.talrato.ModelClass.GoogleplaceModel;
import cc.com.talrato.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomGooglePlacelistAdapter extends BaseAdapter implements Filterable {


    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Rows currently shown; each filter result replaces this list.
     */
    public List<GoogleplaceModel> categoryItems;
    private CategoryFilter categoryFilter;
    private ObjectType objectType;
    public AssetManager managr;
    public Context context;
    public String currentLatitudes;
    public String currentongitude;
    /**
     * Returned as-is for an empty constraint; this list and cloneObject both keep the list passed
     * to the constructor.
     */
    public List<GoogleplaceModel> allCategoryModel = null;
    public List<GoogleplaceModel> cloneObject = null;


    public enum ObjectType {
        CategoryObjects,
        ItemObjects
    }

    ;

    public CustomGooglePlacelistAdapter(Activity activity, List<GoogleplaceModel> categoryItemsType, Context contxt, AssetManager mangrTemps) {

        this.categoryItems = categoryItemsType;
        this.activity = activity;
        this.objectType = ObjectType.CategoryObjects;
        this.allCategoryModel = this.categoryItems;
        this.cloneObject = allCategoryModel;
        this.context = contxt;
        this.managr = mangrTemps;
    }

    public void setLocationOjbects(String latid, String longs)
    {
        this.currentLatitudes = latid;
        this.currentongitude = longs;
    }

    @Override
    public int getCount() {
        return categoryItems.size();
    }

    @Override
    public Object getItem(int location) {
        return categoryItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Footer rows and place rows use the same listview_itemlistcell layout, so any recycled
        // view can be reused for either.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_itemlistcell, null);
        }

        GoogleplaceModel modelObject = categoryItems.get(position);


        // A model named "Empty" is drawn as a footer: the text views and the review image are
        // hidden, footerImageView is shown, and the row view is disabled.
        if (modelObject.name.equals("Empty")) {

            TextView distances = (TextView) convertView.findViewById(R.id.button);
            distances.setText("");
            distances.setVisibility(View.GONE);

            TextView listName = (TextView) convertView.findViewById(R.id.textView2);
            listName.setText("");
            listName.setVisibility(View.GONE);

            ImageView lowImgView = (ImageView) convertView.findViewById(R.id.reviewListView);
            lowImgView.setVisibility(View.GONE);

            TextView vicnity = (TextView) convertView.findViewById(R.id.textView3);
            vicnity.setText("");
            vicnity.setVisibility(View.GONE);

            ImageView imgPhoto = (ImageView) convertView.findViewById(R.id.footerImageView);
            imgPhoto.setVisibility(View.VISIBLE);

            convertView.setEnabled(false);


        } else {


            // Each view's visibility, and the row's enabled state, is set in both branches because
            // convertView may be a recycled placeholder row, disabled and with these views hidden.
            TextView distances = (TextView) convertView.findViewById(R.id.button);
            distances.setVisibility(View.VISIBLE);

            TextView listName = (TextView) convertView.findViewById(R.id.textView2);
            Typeface type1 = Typeface.createFromAsset(managr, "fonts/Sansation_Bold.ttf");
            listName.setTextSize(15);
            listName.setTypeface(type1);
            listName.setText(modelObject.name);
            listName.setVisibility(View.VISIBLE);

            ImageView lowImgView = (ImageView) convertView.findViewById(R.id.reviewListView);
            lowImgView.setVisibility(View.VISIBLE);

            // imageView holds the place photo, while footerImageView is hidden for real places.
            ImageView imgPhoto = (ImageView) convertView.findViewById(R.id.imageView);

            ImageView netImageView = (ImageView) convertView.findViewById(R.id.footerImageView);
            netImageView.setVisibility(View.GONE);
            convertView.setEnabled(true);

            TextView vicnity = (TextView) convertView.findViewById(R.id.textView3);
            vicnity.setVisibility(View.VISIBLE);

            try {
                // formatAddress is preferred, and Vicinity is used when it is null. If setting the
                // text throws, a second try with formatAddress and then an empty string keeps the
                // row from failing.
                if (modelObject.formatAddress == null) {


                    vicnity.setText(modelObject.Vicinity);

                } else {

                    vicnity.setText(modelObject.formatAddress);
                }
            } catch (Exception e) {
                try {
                    vicnity.setText(modelObject.formatAddress);
                } catch (Exception ef) {
                    vicnity.setText("");
                }
            }

            // Both fonts are loaded from assets again on every call.
            Typeface type = Typeface.createFromAsset(managr, "fonts/Sansation_Light.ttf");
            vicnity.setTextSize(15);
            vicnity.setTypeface(type);


            // distanceStr is shown as given; the filter sorts by the numeric distances field
            // instead.
            distances.setText(modelObject.distanceStr);

            try {
                // Uses the first photo's reference; a null or empty placeObject throws here and
                // lands in the catch, which shows the imagenotfound image.
                String photoRef = modelObject.placeObject.get(0).photo_reference;

                // Asks the Places photo endpoint for an image at most 400 pixels wide.
                String imageURL = "https://maps.googleapis.com/maps/api/place/photo?maxwidth=" + 400 + "&photoreference=" + photoRef + "&sensor=false&key=YOUR_GOOGLE_API_KEY";

                if (imageURL == "" || imageURL == null) {

                    Bitmap bmlocalFile = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.imagenotfound);
                    imgPhoto.setImageBitmap(bmlocalFile);


                } else {
                    // Picasso loads the photo asynchronously, replacing any image left in a
                    // recycled row.
                    Picasso.with(context).load(imageURL).into(imgPhoto);
                }
            } catch (Exception e) {

                Bitmap bmlocalFile = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.imagenotfound);
                imgPhoto.setImageBitmap(bmlocalFile);
            }
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (categoryFilter == null)
            categoryFilter = new CategoryFilter();

        return categoryFilter;
    }

    private class CategoryFilter extends Filter {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {

            // Runs off the UI thread. A null or empty constraint restores all places in their
            // original order; any other constraint is read as three hyphen-separated flags.
            Filter.FilterResults results = new Filter.FilterResults();
            // We implement here the filter logic
            if (constraint == null || constraint.length() == 0) {
                // No filter implemented we return all the list
                results.values = allCategoryModel;
                results.count = allCategoryModel.size();
            } else {
                // We perform filtering operation
                List<GoogleplaceModel> filteredList = new ArrayList<GoogleplaceModel>();

                String constraintValue = constraint.toString();

                // The constraint needs at least three hyphen-separated parts. For example, "0-1-0"
                // gives a rate flag of "0", an open-now flag of "1" and a distance flag of "0";
                // fewer parts throw ArrayIndexOutOfBoundsException.
                String[] separated = constraintValue.split("-");

                String rateValue = separated[0];
                String openNowValue = separated[1];
                String distanceValue = separated[2];

                // The user's position comes from the LocalKKUserDefault preferences; parseDouble
                // throws unless both coordinates are stored as numbers.
                SharedPreferences checkLocationValue = context.getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE);

                String curentLati = checkLocationValue.getString("usercurrentlati","");
                String curentLongti = checkLocationValue.getString("usercurrentlong","");

                String isLocationEnable = checkLocationValue.getString("LocationChanged","");

                double convetLats = Double.parseDouble(curentLati);
                double convetLngs = Double.parseDouble(curentLongti);

                Location locationA = new Location("curentLocation");
                locationA.setLatitude(convetLats);
                locationA.setLongitude(convetLngs);

                // Only the first flag set to "1" applies, checked in the order rating, open-now,
                // distance. For example, "1-1-0" keeps rated places and ignores open-now. When no
                // flag is "1", every place is kept.
                for (GoogleplaceModel p : cloneObject) {

                    Location locationB = new Location(p.name);
                    locationB.setLatitude(p.geolocation.location.lat);
                    locationB.setLongitude(p.geolocation.location.lng);

                    double d = locationA.distanceTo(locationB) / 1000;




                        if (rateValue.equals("1")) {

                            try {
                                // Keeps places rated above 0 and at most 5; any exception simply
                                // skips the place.
                                if (p.rating <= 5 && p.rating > 0) {
                                    filteredList.add(p);
                                }
                            } catch (Exception e) {

                            }
                        } else if (openNowValue.equals("1")) {

                            try {
                                // A place passes only if its opening-hours object is present and
                                // reports it open now.
                                if (p.openHur != null && p.openHur.isOpenNow == true) {
                                    filteredList.add(p);
                                }
                            } catch (Exception e) {

                            }

                        }
                        else if (distanceValue.equals("1")) {

                            // The distance flag adds places only while LocationChanged is "no". It
                            // then keeps distances in (0, 10] or exactly 1000; under any other
                            // LocationChanged value it adds none.
                            if (isLocationEnable.equals("no")) {
                                if ((p.distances <= 10 && p.distances > 0) || (p.distances == 1000)) {
                                    filteredList.add(p);
                                }
                            }
                        }
                        else {
                            filteredList.add(p);
                        }
                }

                // Sorting the Value
                Collections.sort(filteredList, new Comparator<GoogleplaceModel>() {
                    @Override
                    public int compare(GoogleplaceModel c1, GoogleplaceModel c2) {
                        // Orders the kept places ascending by the numeric distances field,
                        // whichever flag selected them.
                        return Double.compare(c1.distances, c2.distances);
                    }
                });


                results.values = filteredList;
                results.count = filteredList.size();
            }

            return results;
        }

        @Override

        protected void publishResults(CharSequence constraint, FilterResults results) {


            // Now we have to inform the adapter about the new list filtered
            categoryItems = (List<GoogleplaceModel>) results.values;

            // Runs on the UI thread, so attached list views redraw from the new categoryItems.
            notifyDataSetChanged();

        }
    }
}
