/*
 * One photo entry: a photo_reference string plus integer height and width, which read as 0 when
 * their keys are missing.
 */
package cc.com.talrato.ModelClass;

import com.google.gson.annotations.SerializedName;

public class placePhotoModel {

    @SerializedName("photo_reference")
    public String photo_reference;

    @SerializedName("height")
    public int height;

    @SerializedName("width")
    public int width;


}
