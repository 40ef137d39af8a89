// Part of the hospital-server replacement: the APIs of accounts and their patient cards.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

final class UserApis {

    static void register(final HospitalServer server) {
        // The patient cards of the logged-in account.
        server.register("U001009", req -> {
            String owner = req.account().getString("login_name");
            JSONArray all = server.store.getJSONArray("cards");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject card = all.getJSONObject(i);
                if (card.getString("login_name").equals(owner)) {
                    list.put(card);
                }
            }
            return HospitalServer.ok().put("list", list);
        });
    }
}
