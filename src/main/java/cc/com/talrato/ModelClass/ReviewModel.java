/*
 * Gson mapping for one review: author name, photo and profile links, an int rating and the review
 * text. A missing rating reads as 0.
 */
package cc.com.talrato.ModelClass;

import com.google.gson.annotations.SerializedName;

public class ReviewModel {

    @SerializedName("author_name")
    public String authorName;

    @SerializedName("profile_photo_url")
    public String photoURL;


    @SerializedName("author_url")
    public String authorURL;

    @SerializedName("rating")
    public int rate;

    @SerializedName("text")
    public String text;


}
