/*
 * Calls WP16_table_conversions.convert on one-result payloads and checks the single feature's
 * cells for HTML escaping, link filtering and which fields yield a cell.
 */
package org.ixdavel.msl.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;

class WP16_table_conversionsTest {

    /**
     * Wraps the result in the result.results envelope and returns the first feature's properties.
     */
    private static JsonObject cells(String result) {
        JsonObject collection = WP16_table_conversions.convert("{\"result\":{\"results\":[" + result + "]}}");
        return collection.getAsJsonArray("features").get(0).getAsJsonObject().getAsJsonObject("properties");
    }

    @Test
    void linksBecomeAnchorsOnlyForHttpAndHttps() {
        // Only http or https links, in any letter case and after trimming, become anchors; others
        // keep just their escaped text.
        JsonObject cells = cells("{\"portalLink\":\"javascript:alert(1)\",\"downloads\":["
                + "{\"downloadLink\":\"ftp://host/a\",\"fileName\":\"a&b.csv\"},"
                + "{\"downloadLink\":\" HTTP://host/b?x=1&y=2 \",\"fileName\":\"b.csv\"}]}");

        assertEquals("View in TCS portal", cells.get("TCS Link").getAsString());
        // The ftp entry keeps only its escaped name; the second href is trimmed and its & escaped.
        assertEquals("a&amp;b.csv<br><a href=\"HTTP://host/b?x=1&amp;y=2\">b.csv</a>",
                cells.get("Downloads(s)").getAsString());
    }

    @Test
    void listCellsAreEscapedJoinedAndOnlyPresentFieldsGiveCells() {
        JsonObject cells = cells("{\"creators\":[{\"authorName\":\"<b>Ann</b>\"}],"
                + "\"measuredProperties\":[\"\\\"stress\\\" & strain\"],\"materials\":[]}");

        assertEquals("&lt;b&gt;Ann&lt;/b&gt;", cells.get("Author(s)").getAsString());
        assertEquals("&quot;stress&quot; &amp; strain", cells.get("Measured Properties").getAsString());
        // An empty list still yields an empty cell, while absent fields yield none.
        assertEquals("", cells.get("Material(s)").getAsString());
        assertFalse(cells.has("Title"));
        assertFalse(cells.has("Lab(s)"));
        assertFalse(cells.has("TCS Link"));
    }
}
