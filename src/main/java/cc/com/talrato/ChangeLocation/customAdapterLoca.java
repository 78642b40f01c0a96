/*
 * Adapter for the place search list: each row shows a result's formatAddress in the title view of
 * the listview_addother_pin layout. It keeps the caller's list by reference in both categoryItems
 * and allCategoryModel, so when the caller changes that list and calls notifyDataSetChanged, the
 * rows follow. A lazily created filter is also exposed.
 */
package cc.com.talrato.ChangeLocation;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cc.com.talrato.ModelClass.CategoryModel;
import cc.com.talrato.ModelClass.placeNameResultModel;
import cc.com.talrato.R;

import java.util.ArrayList;
import java.util.List;

public class customAdapterLoca extends BaseAdapter implements Filterable {
    public Context appContext;
    public String lanuageType;
    /**
     * Same list as categoryItems after construction; the filter hands it back for an empty
     * constraint.
     */
    List<placeNameResultModel> allCategoryModel = null;
    private List<placeNameResultModel> categoryItems;
    private Activity activity;
    private ObjectType objectType;
    //Filter
    private CategoryFilter categoryFilter;
    private LayoutInflater inflater;

    /**
     * Sets objectType to CategoryObjects; the other constructor lets the caller choose it.
     */
    public customAdapterLoca(Activity activity, List<placeNameResultModel> categoryItems, Context appContext)
    {
        this.categoryItems = categoryItems;
        this.activity = activity;
        this.objectType = ObjectType.CategoryObjects;
        this.allCategoryModel = categoryItems;
        this.appContext = appContext;
    }
    /**
     * This constructor leaves appContext null.
     */
    public customAdapterLoca(Activity activity, List<placeNameResultModel> categoryItems, ObjectType objType)
    {
        this.categoryItems = categoryItems;
        this.activity = activity;
        this.objectType = objType;
        this.allCategoryModel = categoryItems;
    }

    @Override
    public int getCount() {
        // Read live from the shared list, so the count changes as soon as the caller refills it.
        return categoryItems.size();
    }

    @Override
    public Object getItem(int i) {
        return categoryItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflater is fetched from the activity on first use and then cached.
        if (inflater ==null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // A recycled row is reused, and its title is always overwritten below, so it never shows
        // the previous row's address.
        if (view == null) {
            view = inflater.inflate(R.layout.listview_addother_pin,null);
        }
        TextView CategoryNameTxt=(TextView)view.findViewById(R.id.title);
        placeNameResultModel modle = categoryItems.get(i);
        CategoryNameTxt.setText(modle.formatAddress);
        return view;
    }

    @Override
    public Filter getFilter() {
        // One filter instance is created on demand and reused by later calls.
        if (categoryFilter ==null)
        {
            categoryFilter = new CategoryFilter();
        }
        return categoryFilter;
    }

    public enum ObjectType{
        CategoryObjects,ItemObjects
    }

    private class CategoryFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty constraint returns the full list with its size; any other constraint
            // returns an empty list with count 0.
            if(constraint==null || constraint.length()==0){
                filterResults.values = allCategoryModel;
                filterResults.count = allCategoryModel.size();
            }
            else {
                List<CategoryModel> searchResult = new ArrayList<>();
                filterResults.values = searchResult;
                filterResults.count = searchResult.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

        }
    }
}
