/*
 * Holds one app-wide list of place results, created on the first getInstance call and refilled by
 * AddCategoryList, which copies the given elements into its own list rather than keeping the
 * caller's list.
 */
package cc.com.talrato.ItemListing;

import cc.com.talrato.ModelClass.GoogleplaceModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryListSingleTone {

    public List<GoogleplaceModel> googleplaceModelList = null;
    public static CategoryListSingleTone ourInstance;
    public static CategoryListSingleTone getInstance() {
        if(ourInstance == null){
            ourInstance = new CategoryListSingleTone();
        }
        return ourInstance;
    }

    private CategoryListSingleTone() {

    }

    /**
     * The first call creates the list and later calls empty it, so after passing 5 elements and
     * then 3, only the 3 remain. A null argument makes addAll throw NullPointerException and
     * leaves the list empty.
     */
    public void AddCategoryList(List<GoogleplaceModel> pgoogleplaceModelList){
        if(googleplaceModelList == null){
            googleplaceModelList = new ArrayList<>();
        }else{
            googleplaceModelList.clear();
        }
        googleplaceModelList.addAll(pgoogleplaceModelList);
    }
}
