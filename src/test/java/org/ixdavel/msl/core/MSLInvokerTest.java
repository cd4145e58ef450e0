/*
 * Sends a two-result payload through MSLInvoker.invoke and parses the returned string with Gson,
 * expecting a GeoJSON FeatureCollection with one Feature per result in payload order, whose
 * properties hold ready-to-show table cells.
 */
package org.ixdavel.msl.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.ixdavel.converter.common.plugin.type.MappingDescriptor;
import org.junit.jupiter.api.Test;

class MSLInvokerTest {

    @Test
    void invokeTurnsEachResultIntoAFeatureWithItsCells() throws Exception {
        // The two results carry different fields, covering a portal link, creators read by
        // authorName and a plain list of lab names.
        String payload = "{\"result\":{\"results\":["
                + "{\"title\":\"Shear test\",\"portalLink\":\"https://tcs.example/1\","
                + "\"creators\":[{\"authorName\":\"Ann\"},{\"authorName\":\"Bo\"}]},"
                + "{\"title\":\"Creep test\",\"laboratories\":[\"Lab A\",\"Lab B\"]}]}}";

        // get throws if invoke returns an empty Optional, which fails the test.
        String answer = new MSLInvoker(new MappingDescriptor()).invoke(payload).get();

        JsonObject collection = JsonParser.parseString(answer).getAsJsonObject();
        assertEquals("FeatureCollection", collection.get("type").getAsString());
        JsonArray features = collection.getAsJsonArray("features");
        assertEquals(2, features.size());
        JsonObject first = features.get(0).getAsJsonObject();
        assertEquals("Feature", first.get("type").getAsString());
        JsonObject cells = first.getAsJsonObject("properties");
        assertEquals("Shear test", cells.get("Title").getAsString());
        assertEquals("<a href=\"https://tcs.example/1\">View in TCS portal</a>", cells.get("TCS Link").getAsString());
        // List cells join their items with <br>.
        assertEquals("Ann<br>Bo", cells.get("Author(s)").getAsString());
        assertEquals("Title", cells.get("@epos_label_key").getAsString());
        // Twelve keys are expected even though this result fills only some cells, and the data-key
        // list must equal the map-key list.
        assertEquals(12, cells.getAsJsonArray("@epos_map_keys").size());
        assertEquals(cells.get("@epos_map_keys"), cells.get("@epos_data_keys"));
        JsonObject second = features.get(1).getAsJsonObject().getAsJsonObject("properties");
        assertEquals("Creep test", second.get("Title").getAsString());
        assertEquals("Lab A<br>Lab B", second.get("Lab(s)").getAsString());
    }
}
