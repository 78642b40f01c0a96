/*
 * Stand-in for Google's map options (a renderer, not rebuilt here): it carries nothing.
 */
package com.google.android.gms.maps;

public class GoogleMapOptions {

    public GoogleMapOptions zOrderOnTop(boolean zOrderOnTop) {
        return this;
    }
}
