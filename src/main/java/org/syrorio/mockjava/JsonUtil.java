/*
 * Converts a Nashorn script value into a Gson JSON tree. toJson resets the shared recorded set,
 * walks the value with copyInternal and clears the set afterwards. Script arrays and objects are
 * expanded recursively, and numbers, strings, characters and booleans become primitives.
 * Undefined, functions, static classes and every other type become JSON null.
 */
package org.syrorio.mockjava;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashSet;
import java.util.Set;

import jdk.dynalink.beans.StaticClass;
import org.openjdk.nashorn.api.scripting.ScriptObjectMirror;
import org.openjdk.nashorn.internal.runtime.Undefined;

public class JsonUtil {
    /**
     * Holds the script objects being expanded on the current recursion path; each toJson call
     * replaces it.
     */
    private static Set<Object> recorded=null;
    public static JsonElement toJson(ScriptObjectMirror res) {
        recorded=new HashSet<>();
        JsonElement je=copyInternal(res);
        recorded.clear();
        return je;
    }
    private static JsonElement copyInternal(Object obj) {
        // A mirror met again while it is still being expanded becomes null, e.g. an object with a
        // member that points back to itself.
        if(recorded.contains(obj))
            return JsonNull.INSTANCE;
        if (obj == null)
            return JsonNull.INSTANCE;
        if (obj.getClass() == Undefined.class)
            return JsonNull.INSTANCE;
        else if (obj.getClass() == ScriptObjectMirror.class) {
            recorded.add(obj);
            ScriptObjectMirror som = (ScriptObjectMirror) obj;
            if (som.isFunction())
                return JsonNull.INSTANCE;
            else if (som.isArray()) {
                JsonArray jarray = new JsonArray();
                for (String str : som.getOwnKeys(true)) {
                    try {
                        // Only keys that parse as non-negative integers become elements, in
                        // getOwnKeys order. Non-numeric keys throw and are skipped, and negative
                        // ones fail the test.
                        if (Integer.parseInt(str) >= 0)
                            jarray.add(copyInternal(som.getMember(str)));
                    } catch (Exception e) {

                    }
                }
               // Removing the object once its members are done lets the same object appear twice
               // side by side; only a true cycle is cut.
               recorded.remove(obj);
               return jarray;
            } else {
                JsonObject jo = new JsonObject();
                for (String str : som.getOwnKeys(true)) {
                        jo.add(str,copyInternal(som.getMember(str)));
                }
               recorded.remove(obj);
               return  jo;
            }
        } else if (obj.getClass() == StaticClass.class) {
            return JsonNull.INSTANCE;
        } else if (obj instanceof Number) {
            return new JsonPrimitive((Number) obj);
        } else if (obj instanceof String) {
            return new JsonPrimitive((String) obj);
        } else if (obj instanceof Character) {
            return new JsonPrimitive((Character) obj);
        } else if (obj instanceof Boolean) {
            return new JsonPrimitive((Boolean) obj);
        }
        return JsonNull.INSTANCE;
    }
}
