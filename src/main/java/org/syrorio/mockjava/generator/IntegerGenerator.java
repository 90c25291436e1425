/*
 * Produces a random integer for the "@integer" tag, ignoring the field name, previous value and
 * any arguments.
 */
package org.syrorio.mockjava.generator;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.Random;

import org.syrorio.mockjava.ValueGenerator;

@Generator(tag = "@integer")
public class IntegerGenerator extends ValueGenerator {

    public static IntegerGenerator create(String[] args) {
        return new IntegerGenerator();
    }

    static Random secureRandom = new SecureRandom();

    @Override
    public JsonElement generate(String preField, JsonElement previous) {
        // nextInt spans the full int range, negatives included.
        return new JsonPrimitive(secureRandom.nextInt());
    }
}
