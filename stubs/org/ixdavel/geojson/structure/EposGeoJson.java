// Stand-in for the GeoJSON library's FeatureCollection (RFC 7946), written out field by field with Gson.
package org.ixdavel.geojson.structure;

import java.util.ArrayList;

public class EposGeoJson {

    private final String type = "FeatureCollection";
    private ArrayList<Feature> features = new ArrayList<>();

    public void setFeatures(ArrayList<Feature> features) {
        this.features = features;
    }
}
