/*
 * Gson mapping for one place result, with nested geometry, photos and opening hours. Keys missing
 * from the JSON leave fields at Java defaults: null for objects and 0 for numbers.
 */
package cc.com.talrato.ModelClass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoogleplaceModel {

    @SerializedName("vicinity")
    public String Vicinity;

    @SerializedName("place_id")
    public String PlaceId;

    @SerializedName("reference")
    public String Refreence;

    /**
     * Filled from the keys distanceIs and distanceIsDboub when present; otherwise they are null
     * and 0.0, and code can still set them after parsing.
     */
    @SerializedName("distanceIs")
    public String distanceStr;

    @SerializedName("distanceIsDboub")
    public double distances;

    @SerializedName("geometry")
    public geometry geolocation;

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("formatted_address")
    public String formatAddress;

    @SerializedName("photos")
    public List<placePhotoModel>placeObject;

    @SerializedName("opening_hours")
    public openHours openHur;

    /**
     * A missing rating reads as 0, the same as a real rating of 0.
     */
    @SerializedName("rating")
    public float rating;

    @SerializedName("types")
    public List<String> typeArray;

}
