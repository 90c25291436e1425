/*
 * Turns a schema tree into sample data. Each node's output is left in result, which the caller
 * reads with get after visit. Objects and arrays call visit on a child and read result straight
 * away, so each child's result must be taken before the next visit overwrites it. Arrays keep one
 * element made from the first schema element. Non-string primitives are copied, and strings go
 * through lookupGenerator.
 */
package org.syrorio.mockjava;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.syrorio.mockjava.generator.IntegerGenerator;

public class MockGenerator extends JsonVisitor {
    public static MockGenerator instance = new MockGenerator();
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
                // Drops the count suffix that the schema parser adds to array keys, e.g. "items|3"
                // becomes "items".
                key = key.split("\\|")[0];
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

        if (!primitive.isString()) {
            result = primitive.deepCopy();
            return this;
        }
        ValueGenerator generator = lookupGenerator(primitive.getAsString());
        result = generator.generate(null, primitive);
        return this;
    }

    @Override
    public JsonVisitor visitNull() {
        result = JsonNull.INSTANCE;
        return this;
    }

    private ValueGenerator lookupGenerator(String str) {
        // A string not starting with "@" is returned unchanged as a literal value.
        if (!str.startsWith("@"))
            return new ValueGenerator() {
                @Override
                public JsonElement generate(String preField, JsonElement previous) {
                    return new JsonPrimitive(str);
                }
            };

        String[] args = null;
        // Text between the first "(" and the first ")" is split on commas, e.g. "@integer(1,10)"
        // gives {"1","10"}.
        int from = str.indexOf("(");
        if (from != -1) {
            int to = str.indexOf(")");
            String subStr = str.substring(from + 1, to);
            args = subStr.split(",");

        }
        return IntegerGenerator.create(args);
    }
}
