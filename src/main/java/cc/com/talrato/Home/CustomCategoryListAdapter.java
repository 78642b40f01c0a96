/*
 * Backs a category list: each row is inflated from listview_categorycell, titled in the chosen or
 * device language, and given an image loaded by Picasso, while CategoryFilter narrows the rows by
 * English title. The constructors point categoryItems, cloneObjects and allCategoryModel at the
 * same list. The filter reads the latter two, and publishResults replaces only categoryItems, so
 * every search runs over the full list rather than the last result. setLanuageType must be called
 * before category rows are drawn, because getView reads lanuageType directly.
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

import cc.com.talrato.ModelClass.CategoryModel;
import cc.com.talrato.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomCategoryListAdapter extends BaseAdapter implements Filterable {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Rows currently shown; getCount, getItem and getView all read it, and publishResults replaces
     * it with each filter result.
     */
    private List<CategoryModel> categoryItems;
    /**
     * Source list for non-empty searches; it is never reassigned, so successive filters don't
     * compound.
     */
    private List<CategoryModel> cloneObjects;
    private CategoryFilter categoryFilter;
    public Context appContext;
    public AssetManager managr;
    public String lanuageType;
    /**
     * Chooses the row layout in getView: CategoryObjects gets a titled category cell with an
     * image, ItemObjects an item cell that is left unfilled.
     */
    private ObjectType objectType;
    public enum ObjectType {
        CategoryObjects,
        ItemObjects
    };

     List<CategoryModel> allCategoryModel = null;

    /**
     * appContext feeds Picasso and mangrTemps supplies the font asset; getView needs both for
     * CategoryObjects rows.
     */
    public CustomCategoryListAdapter(Activity activity, List<CategoryModel> categoryItems, Context appContext, AssetManager mangrTemps) {

        this.categoryItems = categoryItems;
        this.cloneObjects = categoryItems;
        this.activity = activity;
        this.objectType = ObjectType.CategoryObjects;
        this.allCategoryModel = categoryItems;
        this.appContext = appContext;
        this.managr = mangrTemps;
    }

    /**
     * Leaves appContext and managr unset; getView reads them only when drawing CategoryObjects
     * rows.
     */
    public CustomCategoryListAdapter(Activity activity, List<CategoryModel> categoryItems,ObjectType objType) {

        this.categoryItems = categoryItems;
        this.cloneObjects = categoryItems;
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
        // The inflater is fetched once on first use and kept for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            if (objectType.equals(ObjectType.CategoryObjects)) {

                // A recycled row is reused when given, and its title, color and image are all set
                // again below, so no stale data shows.
                if (convertView == null)
                    convertView = inflater.inflate(R.layout.listview_categorycell, null);

                TextView CategoryNameTxt = (TextView) convertView.findViewById(R.id.title);
                CategoryNameTxt.setTextColor(Color.BLACK);

                // The font is loaded from assets again on every call.
                Typeface type = Typeface.createFromAsset(managr,"fonts/Sansation_Light.ttf");
                CategoryNameTxt.setTextSize(15);
                CategoryNameTxt.setTypeface(type);
                CategoryModel m = categoryItems.get(position);

             // An explicit lanuageType of en, fr, sp or gm wins; otherwise the device locale
             // decides, with de mapped to titleGm and es to titleSp. For example, lanuageType "it"
             // on a German-locale device shows titleGm, and an unmatched locale leaves the title
             // empty.
             String title = "";
                if (lanuageType.equals("en")) {
                    title = m.titleEn;
                } else if (lanuageType.equals("fr")) {
                    title = m.titleFr;
                } else if (lanuageType.equals("sp")) {
                    title = m.titleSp;
                } else if (lanuageType.equals("gm")) {
                    title = m.titleGm;
                }
                else if (Locale.getDefault().getLanguage().equals("en"))
                {
                    title = m.titleEn;
                }
                else if (Locale.getDefault().getLanguage().equals("fr"))
                {
                    title = m.titleFr;
                }
                else if (Locale.getDefault().getLanguage().equals("de"))
                {
                    title = m.titleGm;
                }
                else if (Locale.getDefault().getLanguage().equals("es"))
                {
                    title = m.titleSp;
                }

                CategoryNameTxt.setText(title);
                ImageView imgView = (ImageView) convertView.findViewById(R.id.imageView);
                // Picasso loads the image asynchronously into the view, replacing whatever a
                // recycled row held.
                Picasso.with(appContext).load(m.imageLink).into(imgView);

            } else {
                // Item rows are only inflated here; no data is bound to them.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.listview_itemlistcell, null);
                }
            }

        return convertView;



    }

    @Override
    public Filter getFilter() {
        // One filter instance is created on first request and then reused.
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
                List<CategoryModel> filteredList = new ArrayList<CategoryModel>();

                // The match is a case-insensitive substring test on the English title only,
                // whatever language the rows display. For example, "caf" becomes "CAF" and matches
                // "Cafe" through "CAFE".
                for (CategoryModel p : cloneObjects) {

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
            categoryItems = (List<CategoryModel>) results.values;
            // Runs on the UI thread, so attached list views redraw from the new categoryItems.
            notifyDataSetChanged();

        }

    }
}
