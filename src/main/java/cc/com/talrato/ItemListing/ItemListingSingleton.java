/*
 * Keeps state that several screens share in one instance created when the class loads: place
 * results, reviews, the current coordinates as strings, a SharedPreferences, a Context and the
 * listing activity. Setters store references without copying, so a screen that already read a list
 * keeps that object while a later setter puts another in its place. A caller that reads a value
 * before anyone has set it gets the initial empty list, an empty string or null.
 */
package cc.com.talrato.ItemListing;

import android.content.Context;
import android.content.SharedPreferences;

import cc.com.talrato.ModelClass.GoogleplaceModel;
import cc.com.talrato.ModelClass.ReviewModel;

import java.util.ArrayList;
import java.util.List;

public class ItemListingSingleton {
    /**
     * Created when the class loads, so getInstance returns this object without taking its null
     * branch.
     */
    private   static ItemListingSingleton ourInstance = new ItemListingSingleton();

    /**
     * Reached only through getArrayList and setArrayList, not through the similarly named
     * getItemListDataSource.
     */
    private ArrayList<Object> itemListDataSource = new ArrayList<>();
    /**
     * Package-private, and it is the place list that setItemListDataSource and
     * getItemListDataSource actually work on.
     */
    List<GoogleplaceModel>googleMapsObject = new ArrayList<>();
    public List<ReviewModel> reviewListItems = new ArrayList<>();

    /**
     * Both coordinates are empty strings until their setters run, and no parsing or range check
     * happens here.
     */
    public String latitudess = "";
    public String longitudes = "";

    /**
     * These three references start as null and are filled only by their own setters.
     */
    public SharedPreferences pref;
    public Context contxts;
    public ItemListingActivity listingActivity;

    private ItemListingSingleton() {

    }

    public void setListingActivity(ItemListingActivity activity){
        listingActivity = activity;
    }

    public ItemListingActivity getListingActivity(){
        return listingActivity;
    }

    public void setLatitudess(String lati){
        latitudess = lati;
    }

    public void setLongitudes(String longs){
        longitudes = longs;
    }

    public String getLatitudess(){
        return latitudess;
    }

    public String getLongitudes(){
        return longitudes;
    }

    public void setPref(SharedPreferences preferences){
        pref = preferences;
    }

    public SharedPreferences getPref(){
        return pref;
    }

    public void setContxts(Context context){
        contxts = context;
    }

    public Context getContxts(){
        return contxts;
    }

    /**
     * The new list is stored as-is, without copying; the old one is left to whoever holds it.
     */
    public void setItemListDataSource(List<GoogleplaceModel> places){
        googleMapsObject = places;
    }

    public List<GoogleplaceModel> getItemListDataSource(){
        return googleMapsObject;
    }

    /**
     * Same as setItemListDataSource. ReviewActivity keeps the list it read, which a later call
     * here leaves as it is.
     */
    public void setReviewListItems(List<ReviewModel> reviews){
        reviewListItems = reviews;
    }

    public List<ReviewModel> getReviewListItems(){
        return reviewListItems;
    }

    public static ItemListingSingleton getInstance() {
        if(ourInstance == null){
            ourInstance = new ItemListingSingleton();
        }
        return ourInstance;
    }

    public ArrayList<Object> getArrayList(){
        return itemListDataSource;
    }

    public void setArrayList(ArrayList<Object> itemList){
        itemListDataSource = itemList;
    }


}
