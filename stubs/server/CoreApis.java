// Part of the hospital-server replacement: the APIs of the app's start (carousel, login, feedback, update check).
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CoreApis {

    static void register(final HospitalServer server) {
        // Carousel of the hospital named by hospital_id.
        server.register("LB001", req -> {
            JSONArray all = server.store.getJSONArray("carousel");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject item = all.getJSONObject(i);
                if (item.optLong("hospital_id") == req.params.optLong("hospital_id")) {
                    list.put(item);
                }
            }
            return HospitalServer.ok().put("list", list);
        });
        // Login: the password is compared as the app sends it.
        server.register("U001003", req -> {
            JSONObject account = findAccount(server, req.params.optString("login_name"));
            if (account == null || !account.optString("password").equals(req.params.optString("password"))) {
                throw new HospitalServer.Failure(600, "用户名或密码错误");
            }
            return HospitalServer.ok().put("S", server.login(account)).put("user", user(account));
        });
        // Feedback from More: kept with the contact the user gave.
        server.register("Z011001", req -> {
            if (!server.store.has("feedback")) {
                server.store.put("feedback", new JSONArray());
            }
            server.store.getJSONArray("feedback").put(new JSONObject()
                    .put("content", req.params.optString("content"))
                    .put("contact_way", req.params.optString("contact_way")));
            return HospitalServer.ok();
        });
        // Newest version of the app, for the update check.
        server.register("Z011002", req -> {
            JSONObject v = server.store.getJSONObject("version");
            return HospitalServer.ok().put("edition", v.getString("edition")).put("link", v.getString("link"))
                    .put("content", v.getString("content")).put("is_update", v.getString("is_update"));
        });
    }

    static JSONObject findAccount(HospitalServer server, String loginName) throws JSONException {
        JSONArray accounts = server.store.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).optString("login_name").equals(loginName)) {
                return accounts.getJSONObject(i);
            }
        }
        return null;
    }

    /** The account as the app sees it: everything but the password. */
    static JSONObject user(JSONObject account) throws JSONException {
        JSONObject user = new JSONObject(account.toString());
        user.remove("password");
        return user;
    }
}
