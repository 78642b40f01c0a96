/*
 * Gson mapping for one subcategory, kept Serializable so it can travel inside a serialized
 * CategoryModel. The five title variants, place type, status and deletion flags and both
 * timestamps all stay as raw strings. Nothing here parses or checks them, and missing keys leave
 * them null.
 */
package cc.com.talrato.ModelClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubCategoryModel implements Serializable{

    @SerializedName("id")
    public String id;

    @SerializedName("category_id")
    public String categoryId;

    @SerializedName("title_en")
    public String titleEn;

    @SerializedName("title_sp")
    public String titleSp;

    @SerializedName("title_fr")
    public String titleFr;

    @SerializedName("title_ch")
    public String titleCh;

    @SerializedName("title_gm")
    public String titleGm;

    @SerializedName("google_place_type")
    public String googlePlaceType;

    @SerializedName("status")
    public String status;

    @SerializedName("is_deleted")
    public String isDeleted;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("updated_at")
    public String updatedAt;
}
