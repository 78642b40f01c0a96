/*
 * Shows a borderless dialog listing labels and, when a row is tapped, broadcasts the code at the
 * same index. The host first calls setRaius or setRecords with parallel arrays of labels and
 * codes, which also picks the mode stored in isUserTapOnRadius as "true" or "false". onCreateView
 * inflates the list, onActivityCreated binds the labels to it, and onItemClick closes the dialog
 * and sends one of two broadcast actions depending on the mode. Labels, codes and mode survive
 * re-creation through the saved instance state.
 */
package cc.com.talrato.Home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cc.com.talrato.ItemListing.ItemListingActivity;
import cc.com.talrato.R;

public class MenuFragment extends DialogFragment  implements
        AdapterView.OnItemClickListener {

    String[] arrayCountry;
    /**
     * Parallel to arrayCountry: the label at index i is sent as the code at index i, so this array
     * must be at least as long as the label array.
     */
    String[] arrayLanguageCodes;
    /**
     * Holds the text "true" for the radius mode and "false" for the language mode; onItemClick
     * compares it with equals("true").
     */
    String isUserTapOnRadius;
    ListView mylist;
    int countryCount;
    ProgressDialog mDialog;
    Activity activity;


    public MenuFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A fragment rebuilt after a rotation comes through the empty constructor, so the names,
        // codes and mode that a setter gave come back from the saved state.
        if (savedInstanceState != null) {
            arrayCountry = savedInstanceState.getStringArray("arrayCountry");
            arrayLanguageCodes = savedInstanceState.getStringArray("arrayLanguageCodes");
            isUserTapOnRadius = savedInstanceState.getString("isUserTapOnRadius");
        }
        View v = inflater.inflate(R.layout.list_fragment, null, false);

        mylist = (ListView) v.findViewById(R.id.list);
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage("Loading Data ....");
        countryCount = 0;
        // requestFeature only works before the dialog's content is set, which DialogFragment does
        // after onCreateView returns, so the title bar has to be removed here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return v;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArray("arrayCountry", arrayCountry);
        outState.putStringArray("arrayLanguageCodes", arrayLanguageCodes);
        outState.putString("isUserTapOnRadius", isUserTapOnRadius);
    }

    public void setUserTapOnRadius(String userTaps) {
        isUserTapOnRadius = userTaps;
    }

    /**
     * Selects radius mode; the cast throws ClassCastException if the hosting activity is not an
     * ItemListingActivity.
     */
    public void setRaius(String[] array, String[] contryCodes) {
        activity = (ItemListingActivity) getActivity();
        isUserTapOnRadius = "true";
        arrayCountry = array;
        arrayLanguageCodes = contryCodes;
    }

    /**
     * Selects language mode; the cast requires a HomeActivity host in the same way.
     */
    public void setRecords(String[] array, String[] contryCodes) {
        activity = (HomeActivity) getActivity();
        arrayCountry = array;
        isUserTapOnRadius = "false";
        arrayLanguageCodes = contryCodes;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is built from arrayCountry, so setRaius or setRecords has to be called
        // before this runs; a rebuilt fragment has it back from its saved state.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getActivity(), android.R.layout.simple_list_item_1,
                arrayCountry);
        mylist.setAdapter(adapter);
        mylist.setOnItemClickListener(this);

    }

    public int getArrayListCount() {
        return countryCount;

    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

        // The dialog is closed on every tap, whichever broadcast follows.
        dismiss();
        // In radius mode a tap on row 2 sends arrayLanguageCodes[2] under the extra "setRadius";
        // in the other mode the same code goes out under "curentLanguage" with a different action.
        // Both are sent through the application context.
        if (isUserTapOnRadius.toString().equals("true")) {
            String codesValue = arrayLanguageCodes[position];
            Intent intent = new Intent("com.youpkgname.setRaduis");
            intent.putExtra("setRadius", codesValue);
            getActivity().getApplicationContext().sendBroadcast(intent);
        } else {
            String codesValue = arrayLanguageCodes[position];
            Intent intent = new Intent("com.youpkgname.getLanguage");
            intent.putExtra("curentLanguage", codesValue);
            getActivity().getApplicationContext().sendBroadcast(intent);
        }
    }

}
