/*
 * Displays review rows, each built from listview_review_cell and showing the author name, the
 * review text and the author photo. getView reads categoryItems, which starts as the list given to
 * the constructor. CategoryFilter fills its results only for an empty constraint, restoring that
 * original list, and publishResults installs whatever the results hold before redrawing.
 */
package cc.com.talrato.Home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import cc.com.talrato.ModelClass.ReviewModel;
import cc.com.talrato.R;

import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomReviewListAdapter extends BaseAdapter implements Filterable {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Rows currently shown; publishResults replaces this list.
     */
    private List<ReviewModel> categoryItems;
    private CategoryFilter categoryFilter;
    private ObjectType objectType;
    public Context contxt;

    public enum ObjectType {
        CategoryObjects,
        ItemObjects
    }

    ;

    List<ReviewModel> allCategoryModel = null;

    public CustomReviewListAdapter(Activity activity, List<ReviewModel> categoryItems,Context contxtIs) {

        this.categoryItems = categoryItems;
        this.allCategoryModel = categoryItems;
        this.activity = activity;
        this.contxt = contxtIs;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);



            // A recycled row is refilled below with text and an image, so nothing carries over
            // from a previous review.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.listview_review_cell, null);



            TextView txtAuthoName = (TextView) convertView.findViewById(R.id.title);
            TextView textRates = (TextView) convertView.findViewById(R.id.textRate);


            ImageView authorImageView = (ImageView) convertView.findViewById(R.id.imageView);

            ReviewModel m = categoryItems.get(position);

            txtAuthoName.setText(m.authorName);
            textRates.setText(m.text);


            try {

                String imageURL = "http://"+m.photoURL;

                Picasso.with(contxt).load(imageURL).into(authorImageView);


            } catch (Exception e) {

                // Any exception while building the URL or starting the load shows the bundled
                // imagenotfound image instead.
                Bitmap bmlocalFile = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.imagenotfound);
                authorImageView.setImageBitmap(bmlocalFile);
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

            // Runs off the UI thread; only a null or empty constraint fills the results, with the
            // full list and its size.
            Filter.FilterResults results = new Filter.FilterResults();
            // We implement here the filter logic
            if (constraint == null || constraint.length() == 0) {
                // No filter implemented we return all the list
                results.values = allCategoryModel;
                results.count = allCategoryModel.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Now we have to inform the adapter about the new list filtered
            categoryItems = (List<ReviewModel>) results.values;
            // Runs on the UI thread, so attached list views redraw from the new categoryItems.
            notifyDataSetChanged();

        }
    }
}
