/*
 * Holds a shared Nashorn engine loaded with the mock.js resource, plus two entry points. mock
 * evaluates a template with Mock.mock inside that engine and returns the text produced by
 * JSON.stringify. parseJsonSchema turns sample JSON into the same "@type" mapping that
 * MockSchemaParser builds, using direct recursion instead of a visitor. The static block runs once
 * when the class is first used, so the script is loaded before any mock call.
 */
package org.syrorio.mockjava;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.openjdk.nashorn.api.scripting.ClassFilter;
import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;
import org.openjdk.nashorn.api.scripting.ScriptObjectMirror;
import org.openjdk.nashorn.internal.runtime.Context;

public class MockUtil {
    private static final String MOCK_JS_PATH = "org/syrorio/mockjava/mock.js";
    public static ScriptEngine MOCK_JS_ENGINE;
    static {
        // The filter refuses every class name, so scripts run by this engine cannot reach Java
        // classes.
        ClassFilter noJavaClasses = new ClassFilter() {
            @Override
            public boolean exposeToScripts(String className) {
                return false;
            }
        };
        MOCK_JS_ENGINE= new NashornScriptEngineFactory().getScriptEngine(noJavaClasses);
        try (InputStream mockJs = MockUtil.class.getClassLoader().getResourceAsStream(MOCK_JS_PATH);
             InputStreamReader reader = new InputStreamReader(mockJs)) {
            MOCK_JS_ENGINE.eval(reader);
        } catch (ScriptException | IOException e) {
            System.out.println("执行MockJs错误1");
            System.out.println(e);
        }
    }

    /**
     * Returns true only when the text parses as a JSON object; arrays, primitives and invalid text
     * give false.
     */
    private static boolean isJson(String str) {
        try {
            JsonParser.parseString(str).getAsJsonObject();
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    public static Object mock(String template) { //将模板传入mockjs解析得到结构
        // This value is returned for an empty template or a failed evaluation.
        Object result = ScriptObjectMirror.wrap(null, Context.getGlobal());
        if (template.length() > 0) {
            try {
                // The template is pasted in as script source, so it must be a valid JavaScript
                // expression.
                result = MOCK_JS_ENGINE.eval("JSON.stringify(Mock.mock(" + template + "))");
                System.out.println(result);
            } catch (ScriptException e) {
                e.printStackTrace();
                System.out.println("执行MockJs错误2");
            }
        }
        return result;
    }

    public static JsonElement parseJsonSchema(JsonElement ele) {
        if(ele==null)
            return null;
        if (ele.isJsonPrimitive()) {
            JsonPrimitive primitive=ele.getAsJsonPrimitive();
            if(primitive.isBoolean())
                return new JsonPrimitive("@boolean");
            else if(primitive.isNumber())
                return new JsonPrimitive("@integer");
            else
                return new JsonPrimitive("@string");
        } else if (ele.isJsonArray()) {
            JsonArray array=(JsonArray) ele;
            JsonArray ret=new JsonArray();
            if(array.size()>0)
                ret.add(parseJsonSchema(array.get(0)));
            return ret;
        } else if (ele.isJsonObject()) {
            JsonObject jo = new JsonObject();
            JsonObject eleObj=ele.getAsJsonObject();
            for (String key : eleObj.keySet()) {
                JsonElement origin = eleObj.get(key);
                JsonElement je = parseJsonSchema(origin);

                if (origin.isJsonArray()) {
                    // Uses the same capped length suffix as MockSchemaParser, which MockGenerator
                    // strips again.
                    key += ("|" + Math.min(((JsonArray) origin).size(), 20));
                }
                jo.add(key, je);
            }
            return jo;
        }
        return new JsonPrimitive("@string");
    }
}
