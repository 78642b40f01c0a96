/*
 * Holds open_now; a missing key reads as false, the same as closed.
 */
package cc.com.talrato.ModelClass;

import com.google.gson.annotations.SerializedName;

public class openHours {

    @SerializedName("open_now")
    public boolean isOpenNow;

}
