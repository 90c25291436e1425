/*
 * Produces one JSON value; MockGenerator calls it with null and the schema primitive.
 */
package org.syrorio.mockjava;

import com.google.gson.JsonElement;

public abstract class ValueGenerator {
    public abstract JsonElement generate(String preField, JsonElement previous);
}
