/*
 * Screen that inflates the map layout and puts a new MapFragment into its R.id.map container.
 */
package cc.com.talrato.MapActivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import cc.com.talrato.R;

public class MapActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maplayout);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment frag = new MapFragment();
        // replace removes any fragment already in that container, so when the activity is
        // recreated, for example on rotation, the restored fragment gives way to a fresh one.
        // commit schedules the change rather than running it at once.
        ft.replace(R.id.map, frag);
        ft.commit();
    }


}
