/*
 * Top level of a place detail reply: the result object and a status string, each null if its key
 * is missing.
 */
package cc.com.talrato.ModelClass;

import com.google.gson.annotations.SerializedName;

public class getMapDetailResultModel {

    @SerializedName("result")
    public placeDetailModel results;

    @SerializedName("status")
    public String status;

}
