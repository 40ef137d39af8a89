// Part of the hospital-server replacement: the APIs of the hospital's canteens (list, menus).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

final class OrderApis {

    static void register(final HospitalServer server) {
        // The canteens with their phone, address, info and whether they show a menu or info.
        server.register("ZY001001", req -> HospitalServer.page(server.store.getJSONArray("canteens"), req));
        // One canteen's menu: its dishes grouped by classify, in the order the classes first appear.
        server.register("ZY001003", req -> {
            int id = req.params.optInt("id");
            JSONArray canteens = server.store.getJSONArray("canteens");
            boolean known = false;
            for (int i = 0; i < canteens.length(); i++) {
                known |= canteens.getJSONObject(i).optInt("id") == id;
            }
            if (!known) {
                throw new HospitalServer.Failure(500, "该食堂不存在");
            }
            JSONArray foods = server.store.getJSONArray("canteen_foods");
            JSONArray list = new JSONArray();
            JSONObject classes = new JSONObject();
            for (int i = 0; i < foods.length(); i++) {
                JSONObject food = foods.getJSONObject(i);
                if (food.optInt("canteen_id") != id) {
                    continue;
                }
                String classify = food.optString("classify");
                if (!classes.has(classify)) {
                    JSONObject c = new JSONObject().put("classify", classify).put("food", new JSONArray());
                    classes.put(classify, c);
                    list.put(c);
                }
                classes.getJSONObject(classify).getJSONArray("food").put(new JSONObject()
                        .put("id", food.optInt("id")).put("fee", food.optString("fee"))
                        .put("food_name", food.optString("food_name")).put("classify", classify)
                        .put("photo", food.optString("photo")).put("company", food.optString("company")));
            }
            return HospitalServer.ok().put("list", list);
        });
    }
}
