/*
 * Stand-in for Google's map (a renderer, not rebuilt here): it draws nothing and keeps its markers
 * and camera position, so a run can read them.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public final List<MarkerOptions> markers = new ArrayList<>();
    public CameraPosition cameraPosition;

    public void addMarker(MarkerOptions marker) {
        markers.add(marker);
    }

    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.cameraPosition;
    }
}
