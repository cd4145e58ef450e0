/*
 * Turns a JSON search response into a GeoJSON-style feature collection. It reads each entry of
 * result.results and copies known fields into a per-record property map. List fields are
 * HTML-escaped and joined with line breaks, and link fields become anchors. Each map also gets
 * display metadata: key order and the label key. The features are wrapped in an EposGeoJson and
 * converted back to a Gson tree.
 */
package org.ixdavel.msl.core;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.ixdavel.geojson.structure.EposGeoJson;
import org.ixdavel.geojson.structure.Feature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WP16_table_conversions {

    private static final Logger LOGGER = LoggerFactory.getLogger(WP16_table_conversions.class);

    private static Gson gson = new Gson();

    /**
     * Applies HTML4 entity escaping, since every property value ends up as HTML markup.
     */
    private static String escape(String value) {
        return StringEscapeUtils.escapeHtml4(value);
    }

    private static String anchor(String url, String text) {
        String link = url.trim();
        String lower = link.toLowerCase(Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return "<a href=\"" + escape(link) + "\">" + escape(text) + "</a>";
        }
        return escape(text);
    }

    /**
     * Builds one feature per result record; records lacking a field simply omit that property, and
     * the loop keeps input order.
     */
    public static JsonObject convert(String jsonString) {
        EposGeoJson geojson = new EposGeoJson();
        LOGGER.info("read JSON WP16");
        ArrayList<Feature> features = new ArrayList<Feature>();

        JsonObject payload = gson.fromJson(jsonString, JsonObject.class);
        // Requires the shape {"result":{"results":[...]}}; if either member is missing or has a
        // different type, the Gson accessors throw and no partial output is returned.
        JsonArray jsonArray = payload.get("result").getAsJsonObject().get("results").getAsJsonArray();
        for (int j = 0; j < jsonArray.size(); j++) {
            // A fresh map per record keeps values from one result out of the next.
            HashMap<String, Object> properties = new HashMap<>();
            JsonObject jsonObj = jsonArray.get(j).getAsJsonObject();
            if (jsonObj.has("title"))
                properties.put("Title", jsonObj.get("title").getAsString());

            if (jsonObj.has("portalLink")) {
                // A portal link with a non-web scheme still produces the "TCS Link" property, but
                // as plain text rather than a link.
                String href = anchor(jsonObj.get("portalLink").getAsString(), "View in TCS portal");

                properties.put("TCS Link", href);
            }

            if (jsonObj.has("source"))
                properties.put("Source", jsonObj.get("source").getAsString());

            if (jsonObj.has("creators")) {
                JsonArray creators = jsonObj.get("creators").getAsJsonArray();
                String authors = "";
                for (JsonElement author : creators) {
                    // Each name is escaped on its own before the separator is appended, so the
                    // "<br>" tags stay live markup.
                    authors += escape(author.getAsJsonObject().get("authorName").getAsString()) + "<br>";
                }
                // drop the trailing "<br>"
                authors = StringUtils.substring(authors, 0, authors.length() - 4);
                properties.put("Author(s)", authors);

            }

            if (jsonObj.has("laboratories")) {
                JsonArray laboratories = jsonObj.get("laboratories").getAsJsonArray();
                String labs = "";
                for (JsonElement lab : laboratories) {
                    labs += escape(lab.getAsString()) + "<br>";
                }
                // Trims the last four characters, the final "<br>": for ["A","B"] labs is
                // "A<br>B<br>" (length 10), and substring(0, 6) gives "A<br>B". For an empty array
                // the end index is -4, which StringUtils.substring counts from the end and clamps
                // to 0, so the result is "".
                labs = StringUtils.substring(labs, 0, labs.length() - 4);
                properties.put("Lab(s)", labs);
            }

            if (jsonObj.has("materials")) {
                JsonArray materials = jsonObj.get("materials").getAsJsonArray();
                String mats = "";
                for (JsonElement mat : materials) {
                    mats += escape(mat.getAsString()) + "<br>";
                }
                mats = StringUtils.substring(mats, 0, mats.length() - 4);
                properties.put("Material(s)", mats);
            }

            if (jsonObj.has("downloads")) {
                JsonArray downloads = jsonObj.get("downloads").getAsJsonArray();
                String downs = "";
                for (JsonElement down : downloads) {
                    // The file name becomes the visible link text and is escaped inside anchor;
                    // each download needs both downloadLink and fileName members.
                    String href = anchor(down.getAsJsonObject().get("downloadLink").getAsString(),
                            down.getAsJsonObject().get("fileName").getAsString());
                    downs += href + "<br>";
                }
                downs = StringUtils.substring(downs, 0, downs.length() - 4);
                properties.put("Downloads(s)", downs);
            }

            if (jsonObj.has("measuredProperties")) {
                JsonArray measuredProperties = jsonObj.get("measuredProperties").getAsJsonArray();
                String mproperties = "";
                for (JsonElement mproperty : measuredProperties) {
                    mproperties += escape(mproperty.getAsString()) + "<br>";
                }
                mproperties = StringUtils.substring(mproperties, 0, mproperties.length() - 4);
                properties.put("Measured Properties", mproperties);
            }

            if (jsonObj.has("apparatus")) {
                JsonArray apparatus = jsonObj.get("apparatus").getAsJsonArray();
                String appars = "";
                for (JsonElement appar : apparatus) {
                    appars += escape(appar.getAsString()) + "<br>";
                }
                appars = StringUtils.substring(appars, 0, appars.length() - 4);
                properties.put("Apparatus", appars);

            }

            if (jsonObj.has("ancillaryEquipment")) {
                JsonArray ancillaryEquipment = jsonObj.get("ancillaryEquipment").getAsJsonArray();
                String ancillaryEquipments = "";
                for (JsonElement ancillary : ancillaryEquipment) {
                    ancillaryEquipments += escape(ancillary.getAsString()) + "<br>";
                }
                ancillaryEquipments = StringUtils.substring(ancillaryEquipments, 0, ancillaryEquipments.length() - 4);
                properties.put("Ancillary Equipment", ancillaryEquipments);
            }

            if (jsonObj.has("poreFluids")) {
                JsonArray poreFluids = jsonObj.get("poreFluids").getAsJsonArray();
                String pores = "";
                for (JsonElement pore : poreFluids) {
                    pores += escape(pore.getAsString()) + "<br>";
                }
                pores = StringUtils.substring(pores, 0, pores.length() - 4);
                properties.put("Pore Fluids", pores);

            }

            if (jsonObj.has("inferredDeformationBehaviour")) {
                JsonArray inferredDeformationBehaviour = jsonObj.get("inferredDeformationBehaviour").getAsJsonArray();
                String inferredDeformationBehaviours = "";
                for (JsonElement inferredDeformation : inferredDeformationBehaviour) {
                    inferredDeformationBehaviours += escape(inferredDeformation.getAsString()) + "<br>";
                }
                inferredDeformationBehaviours = StringUtils.substring(inferredDeformationBehaviours, 0, inferredDeformationBehaviours.length() - 4);
                properties.put("Inferred Deformation Behaviour", inferredDeformationBehaviours);
            }

            // The fixed display order lists all twelve property names, including ones this record
            // may lack; it differs from the insertion order, e.g. Downloads comes before TCS Link.
            ArrayList<String> keys = new ArrayList<String>();
            keys.add("Title");
            keys.add("Author(s)");
            keys.add("Lab(s)");
            keys.add("Downloads(s)");
            keys.add("TCS Link");
            keys.add("Source");
            keys.add("Material(s)");
            keys.add("Measured Properties");
            keys.add("Apparatus");
            keys.add("Ancillary Equipment");
            keys.add("Pore Fluids");
            keys.add("Inferred Deformation Behaviour");

            // The same list instance serves as both map keys and data keys, so changing one
            // changes the other.
            properties.put("@epos_map_keys", keys);
            properties.put("@epos_data_keys", keys);
            // Points the label at the "Title" property, which is absent when the record has no
            // title.
            properties.put("@epos_label_key", "Title");

            Feature feat = new Feature(properties, null, null);
            features.add(feat);
        }

        geojson.setFeatures(features);
        // Gson serializes the EposGeoJson object reflectively, so its field names define the
        // output's top-level members.
        return gson.toJsonTree(geojson).getAsJsonObject();
    }
}
