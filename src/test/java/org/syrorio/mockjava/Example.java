/*
 * Runs the library three ways. MockUtil.mock evaluates a template string and prints its JSON.
 * parseJsonSchema turns sample JSON into a template. MockGenerator then fills that template.
 */
package org.syrorio.mockjava;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class Example {
    public static void main(String[] args) {
        System.out.println("MockUtil.mock:");
        // mock prints the JSON it generates
        MockUtil.mock("{'users|2':[{'id|+1':1,'name':'@name','email':'@email'}]}");

        JsonElement sample = JsonParser.parseString("{\"id\":7,\"name\":\"Ann\",\"active\":true,\"tags\":[\"a\",\"b\"]}");
        JsonElement template = MockUtil.parseJsonSchema(sample);
        System.out.println("MockUtil.parseJsonSchema:");
        System.out.println(template);

        // visit and get share the singleton's state, so get returns what this visit just built.
        MockGenerator.instance.visit(template);
        System.out.println("MockGenerator:");
        System.out.println(MockGenerator.instance.get());
    }
}
