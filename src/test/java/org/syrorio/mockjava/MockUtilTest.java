/*
 * Tests MockUtil and JsonUtil. mock runs a template in a script engine and returns JSON text, or
 * null for empty or broken input, and it throws if the template reaches for Java classes.
 * JsonUtil.toJson converts script objects to JSON, and parseJsonSchema derives a template from
 * sample JSON. SAMPLE and TEMPLATE form a pair: TEMPLATE is the expected schema of SAMPLE.
 */
package org.syrorio.mockjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.openjdk.nashorn.api.scripting.ScriptObjectMirror;

public class MockUtilTest {
    static final String SAMPLE = "{\"id\":1,\"ok\":true,\"name\":\"a\",\"tags\":[\"x\",\"y\"],\"items\":[{\"n\":2}]}";
    /**
     * Scalars become type placeholders. Each array keeps its length as the key suffix ("tags|2",
     * "items|1") and keeps one element, itself turned into a template.
     */
    static final String TEMPLATE = "{\"id\":\"@integer\",\"ok\":\"@boolean\",\"name\":\"@string\","
            + "\"tags|2\":[\"@string\"],\"items|1\":[{\"n\":\"@integer\"}]}";

    @Test
    public void mockRunsMockJsTemplate() {
        Object json = MockUtil.mock("{'list|3':[{'id|+1':1,'email':'@email'}]}");
        JsonArray list = JsonParser.parseString((String) json).getAsJsonObject().getAsJsonArray("list");
        assertEquals(3, list.size());
        for (int i = 0; i < 3; i++) {
            // 'id|+1':1 starts at 1 and adds one per item, so the three items get ids 1, 2 and 3.
            assertEquals(i + 1, list.get(i).getAsJsonObject().get("id").getAsInt());
            assertTrue(list.get(i).getAsJsonObject().get("email").getAsString().contains("@"));
        }
    }

    @Test
    public void mockGivesNullForEmptyOrBrokenTemplate() {
        assertNull(MockUtil.mock(""));
        assertNull(MockUtil.mock("{'a':"));
    }

    @Test(expected = RuntimeException.class)
    public void templatesReachNoJavaClass() {
        // Java.type loads a Java class in Nashorn. The engine must refuse it, and the refusal
        // surfaces as a RuntimeException.
        MockUtil.mock("Java.type('java.lang.System')");
    }

    @Test
    public void toJsonNullsFunctionsAndObjectsAlreadyMet() throws Exception {
        // The function and the self reference o.self=o both become null, so toJson does not loop
        // on a cycle.
        Object o = MockUtil.MOCK_JS_ENGINE.eval("var o={a:1,b:[1,'x'],c:{d:true},f:function(){}}; o.self=o; o");
        assertEquals(JsonParser.parseString("{\"a\":1,\"b\":[1,\"x\"],\"c\":{\"d\":true},\"f\":null,\"self\":null}"),
                JsonUtil.toJson((ScriptObjectMirror) o));
        // s appears twice without forming a cycle, and both copies are kept in full.
        Object shared = MockUtil.MOCK_JS_ENGINE.eval("var s={x:1}; ({a:s,b:[s]})");
        assertEquals(JsonParser.parseString("{\"a\":{\"x\":1},\"b\":[{\"x\":1}]}"),
                JsonUtil.toJson((ScriptObjectMirror) shared));
    }

    @Test
    public void parseJsonSchemaDerivesTemplate() {
        assertEquals(JsonParser.parseString(TEMPLATE), MockUtil.parseJsonSchema(JsonParser.parseString(SAMPLE)));
        JsonArray many = new JsonArray();
        // 25 elements, more than the cap of 20 seen below.
        for (int i = 0; i < 25; i++)
            many.add(i);
        JsonElement big = JsonParser.parseString("{\"many\":" + many + "}");
        assertEquals(JsonParser.parseString("{\"many|20\":[\"@integer\"]}"), MockUtil.parseJsonSchema(big));
        // A null input gives null rather than an exception.
        assertNull(MockUtil.parseJsonSchema(null));
    }
}
