package cc.com.talrato.ItemListing;

import android.content.Context;
import android.content.SharedPreferences;

import cc.com.talrato.ModelClass.GoogleplaceModel;
import cc.com.talrato.ModelClass.ReviewModel;

import java.util.ArrayList;
import java.util.List;

public class ItemListingSingleton {
    /**
     * Created when the class loads, so getInstance normally returns this object without creating
     * one.
     */
    private   static ItemListingSingleton ourInstance = new ItemListingSingleton();

    private ArrayList<Object> itemListDataSource = new ArrayList<>();
    List<GoogleplaceModel>googleMapsObject = new ArrayList<>();
    public List<ReviewModel> categoryListItems = new ArrayList<>();

    public String latitudess = "";
    public String longitudes = "";

    public SharedPreferences pref;
    public Context contxts;
    public ItemListingActivity sintlActiyt;

    private ItemListingSingleton() {

    }

    public void setSintlActiyt(ItemListingActivity tempAct){
        sintlActiyt = tempAct;
    }

    public ItemListingActivity getSintlActiyt(){
        return sintlActiyt;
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

    public void setPref(SharedPreferences kte){
        pref = kte;
    }

    public SharedPreferences getPref(){
        return pref;
    }

    public void setContxts(Context tempConxtxt){
        contxts = tempConxtxt;
    }

    public Context getContxts(){
        return contxts;
    }

    /**
     * The new list is stored as-is, without copying; the old one is left to whoever holds it.
     */
    public void setItemListDataSource(List<GoogleplaceModel> retmp){
        googleMapsObject = retmp;
    }

    public List<GoogleplaceModel> getItemListDataSource(){
        return googleMapsObject;
    }

    /**
     * Same as setItemListDataSource. ReviewActivity keeps the list it read, which a later call
     * here leaves as it is.
     */
    public void setCategoryListItems(List<ReviewModel> retmp){
        categoryListItems = retmp;
    }

    public List<ReviewModel> getCategoryListItems(){
        return categoryListItems;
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

    /**
     * Stores the caller's list itself; changes made through either reference show in both.
     */
    public void setArrayList(ArrayList<Object> itemList){
        itemListDataSource = itemList;
    }


}
