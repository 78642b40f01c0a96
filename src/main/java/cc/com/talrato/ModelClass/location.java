/*
 * Latitude and longitude are stored as float, so near 48 degrees neighbouring values are about
 * 0.0000038 apart.
 */
package cc.com.talrato.ModelClass;

import com.google.gson.annotations.SerializedName;

public class location {
    @SerializedName("lat")
    public float lat;

    @SerializedName("lng")
    public float lng;


}
