/*
 * Stand-in for Google Play services (Maps and location), which draw and locate only through the
 * Play services app of a phone. It keeps state and draws nothing; see README.md.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera move: a new target, a new zoom or bounds to fit. What it leaves null stays as it was.
 */
public class CameraUpdate {
    final LatLng target;
    final Float zoom;
    final LatLngBounds bounds;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }
}
