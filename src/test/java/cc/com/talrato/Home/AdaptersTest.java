/*
 * Unit-tests the list adapters on a bare Activity: which language a category or subcategory row
 * shows, how their filters narrow and restore the list, that an "Empty" place row is disabled
 * while a recycled row is enabled again, and that location rows show each formatted address.
 * Filters publish their results asynchronously, so each filter call is followed by a wait on the
 * adapter's count or on a completion listener.
 */
package cc.com.talrato.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.com.talrato.ChangeLocation.customAdapterLoca;
import cc.com.talrato.ModelClass.CategoryModel;
import cc.com.talrato.ModelClass.GoogleplaceModel;
import cc.com.talrato.ModelClass.ReviewModel;
import cc.com.talrato.ModelClass.SubCategoryModel;
import cc.com.talrato.ModelClass.placeNameResultModel;
import cc.com.talrato.R;
import cc.com.talrato.StandIns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Inflates a fresh row, with no convertView and no parent, and reads its title text.
     */
    static String title(BaseAdapter adapter, int position) {
        return ((TextView) adapter.getView(position, null, null).findViewById(R.id.title)).getText().toString();
    }

    static CategoryModel category(String en, String fr, String sp, String gm) {
        CategoryModel category = new CategoryModel(null);
        category.titleEn = en;
        category.titleFr = fr;
        category.titleSp = sp;
        category.titleGm = gm;
        return category;
    }

    static SubCategoryModel subCategory(String en, String fr, String sp, String gm) {
        SubCategoryModel subCategory = new SubCategoryModel();
        subCategory.titleEn = en;
        subCategory.titleFr = fr;
        subCategory.titleSp = sp;
        subCategory.titleGm = gm;
        return subCategory;
    }

    @Test
    public void subCategoryRowsShowTheChosenLanguageAndFilterOnTheEnglishTitle() throws Exception {
        List<SubCategoryModel> subCategories = Arrays.asList(subCategory("Waterfowl", "Oiseaux d'eau", "Aves acuáticas", "Wasservögel"),
                subCategory("Zoos", "Zoos", "Zoológicos", "Tierparks"), subCategory("Waterfalls", "Cascades", "Cascadas", "Wasserfälle"));
        final CustomSubCategoryListAdapter adapter = new CustomSubCategoryListAdapter(activity, subCategories, activity.getAssets());
        // "gm" picks the titleGm field, so the German title is shown.
        adapter.setLanuageType("gm");
        assertEquals("Tierparks", title(adapter, 1));

        // Matching ignores case: "WAT" keeps Waterfowl and Waterfalls and drops Zoos.
        adapter.getFilter().filter("WAT");
        StandIns.waitUntil(() -> adapter.getCount() == 2);
        adapter.setLanuageType("fr");
        // Position 1 of the filtered list is now Waterfalls, shown in French after the language
        // switch.
        assertEquals("Cascades", title(adapter, 1));
        // "cascade" matches nothing although "Cascades" is on screen, because the filter matches
        // the English title whatever language is shown.
        adapter.getFilter().filter("cascade");
        StandIns.waitUntil(() -> adapter.getCount() == 0);
    }

    @Test
    public void categoryFilterNarrowsAndRestoresTheList() throws Exception {
        List<CategoryModel> categories = new ArrayList<>(Arrays.asList(category("Museums", "Musées", "Museos", "Museen"),
                category("Parks", "Parcs", "Parques", "Parks"), category("Cafés", "Cafés", "Cafeterías", "Cafés")));
        final CustomCategoryListAdapter adapter = new CustomCategoryListAdapter(activity, categories, activity, activity.getAssets());
        adapter.setLanuageType("en");
        adapter.getFilter().filter("par");
        StandIns.waitUntil(() -> adapter.getCount() == 1);
        assertEquals("Parks", title(adapter, 0));
        // An empty constraint brings back all three rows.
        adapter.getFilter().filter("");
        StandIns.waitUntil(() -> adapter.getCount() == 3);
    }

    @Test
    public void anEmptyFilterRestoresTheListWhicheverConstructorBuiltTheAdapter() throws Exception {
        // The ItemObjects constructors are checked separately, since the empty-filter restore must
        // hold whichever constructor built the adapter.
        final CustomCategoryListAdapter categories = new CustomCategoryListAdapter(activity, Arrays.asList(category("Museums", "", "", ""),
                category("Parks", "", "", "")), CustomCategoryListAdapter.ObjectType.ItemObjects);
        categories.getFilter().filter("par");
        StandIns.waitUntil(() -> categories.getCount() == 1);
        categories.getFilter().filter("");
        StandIns.waitUntil(() -> categories.getCount() == 2);

        final CustomSubCategoryListAdapter subCategories = new CustomSubCategoryListAdapter(activity, Arrays.asList(subCategory("Zoos", "", "", ""),
                subCategory("Waterfalls", "", "", "")), CustomSubCategoryListAdapter.ObjectType.ItemObjects);
        subCategories.getFilter().filter("zoo");
        StandIns.waitUntil(() -> subCategories.getCount() == 1);
        subCategories.getFilter().filter("");
        StandIns.waitUntil(() -> subCategories.getCount() == 2);

        final CustomReviewListAdapter reviews = new CustomReviewListAdapter(activity, Arrays.asList(new ReviewModel(), new ReviewModel()), activity);
        final boolean[] filtered = {false};
        // The empty filter leaves the count at two, so the test waits on the completion listener
        // rather than on a change of count.
        reviews.getFilter().filter("", count -> filtered[0] = true);
        StandIns.waitUntil(() -> filtered[0]);
        assertEquals(2, reviews.getCount());
    }

    @Test
    public void aRecycledEmptyRowIsEnabledAgainForAPlace() {
        GoogleplaceModel empty = new GoogleplaceModel();
        empty.name = "Empty";
        GoogleplaceModel louvre = new GoogleplaceModel();
        louvre.name = "Musée du Louvre";
        CustomGooglePlacelistAdapter adapter = new CustomGooglePlacelistAdapter(activity, Arrays.asList(empty, louvre), activity, activity.getAssets());
        // The "Empty" row is built disabled so it cannot be clicked.
        View row = adapter.getView(0, null, null);
        assertFalse(row.isEnabled());
        // Passing that row back as convertView for a real place must enable it again; otherwise
        // recycled rows would leave places unclickable.
        assertTrue(adapter.getView(1, row, null).isEnabled());
    }

    @Test
    public void categoryRowsTakeTheAppCodesFirstAndElseTheDeviceLocale() {
        CustomCategoryListAdapter adapter = new CustomCategoryListAdapter(activity,
                Arrays.asList(category("Museums", "Musées", "Museos", "Museen")), activity, activity.getAssets());
        // Each row holds an app code, a device locale and the expected title. The app codes en,
        // fr, gm and sp win over the locale. Other codes fall back to the locale's language, and a
        // locale with no title, such as Italian, gives an empty string.
        String[][] codesLocalesAndTitles = {{"en", "de", "Museums"}, {"fr", "de", "Musées"}, {"gm", "en", "Museen"},
                {"sp", "en", "Museos"}, {"de", "de", "Museen"}, {"es", "es", "Museos"}, {"es", "it", ""}};
        for (String[] row : codesLocalesAndTitles) {
            // Locale.setDefault changes the JVM-wide default, which the adapter consults for codes
            // it does not know.
            Locale.setDefault(new Locale(row[1]));
            adapter.setLanuageType(row[0]);
            // The assertion message names the code and locale of a failing row.
            assertEquals(row[0] + " " + row[1], row[2], title(adapter, 0));
        }
    }

    @Test
    public void locationRowsShowEachAddress() {
        placeNameResultModel paris = new placeNameResultModel();
        paris.formatAddress = "Paris, France";
        placeNameResultModel berlin = new placeNameResultModel();
        berlin.formatAddress = "Berlin, Germany";
        customAdapterLoca adapter = new customAdapterLoca(activity, Arrays.asList(paris, berlin), activity);
        assertEquals("Paris, France", title(adapter, 0));
        assertEquals("Berlin, Germany", title(adapter, 1));
    }
}
