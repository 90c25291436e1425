/*
 * Builds a schema from sample JSON. Booleans become "@boolean", numbers become "@integer", and
 * strings and nulls become "@string". Objects keep their keys, arrays keep only the schema of
 * their first element, and the result is left for get.
 */
package org.syrorio.mockjava;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class MockSchemaParser extends JsonVisitor {
    public static MockSchemaParser instance = new MockSchemaParser();
    JsonElement result;

    public JsonElement get() {
        return result;
    }

    @Override
    public JsonVisitor visitObject(JsonObject jsonObject) {
        JsonObject jo = new JsonObject();
        for (String key : jsonObject.keySet()) {
            JsonElement origin = jsonObject.get(key);
            visit(origin);
            JsonElement je = get();

            if (origin.isJsonArray()) {
                // Array keys record the sample length capped at 20. For example, a 35-element
                // "items" becomes "items|20" and an empty one becomes "items|0".
                key += ("|" + Math.min(((JsonArray) origin).size(), 20));
            }
            jo.add(key, je);
        }
        result = jo;
        return this;
    }

    @Override
    public JsonVisitor visitJsonArray(JsonArray array) {
        JsonArray ret = new JsonArray();
        if (array.size() > 0) {
            visit(array.get(0));
            ret.add(result);
        }
        result = ret;
        return this;
    }

    @Override
    public JsonVisitor visitPrimitive(JsonPrimitive primitive) {
        if (primitive.isBoolean()) {
            result = new JsonPrimitive("@boolean");
        } else if(primitive.isNumber()){
            result = new JsonPrimitive("@integer");

        } else {
            result = new JsonPrimitive("@string");
        }
        return this;
    }

    @Override
    public JsonVisitor visitNull() {
        result = new JsonPrimitive("@string");
        return this;
    }
}
