/*
 * Converts between JSON text, org.json objects and Java objects with Gson. The map helpers turn an
 * array of objects into a HashMap keyed by the string value of a chosen field, and a later element
 * with the same key replaces an earlier one. Most parse failures are printed and replaced by empty
 * or default results, but toHashMap throws.
 */
package com.pelvonor.tasktrackerapp.commonutill;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    /**
     * Reads json as an object of objClass's own class, and returns objClass unchanged for null or
     * empty json. Dates use the UTC adapter, unlike the plain Gson in the methods below.
     */
    public static <T> T deSerialize(String json, T objClass) {
        // objClass must be non-null whenever json is non-empty, since its runtime class drives the
        // parse.
        return (json == null || json.isEmpty())
                ? objClass
                : new GsonBuilder().registerTypeAdapter(Date.class, new GsonUTCDateAdapter()).create().fromJson(json, (Type) objClass.getClass());
    }

    public static String serialize(Object object) {
        // A null object stays null instead of becoming the text "null".
        return object == null ? null : new GsonBuilder().registerTypeAdapter(Date.class, new GsonUTCDateAdapter()).create().toJson(object);
    }



    public static JSONArray toJSONArray(String jsonArrStr) {
        // Invalid text leaves this empty array, so callers see length 0 instead of an exception.
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray = new JSONArray(jsonArrStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    public static <T> T parseJSONObject(JSONObject jsonObject, Class<T> classOfT, T defaultObj) {
        Gson gson = new Gson();
        T tObj = defaultObj;
        if (jsonObject != null) {
            // defaultObj is returned only for a null jsonObject; otherwise Gson builds a fresh
            // object and defaultObj is not touched.
            tObj = gson.fromJson(jsonObject.toString(), classOfT);
        }
        return tObj;
    }

    public static <T> JSONObject parseToJSONObject(T object) {
        Gson gson = new Gson();
        // When Gson's output is not a JSON object, as for a String or a list, JSONObject throws
        // and the empty object is returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(gson.toJson(object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static <T> HashMap<String, T> stringToHashMap(String jsonArrStr, String key, Class<T> classOfT) {
        HashMap<String, T> map = new HashMap<>();
        // Elements that are not objects or that lack key are skipped with a printed trace; for a
        // duplicate key the last element wins, so [{"id":"a"},{"id":"a","n":2}] maps "a" to the
        // second.
        JSONArray array = toJSONArray(jsonArrStr);
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject jObj = array.getJSONObject(i);
                Gson gson = new Gson();
                map.put(jObj.getString(key), gson.fromJson(jObj.toString(), classOfT));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public static <T> HashMap<String, T> toHashMap(JSONArray jsonArray, String key, T defaultObj) throws JSONException {
        HashMap<String, T> map = new HashMap<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jObj = jsonArray.getJSONObject(i);
            // Unlike stringToHashMap, one bad element throws JSONException and ends the whole
            // call; each value takes defaultObj's class and the UTC date handling of deSerialize.
            map.put(jObj.getString(key), deSerialize(jObj.toString(), defaultObj));
        }
        return map;
    }
}
