/*
 * Gson envelope for a server reply: a status string, an error string, and either a category list
 * under "response" or a place list under "results". Each of these is null when its key is missing.
 */
package cc.com.talrato.ModelClass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseModel {

    @SerializedName("code_status")
    public  String status;

    @SerializedName("error")
    public  String error;

    @SerializedName("response")
    public List<CategoryModel> categoryList;

    @SerializedName("results")
    public List<GoogleplaceModel> googleObjectModel;


}
