/*
 * Checks that ReviewActivity lists the reviews it finds in ItemListingSingleton. The test fills
 * the singleton with two reviews before building the activity, then reads the adapter's count and
 * renders the second row to check its author and text.
 */
package cc.com.talrato.ReviewActivity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.com.talrato.ItemListing.ItemListingSingleton;
import cc.com.talrato.ModelClass.ReviewModel;
import cc.com.talrato.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReviewActivityTest {

    @Test
    public void listsEachReviewHandedOverByTheSingleton() {
        List<ReviewModel> reviews = new ArrayList<>();
        for (String[] authorAndText : new String[][]{{"Claire Martin", "Huge collection."}, {"Tom Baker", "Crowded."}}) {
            ReviewModel review = new ReviewModel();
            review.authorName = authorAndText[0];
            review.text = authorAndText[1];
            // Each review gets a photo path derived from its author's name; no image is asserted.
            review.photoURL = "example.org/photos/" + authorAndText[0].hashCode() + ".png";
            reviews.add(review);
        }
        // The list must be in the singleton before the activity is built, because it is read
        // during setup.
        ItemListingSingleton.getInstance().setReviewListItems(reviews);

        ReviewActivity activity = Robolectric.buildActivity(ReviewActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.reviewListView);
        assertEquals(2, list.getAdapter().getCount());
        // Passing a null convertView makes the adapter inflate a fresh row for position 1.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Tom Baker", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Crowded.", ((TextView) row.findViewById(R.id.textRate)).getText().toString());
    }
}
