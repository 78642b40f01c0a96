/*
 * Tests HomeActivity under Robolectric, with StandIns.start preparing each test. Covered are
 * categories in the stored language, the offline alert, closing the loading dialog when a request
 * fails, and the intents opened by search and by a category tap. It also covers the language
 * dialog before and after a rotation, the up item, deep links, app indexing, the banner and the
 * lifecycle of the language receiver.
 */
package cc.com.talrato.Home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import cc.com.talrato.ChangeLocation.changelocations;
import cc.com.talrato.ItemListing.ItemListingActivity;
import cc.com.talrato.R;
import cc.com.talrato.StandIns;
import cc.com.talrato.WebHelper.Constants;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Preferences read through the application context are the ones the activity writes, since the
     * name and the mode match.
     */
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    /** HomeActivity once the backend's categories are shown. */
    static HomeActivity loadedHome() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.CategoryListView);
        // The category list has rows once the backend's response has been shown.
        StandIns.waitUntil(() -> list.getAdapter().getCount() > 0);
        return activity;
    }

    static String[] titles(HomeActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.CategoryListView);
        String[] titles = new String[list.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString();
        }
        return titles;
    }

    Intent tapCategory(HomeActivity activity, int position) {
        // Returns the intent of the activity the tap started, or null if it started none.
        shadowOf((ListView) activity.findViewById(R.id.CategoryListView)).performItemClick(position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    @Config(qualifiers = "fr")
    public void listsFeaturedCategoriesInStoredLanguage() throws Exception {
        HomeActivity activity = loadedHome();
        // With a French device locale and no stored language, the first launch stores "fr".
        assertEquals("fr", activity.getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE).getString("Language", ""));
        assertArrayEquals(new String[]{"Restaurants", "Musées", "Parcs", "Cafés"}, titles(activity));
    }

    @Test
    public void showsTheAlertWithoutNetwork() {
        // With no active network, HomeActivity shows its connectivity alert instead of loading.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(context.getString(R.string.internetConnectitvity),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aRejectedOrRefusedCategoryRequestClosesTheLoadingDialog() throws Exception {
        // The two URLs give a rejected request and a refused connection. backendBaseURL is set
        // before each build because RetrofitClient reads it when it is constructed.
        for (String url : new String[]{Constants.backendBaseURL + "missing/", StandIns.refusingURL()}) {
            Constants.backendBaseURL = url;
            final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // In both cases the loading dialog must close, or the screen would stay blocked behind
            // it.
            StandIns.waitUntil(() -> !activity.mDialog.isShowing());
        }
    }

    @Test
    public void searchOpensTheListingAsASearch() throws Exception {
        HomeActivity activity = loadedHome();
        // Passing true submits the query, which launches the listing at once.
        activity.searchView.setQuery("louvre", true);
        Intent listing = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemListingActivity.class.getName(), listing.getComponent().getClassName());
        assertEquals("louvre", listing.getStringExtra("subCategoryName"));
        // A search sends "Empty" as its keyword; ItemListingActivity titles a search by its query
        // instead.
        assertEquals("Empty", listing.getStringExtra("searchKeywordds"));
        assertEquals("true", listing.getStringExtra("isSearchType"));
    }

    @Test
    @Config(qualifiers = "fr")
    public void tappingACategoryOpensTheListingOfItsPlaceType() throws Exception {
        // No interstitial is ever loaded on the ads stand-in: the tap navigates all the same.
        Intent listing = tapCategory(loadedHome(), 1);
        assertEquals(ItemListingActivity.class.getName(), listing.getComponent().getClassName());
        // The second category's place type, "museum", becomes the nearby-search type in the
        // listing.
        assertEquals("museum", listing.getStringExtra("subCategoryName"));
        // searchKeywordds carries the title in the screen's language, here French.
        assertEquals("Musées", listing.getStringExtra("searchKeywordds"));
        assertEquals("false", listing.getStringExtra("isSearchType"));
    }

    @Test
    public void appCodesAndLocaleCodesPickTheSameTitleOnTap() throws Exception {
        HomeActivity activity = loadedHome();
        // An app code and the matching locale code must give the same title; "ch", known to
        // neither, gives an empty one.
        String[][] codesAndTitles = {{"gm", "Museen"}, {"de", "Museen"}, {"sp", "Museos"}, {"es", "Museos"}, {"ch", ""}};
        for (String[] codeAndTitle : codesAndTitles) {
            activity.changeLanaguageToOTher(codeAndTitle[0]);
            assertEquals(codeAndTitle[0], codeAndTitle[1], tapCategory(activity, 1).getStringExtra("searchKeywordds"));
        }
    }

    /**
     * Opens the language dialog from the toolbar menu. Idling lets the dialog fragment appear, and
     * after the tap it lets the change apply.
     */
    void pickLanguage(HomeActivity activity, int row) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.languageSelection, 0);
        ShadowLooper.idleMainLooper();
        shadowOf((ListView) activity.menuFragment.getDialog().findViewById(R.id.list)).performItemClick(row);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void languageDialogSwitchesTheScreenToThePickedLanguage() throws Exception {
        HomeActivity activity = loadedHome();
        // Row 1 is French and row 3 is German, as the codes stored below show.
        pickLanguage(activity, 1);
        assertEquals("fr", activity.getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE).getString("Language", ""));
        assertEquals("Catégories", activity.getSupportActionBar().getTitle());
        assertEquals("Rechercher des lieux", activity.searchView.getQueryHint());
        // The menu icon switches to the picked language's flag resource.
        assertEquals(R.mipmap.french, shadowOf(activity.menu.findItem(R.id.languageSelection).getIcon()).getCreatedFromResId());
        assertEquals("Musées", titles(activity)[1]);

        pickLanguage(activity, 3);
        assertEquals("gm", activity.getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE).getString("Language", ""));
        assertEquals("Kategorien", activity.getSupportActionBar().getTitle());
        assertEquals("Orte suchen", activity.searchView.getQueryHint());
        assertEquals(R.mipmap.german, shadowOf(activity.menu.findItem(R.id.languageSelection).getIcon()).getCreatedFromResId());
        assertEquals("Museen", titles(activity)[1]);
    }

    @Test
    public void languageDialogStillSwitchesTheLanguageAfterARotation() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ((Toolbar) controller.get().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.languageSelection, 0);
        ShadowLooper.idleMainLooper();
        // recreate destroys and rebuilds the activity. The dialog comes back under its tag
        // "dialog", and its pick must still reach the new instance.
        controller.recreate();
        MenuFragment dialog = (MenuFragment) controller.get().getSupportFragmentManager().findFragmentByTag("dialog");
        shadowOf((ListView) dialog.getDialog().findViewById(R.id.list)).performItemClick(2);
        ShadowLooper.idleMainLooper();
        // Read through the application context because the controller now holds a new activity.
        assertEquals("sp", context.getSharedPreferences("LocalKKUserDefault", Context.MODE_PRIVATE).getString("Language", ""));
    }

    @Test
    public void upButtonOpensChangeLocation() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(changelocations.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deepLinkResolvesToHomeAndReachesOnNewIntent() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/items/42"));
        // The deep link must resolve to HomeActivity through its intent filter, and the launch
        // logs the last path segment under the "path -> " tag.
        assertEquals(HomeActivity.class.getName(), context.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Robolectric.buildActivity(HomeActivity.class, view).setup();
        assertEquals("42", ShadowLog.getLogsForTag("path -> ").get(0).msg);
    }

    @Test
    public void indexesTheScreenWhileStartedAndLoadsTheBanner() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // startedAction is set while the screen is started and cleared once it stops.
        Action action = AppIndex.AppIndexApi.startedAction;
        assertEquals(Action.TYPE_VIEW, action.type);
        assertEquals("http://app.example", action.object.url.toString());
        // A non-null loadedRequest shows the banner requested an ad during setup.
        assertNotNull(((AdView) controller.get().findViewById(R.id.admobs)).loadedRequest);
        controller.stop();
        assertNull(AppIndex.AppIndexApi.startedAction);
    }

    @Test
    public void destroyingTheScreenUnregistersItsLanguageReceiver() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        Intent language = new Intent("com.youpkgname.getLanguage");
        // Exactly one receiver listens for the language broadcast while the screen lives, and none
        // does after destroy.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(language).size());
        controller.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(language).isEmpty());
    }
}
