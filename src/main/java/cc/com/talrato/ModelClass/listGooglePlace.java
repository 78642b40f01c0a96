/*
 * One page of place search JSON: the results, a status and a next-page token, which is null when
 * the reply has no such key.
 */
package cc.com.talrato.ModelClass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class listGooglePlace {

    @SerializedName("next_page_token")
    public String next_page_token;

    @SerializedName("results")
    public List<GoogleplaceModel> results;

    @SerializedName("status")
    public String status;

}
