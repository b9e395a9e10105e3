/*
 * Checks Analytics.lineToHump on single keys and Analytics.LineToHump on a whole map of event
 * parameters.
 */
package com.soltetec.globalsdk.analytics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The rule the server's analytics keys rest on: underscore keys are camel-cased. */
public class AnalyticsTest {

    @Test
    public void lineToHumpCamelCasesUnderscoreKeys() {
        assertEquals("accountId", Analytics.lineToHump("account_id"));
        // The first letter is lowercased, and a letter after a single underscore is uppercased.
        assertEquals("afRevenue", Analytics.lineToHump("Af_Revenue"));
        assertEquals("type", Analytics.lineToHump("type"));
        // A trailing underscore stays. Of a doubled underscore, one is dropped and one is kept,
        // and the next letter stays lowercase.
        assertEquals("a_", Analytics.lineToHump("a_"));
        assertEquals("a_b", Analytics.lineToHump("a__b"));
        // A digit after an underscore is kept as it is, and the letter after the next underscore
        // is still uppercased.
        assertEquals("x1Y", Analytics.lineToHump("x_1_y"));

        Map<String, Object> sent = new HashMap<String, Object>();
        sent.put("af_revenue", 5);
        sent.put("rid", "r1");
        Map<String, Object> server = Analytics.LineToHump(sent);
        assertEquals(2, server.size());
        assertEquals(5, server.get("afRevenue"));
        assertEquals("r1", server.get("rid"));
        // The input map still holds its old key, so LineToHump returns a new map and leaves its
        // argument unchanged.
        assertEquals(5, sent.get("af_revenue"));
    }
}
