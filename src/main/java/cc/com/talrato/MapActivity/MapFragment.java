/*
 * Draws the rows that showPlaces last stored in CategoryListSingleTone on a Google map once the
 * fragment's activity exists. Real places become markers titled by their names. The "Empty" row
 * instead moves the camera to the listing's own location at zoom 13.
 */
package cc.com.talrato.MapActivity;

import android.os.Bundle;

import cc.com.talrato.ItemListing.CategoryListSingleTone;
import cc.com.talrato.ModelClass.GoogleplaceModel;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

/**
 * Map of the places that the listing last loaded into CategoryListSingleTone, one marker each.
 */
public class MapFragment extends SupportMapFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        GoogleMap googleMap = getMap();
        List<GoogleplaceModel> places = CategoryListSingleTone.getInstance().googleplaceModelList;
        // With no stored list the map is left as it is.
        if (places == null) {
            return;
        }
        for (GoogleplaceModel place : places) {
            LatLng position = new LatLng(place.geolocation.location.lat, place.geolocation.location.lng);
            // The "Empty" row sits at the listing's own location; it marks no place.
            if (place.name.equals("Empty")) {
                // The move is animated, and zoom 13 is fixed whatever radius was searched.
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition.Builder().target(position).zoom(13).build()));
            } else {
                googleMap.addMarker(new MarkerOptions().position(position).title(place.name));
            }
        }
    }
}
