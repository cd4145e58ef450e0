// Stand-in for the GeoJSON library's Feature (RFC 7946), written out field by field with Gson.
package org.ixdavel.geojson.structure;

import java.util.HashMap;

public class Feature {

    private final String type = "Feature";
    private final Object id;
    private final Object geometry;
    private final HashMap<String, Object> properties;

    public Feature(HashMap<String, Object> properties, Object geometry, Object id) {
        this.properties = properties;
        this.geometry = geometry;
        this.id = id;
    }
}
