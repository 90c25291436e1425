/*
 * Dispatches a Gson element to one of four abstract handlers by kind: array, object, null or
 * primitive. The visitors shown keep their output in their own state and return themselves.
 */
package org.syrorio.mockjava;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public abstract class JsonVisitor {
    public JsonVisitor visit(JsonElement ele) {
        // A Java null, unlike JSON null, reaches no handler and returns null.
        if (ele == null)
            return null;
        else if (ele.isJsonArray()) {
            return visitJsonArray(((JsonArray) ele));
        } else if (ele.isJsonObject()) {
            return visitObject(ele.getAsJsonObject());
        } else if (ele.isJsonNull()) {
            return visitNull();
        } else {
            JsonPrimitive primitive = ele.getAsJsonPrimitive();
            return visitPrimitive(primitive);
        }
    }

    public abstract JsonVisitor visitObject(JsonObject jsonObject);

    public abstract JsonVisitor visitJsonArray(JsonArray array);

    public abstract JsonVisitor visitPrimitive(JsonPrimitive primitive);

    public abstract JsonVisitor visitNull();
}
