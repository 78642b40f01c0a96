/*
 * Reply that lists address matches as placeNameResultModel entries, along with a status string.
 */
package cc.com.talrato.ModelClass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class placeNameModel {

    @SerializedName("status")
    public String status;

    @SerializedName("results")
    public List<placeNameResultModel>results;

}
