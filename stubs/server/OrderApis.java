// Part of the hospital-server replacement: the APIs of the hospital's canteens (list, menus, orders).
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
        // An order: the canteen's dishes by id (one id per portion) and a phone. It is stored with
        // one row per dish, its portions counted into sales_volume, and sent back as stored.
        server.register("ZY001004", req -> {
            int id = req.params.optInt("id");
            JSONArray ids = req.params.optJSONArray("list");
            String tel = req.params.optString("tel").trim();
            if (ids == null || ids.length() == 0) {
                throw new HospitalServer.Failure(500, "请先选择菜品");
            }
            if (tel.isEmpty()) {
                throw new HospitalServer.Failure(500, "请填写联系电话");
            }
            JSONArray foods = server.store.getJSONArray("canteen_foods");
            JSONArray list = new JSONArray();
            JSONObject rows = new JSONObject();
            for (int i = 0; i < ids.length(); i++) {
                String foodId = String.valueOf(ids.optInt(i));
                JSONObject row = rows.optJSONObject(foodId);
                for (int j = 0; row == null && j < foods.length(); j++) {
                    JSONObject food = foods.getJSONObject(j);
                    if (food.optInt("canteen_id") == id && foodId.equals(food.optString("id"))) {
                        row = new JSONObject().put("id", food.optInt("id")).put("fee", food.optString("fee"))
                                .put("food_name", food.optString("food_name")).put("photo", food.optString("photo"))
                                .put("sales_volume", 0);
                        rows.put(foodId, row);
                        list.put(row);
                    }
                }
                if (row == null) {
                    throw new HospitalServer.Failure(500, "该食堂没有这道菜");
                }
                row.put("sales_volume", row.getInt("sales_volume") + 1);
            }
            server.store.getJSONArray("canteen_orders").put(new JSONObject().put("canteen_id", id).put("tel", tel).put("list", list));
            return HospitalServer.ok().put("tel", tel).put("list", list);
        });
    }
}
