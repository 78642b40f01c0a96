/*
 * Gson mapping for a place's detail result: phone, website, addresses, ids, geometry and reviews.
 * Its status sits inside the result, separate from the status in getMapDetailResultModel.
 */
package cc.com.talrato.ModelClass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class placeDetailModel {

    @SerializedName("formatted_phone_number")
    public String formatPhoneNo;

    @SerializedName("website")
    public String website;

    @SerializedName("reference")
    public String detailReference;

    @SerializedName("status")
    public String googlePlaceDetailStatus;

    @SerializedName("vicinity")
    public String vicninity;

    @SerializedName("id")
    public String ids;

    @SerializedName("formatted_address")
    public String formatAddress;

    @SerializedName("geometry")
    public geometry geolocation;

    /**
     * Inside this class, the name ReviewModel in an expression means this field, because Java
     * prefers a variable over a type with the same name.
     */
    @SerializedName("reviews")
    public List<ReviewModel> ReviewModel;

    @SerializedName("place_id")
    public String currentPlaceId;

}
