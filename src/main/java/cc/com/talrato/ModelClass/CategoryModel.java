/*
 * Gson mapping for one category from the server's JSON. It holds five title variants keyed by
 * suffix, timestamps and flags as raw strings, and its subcategories. It is Serializable so it can
 * travel in a Bundle or Intent, and SubCategoryModel is Serializable too.
 */
package cc.com.talrato.ModelClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryModel implements Serializable {

    @SerializedName("id")
    public String id;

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

    @SerializedName("featured")
    public String featured;

    @SerializedName("slug")
    public String slug;

    @SerializedName("image")
    public String image;

    @SerializedName("google_place_type")
    public String googlePlaceType;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("updated_at")
    public String updatedAt;

    @SerializedName("image_link")
    public String imageLink;

    @SerializedName("sub_categories")
    public List<SubCategoryModel> subCategoriesList;


    /**
     * Because there is no no-argument constructor, Gson creates instances without running this one
     * and fills the fields from JSON. Code that calls it directly gets only the subcategory list,
     * with every other field null.
     */
    public CategoryModel(List<SubCategoryModel> data){
        this.subCategoriesList = data;
    }

    public List<SubCategoryModel> getSubCategoriesList(){
        return subCategoriesList;
    }
}
