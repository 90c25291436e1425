/*
 * Checks the two visitor singletons. MockSchemaParser must build the same template as
 * MockUtil.parseJsonSchema, and MockGenerator must fill a template with data of the matching
 * shape. Each test calls visit and then get on a shared instance, so every assertion reads the
 * result of the latest visit.
 */
package org.syrorio.mockjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

public class JsonVisitorTest {
    @Test
    public void schemaParserMatchesParseJsonSchema() {
        JsonElement sample = JsonParser.parseString(MockUtilTest.SAMPLE);
        MockSchemaParser.instance.visit(sample);
        assertEquals(MockUtil.parseJsonSchema(sample), MockSchemaParser.instance.get());
        // Null values and arrays holding only null are a separate case that both paths must treat
        // alike.
        JsonElement withNull = JsonParser.parseString("{\"a\":null,\"b\":[null]}");
        MockSchemaParser.instance.visit(withNull);
        assertEquals(MockUtil.parseJsonSchema(withNull), MockSchemaParser.instance.get());
    }

    @Test
    public void generatorFillsTemplate() {
        // The template covers each value kind: an "@integer" placeholder, plain string, number,
        // boolean, null and a counted "tags|2" key.
        JsonElement template = JsonParser.parseString("[{\"id\":\"@integer\",\"name\":\"plain\",\"n\":5,\"ok\":true,\"none\":null,\"tags|2\":[\"x\"]},{}]");
        MockGenerator.instance.visit(template);
        JsonArray data = MockGenerator.instance.get().getAsJsonArray();
        // The trailing empty object is dropped, so the two-element template yields one item.
        assertEquals(1, data.size());
        JsonObject item = data.get(0).getAsJsonObject();
        assertTrue(item.get("id").getAsJsonPrimitive().isNumber());
        assertEquals("plain", item.get("name").getAsString());
        assertEquals(5, item.get("n").getAsInt());
        assertTrue(item.get("ok").getAsBoolean());
        assertTrue(item.get("none").isJsonNull());
        // The "|2" suffix is stripped from the key, and the one-element list comes back as ["x"]
        // rather than being repeated.
        assertEquals(JsonParser.parseString("[\"x\"]"), item.get("tags"));
    }
}
