/*
 * Shows a list of reviews under a toolbar whose up button closes the screen. It reads the reviews
 * from ItemListingSingleton, so a caller must store them there with setReviewListItems before
 * starting this activity; otherwise the screen shows the singleton's initial empty list. The
 * back-arrow image depends on the "Language" value in the app's private preferences.
 */
package cc.com.talrato.ReviewActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import cc.com.talrato.Home.CustomReviewListAdapter;
import cc.com.talrato.ItemListing.ItemListingSingleton;
import cc.com.talrato.ModelClass.ReviewModel;
import cc.com.talrato.R;

import java.util.ArrayList;
import java.util.List;

public class ReviewActivity extends AppCompatActivity {

    /**
     * onCreate replaces this with the singleton's list, so the initial empty list is discarded
     * there.
     */
    private List<ReviewModel> reviewListItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(getString(R.string.ReviewTitle));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // A missing key gives "", and any code other than en, fr, gm or sp (for example "ch")
        // matches no branch, so the toolbar keeps its default up indicator.
        SharedPreferences pref = this.getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE);
        String curentlanguage = pref.getString("Language", "").toString();
        if (curentlanguage.equals("en")) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.backbutton3x);
        } else if (curentlanguage.equals("fr")) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.backbuttonfr);
        } else if (curentlanguage.equals("gm")) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.backbuttongr);
        } else if (curentlanguage.equals("sp")) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.backbuttonsp);
        }

        // Shows whatever setReviewListItems last stored. The adapter gets that same list object.
        ItemListingSingleton singl = ItemListingSingleton.getInstance();
        reviewListItems = singl.getReviewListItems();


        getSupportActionBar().setTitle(getString(R.string.ReviewTitle));
        // The adapter receives this activity, the review list and the application context as
        // separate arguments.
        CustomReviewListAdapter reviewListAdapter = new CustomReviewListAdapter(this, reviewListItems, getApplicationContext());
        ListView listView = (ListView) findViewById(R.id.reviewListView);
        listView.setAdapter(reviewListAdapter);
        reviewListAdapter.notifyDataSetChanged();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the toolbar's up button enabled above. finish closes this
            // screen and returns to whatever started it, and returning true marks the event as
            // handled, while other items go to the superclass.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
