/*
 * Groups the texture-object property snapshots that make up one undo/redo step, tagged with the
 * kind of change. asMap turns the step into plain maps and lists keyed "TextActionType" and
 * "TextObjs". fromMap rebuilds a step from the same shape held in org.json objects. Both paths
 * pass each TexturePropertiesModel through Gson.
 */
package com.briravio.evvivik.texture;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//contains several actions for a single undo redo step.
public class TextureActionModel {
    public TextureActionModel(Type type) {
        this.type = type;
        this.textobjs = new ArrayList<>();
    }

    public void add(TexturePropertiesModel model){
        this.textobjs.add(model);
    }

    /**
     * Each model goes through a Gson round trip (object to JSON string, then to a generic map), so
     * nested fields come out as maps, lists, numbers and strings.
     * serializeSpecialFloatingPointValues keeps NaN or infinite floats from failing the first
     * step.
     */
    public Map<String, Object> asMap(){

        Map<String, Object> result = new HashMap<>();

        result.put("TextActionType", type.toString());
        ArrayList<Object> objsMapped = new ArrayList<>();
        for (TexturePropertiesModel obj: textobjs){
            Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
            String json1 = gson.toJson(obj);
            Map<String, Object> map = new HashMap<>();
            objsMapped.add(new Gson().fromJson(json1, map.getClass()));
        }
        result.put("TextObjs", objsMapped);

        return result;
    }

    /**
     * A null input is treated as an empty object, and the result is then null because it has no
     * objects; callers get null for any step with no texture objects.
     */
    public static TextureActionModel fromMap(JSONObject data){
        if (data == null){
            data = new JSONObject();
        }

        TextureActionModel model = new TextureActionModel(Type.from(data.optString("TextActionType")));

        JSONArray textObjs = data.optJSONArray("TextObjs");
        if (textObjs == null){
            textObjs = new JSONArray();
        }
        for (int i = 0; i < textObjs.length(); i++){
            // Each array element is expected to be a JSON object, and it is re-parsed through its
            // string form into a TexturePropertiesModel.
            JSONObject json = (JSONObject) textObjs.opt(i);
            model.add(
                    new Gson().fromJson(json.toString(), TexturePropertiesModel.class)
            );
        }
        if (model.textobjs.size() == 0){
            return null;
        }

        return model;
    }

    public enum Type{
        Add,
        Action,
        Bake,
        Remove;

        /**
         * Any name other than Add, Bake or Remove, including a missing one, maps to Action.
         */
        static Type from(String name){
            if (Add.toString().equals(name)){
                return Add;
            }
            if (Bake.toString().equals(name)){
                return Bake;
            }
            if (Remove.toString().equals(name)){
                return Remove;
            }
            return Action;
        }
    }
    public Type type;
    public ArrayList<TexturePropertiesModel> textobjs;


}
