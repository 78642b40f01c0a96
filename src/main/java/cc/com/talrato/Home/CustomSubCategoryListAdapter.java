/*
 * Lists subcategories with a localized title and no image, and filters them by English title. The
 * constructors point categoryItems, ClonecategoryItems and allCategoryModel at one list. The
 * filter reads the latter two, and publishResults replaces only categoryItems, so each search
 * covers all subcategories. setLanuageType must be called before category rows are drawn, because
 * getView reads lanuageType with no fallback.
 */
package cc.com.talrato.Home;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import cc.com.talrato.ModelClass.SubCategoryModel;
import cc.com.talrato.R;

import java.util.ArrayList;
import java.util.List;

public class CustomSubCategoryListAdapter extends BaseAdapter implements Filterable {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Rows currently shown; getCount, getItem and getView read it, and each filter result replaces
     * it.
     */
    private List<SubCategoryModel> categoryItems;
    /**
     * Source list for non-empty searches; it is never reassigned, so each search starts from every
     * subcategory.
     */
    private List<SubCategoryModel> ClonecategoryItems;
    private CategoryFilter categoryFilter;
    public AssetManager managr;
    public String lanuageType;
    private ObjectType objectType;

    public enum ObjectType {
        CategoryObjects,
        ItemObjects
    }

    ;

    List<SubCategoryModel> allCategoryModel = null;

    /**
     * mangrTemps supplies the title font. The other constructor leaves managr unset, and only
     * CategoryObjects rows read it.
     */
    public CustomSubCategoryListAdapter(Activity activity, List<SubCategoryModel> categoryItems, AssetManager mangrTemps) {

        this.categoryItems = categoryItems;
        this.ClonecategoryItems = categoryItems;
        this.activity = activity;
        this.objectType = ObjectType.CategoryObjects;
        this.allCategoryModel = categoryItems;
        this.managr = mangrTemps;
    }

    public CustomSubCategoryListAdapter(Activity activity, List<SubCategoryModel> categoryItems, ObjectType objType) {

        this.categoryItems = categoryItems;
        this.ClonecategoryItems = categoryItems;
        this.activity = activity;
        this.objectType = objType;
        this.allCategoryModel = categoryItems;
    }

    public void setLanuageType(String langue)
    {
        this.lanuageType = langue;
    }

    @Override
    public int getCount() {
        return categoryItems.size();
    }

    @Override
    public Object getItem(int location) {
        return categoryItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the filter changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            // CategoryObjects rows reuse the category cell layout; ItemObjects rows get an item
            // cell with no data bound.
            if (objectType.equals(ObjectType.CategoryObjects)) {

                if (convertView == null)
                    convertView = inflater.inflate(R.layout.listview_categorycell, null);

                TextView CategoryNameTxt = (TextView) convertView.findViewById(R.id.title);

                // The font is loaded from assets again on every call.
                Typeface type = Typeface.createFromAsset(managr,"fonts/Sansation_Light.ttf");
                CategoryNameTxt.setTextSize(15);
                CategoryNameTxt.setTypeface(type);
                CategoryNameTxt.setTextColor(Color.BLACK);

                SubCategoryModel m = categoryItems.get(position);

               String title = "";

                ImageView imgView = (ImageView) convertView.findViewById(R.id.imageView);
                // The shared category layout has an image view, which is hidden here because these
                // rows show text only.
                imgView.setVisibility(View.GONE);


                // Only the codes en, fr, gm and sp pick a title, and there is no device-locale
                // fallback. Any other code, such as "de", leaves the title empty.
                if (lanuageType.equals("en")) {
                    title = m.titleEn;
                } else if (lanuageType.equals("fr")) {
                    title = m.titleFr;
                } else if (lanuageType.equals("gm")) {
                    title = m.titleGm;
                } else if (lanuageType.equals("sp")) {
                    title = m.titleSp;
                }

                CategoryNameTxt.setText(title);

            } else {
                if (convertView == null)
                    convertView = inflater.inflate(R.layout.listview_itemlistcell, null);
            }

        return convertView;



    }

    @Override
    public Filter getFilter() {
        if (categoryFilter == null)
            categoryFilter = new CategoryFilter();

        return categoryFilter;
    }

    private class CategoryFilter extends Filter {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {

            // Runs off the UI thread. A null or empty constraint restores the full list; anything
            // else builds a fresh list of matches.
            Filter.FilterResults results = new Filter.FilterResults();
            // We implement here the filter logic
            if (constraint == null || constraint.length() == 0) {
                // No filter implemented we return all the list
                results.values =  allCategoryModel;
                results.count = allCategoryModel.size();
            }
            else {
                // We perform filtering operation
                List<SubCategoryModel> filteredList = new ArrayList<SubCategoryModel>();

                for (SubCategoryModel p : ClonecategoryItems) {

                    // The match is a case-insensitive substring test on titleEn only. For example,
                    // "bar" becomes "BAR" and matches "Wine Bar" through "WINE BAR".
                    if (p.titleEn.toUpperCase().contains(constraint.toString().toUpperCase())) {

                        filteredList.add(p);
                    }
                }

                results.values = filteredList;
                results.count = filteredList.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Now we have to inform the adapter about the new list filtered
            categoryItems = (List<SubCategoryModel>) results.values;
            // Runs on the UI thread, so attached list views redraw from the new categoryItems.
            notifyDataSetChanged();

        }

    }
}
