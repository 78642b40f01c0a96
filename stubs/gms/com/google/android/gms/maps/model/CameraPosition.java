/*
 * Stand-in for Google's map camera position (a renderer, not rebuilt here): a plain value.
 */
package com.google.android.gms.maps.model;

public class CameraPosition {

    public LatLng target;
    public float zoom;

    public static class Builder {

        private final CameraPosition position = new CameraPosition();

        public Builder target(LatLng target) {
            position.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            position.zoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return position;
        }
    }
}
