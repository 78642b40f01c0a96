/*
 * One address match: its formatted address and a geometry whose location holds the coordinates.
 */
package cc.com.talrato.ModelClass;

import com.google.gson.annotations.SerializedName;

public class placeNameResultModel {

    @SerializedName("formatted_address")
    public String formatAddress;

    @SerializedName("geometry")
    public geometry geolocation;
}
