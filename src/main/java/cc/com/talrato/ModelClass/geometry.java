/*
 * Wraps the nested location object of a JSON geometry block.
 */
package cc.com.talrato.ModelClass;

import com.google.gson.annotations.SerializedName;

public class geometry {

    @SerializedName("location")
    public location location;
}
