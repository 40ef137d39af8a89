// Part of the hospital-server replacement: the APIs of accounts and their patient cards.
package server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UserApis {

    private static final Random RANDOM = new Random();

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
        // A picture code: a new uuid whose code is kept in verify_codes until the SMS request checks it.
        server.register("GetVerificationPic", req -> {
            String uuid = UUID.randomUUID().toString();
            String code = digits(4);
            map(server, "verify_codes").put(uuid, code);
            return HospitalServer.ok().put("uuid", uuid).put("img_url", verifyImage(code));
        });
        // An SMS code for the phone, after the picture code: type 0 register, 1 forgotten password, 3 card bind.
        server.register("U001016", req -> {
            String phone = req.params.optString("phone");
            String type = req.params.optString("type");
            Object pic = map(server, "verify_codes").remove(req.params.optString("uuid"));
            if (pic == null || !pic.equals(req.params.optString("verify_code").trim())) {
                throw new HospitalServer.Failure(600, "图片验证码错误");
            }
            boolean known = CoreApis.findAccount(server, phone) != null;
            if ("0".equals(type) && known) {
                throw new HospitalServer.Failure(600, "该手机号已注册");
            }
            if ("1".equals(type) && !known) {
                throw new HospitalServer.Failure(600, "该手机号未注册");
            }
            map(server, "sms_codes").put(phone, new JSONObject().put("code", digits(6)).put("type", type));
            return HospitalServer.ok();
        });
        // Register (U001013 is the WeChat build's name for it).
        HospitalServer.Api register = req -> {
            String phone = req.params.optString("phone");
            if (CoreApis.findAccount(server, phone) != null) {
                throw new HospitalServer.Failure(600, "该手机号已注册");
            }
            takeSmsCode(server, phone, "0", req.params.optString("valid"));
            JSONArray accounts = server.store.getJSONArray("accounts");
            accounts.put(new JSONObject().put("id", nextId(accounts)).put("login_name", phone)
                    .put("password", req.params.optString("password")).put("name", req.params.optString("name"))
                    .put("sex", sex(req.params.optString("id_card"))).put("id_card", req.params.optString("id_card"))
                    .put("treate_card", "").put("address", req.params.optString("address"))
                    .put("is_marriage", req.params.optString("is_marriage")).put("token", "tk-" + phone));
            return HospitalServer.ok();
        };
        server.register("U001002", register);
        server.register("U001013", register);
        // Login of the WeChat build, as U001003.
        server.register("U001014", req -> {
            JSONObject account = CoreApis.findAccount(server, req.params.optString("login_name"));
            if (account == null || !account.optString("password").equals(req.params.optString("password"))) {
                throw new HospitalServer.Failure(600, "用户名或密码错误");
            }
            return HospitalServer.ok().put("S", server.login(account)).put("user", CoreApis.user(account));
        });
        // Forgotten password: a new one for the phone, with the SMS code of type 1.
        server.register("U001015", req -> {
            String phone = req.params.optString("phone");
            JSONObject account = CoreApis.findAccount(server, phone);
            if (account == null) {
                throw new HospitalServer.Failure(600, "该手机号未注册");
            }
            takeSmsCode(server, phone, "1", req.params.optString("valid"));
            account.put("password", req.params.optString("password"));
            return HospitalServer.ok();
        });
        // Change password with the old one; the session ends, the app logs in again.
        server.register("U001005", req -> {
            JSONObject account = req.account();
            if (!account.optString("password").equals(req.params.optString("old_psw"))) {
                throw new HospitalServer.Failure(600, "原密码错误");
            }
            account.put("password", req.params.optString("new_psw"));
            server.logout(req.session);
            return HospitalServer.ok();
        });
        // Personal details of the logged-in account (the app reads the name as real_name).
        server.register("U001007", req -> {
            JSONObject user = CoreApis.user(req.account());
            return HospitalServer.ok().put("user", user.put("real_name", user.optString("name")));
        });
        // Stores the edited personal details.
        server.register("U001006", req -> {
            JSONObject account = req.account();
            for (String key : new String[] {"name", "treate_card", "id_card", "sex", "address"}) {
                account.put(key, req.params.optString(key));
            }
            return HospitalServer.ok();
        });
        // Binds a hospital patient record as a card of the account: found by patientId (the phone
        // form) or by idCard with the SMS code of type 3 (first bind); the name must match.
        server.register("U001010", req -> {
            JSONObject account = req.account();
            String phone = req.params.optString("phone");
            if (req.params.has("valid")) {
                takeSmsCode(server, phone, "3", req.params.optString("valid"));
            }
            JSONObject patient = null;
            JSONArray patients = server.store.getJSONArray("patients");
            for (int i = 0; i < patients.length(); i++) {
                JSONObject p = patients.getJSONObject(i);
                if (req.params.has("patientId") ? p.getString("patient_id").equals(req.params.optString("patientId"))
                        : p.getString("id_card").equalsIgnoreCase(req.params.optString("idCard"))) {
                    patient = p;
                }
            }
            if (patient == null || !patient.getString("name").equals(req.params.optString("name"))) {
                throw new HospitalServer.Failure(600, "未查到该就诊人的就诊卡信息");
            }
            JSONArray cards = server.store.getJSONArray("cards");
            int own = 0;
            for (int i = 0; i < cards.length(); i++) {
                JSONObject card = cards.getJSONObject(i);
                if (card.getString("login_name").equals(account.getString("login_name"))) {
                    own++;
                    if (card.getString("patient_id").equals(patient.getString("patient_id"))) {
                        throw new HospitalServer.Failure(600, "该就诊卡已绑定");
                    }
                }
            }
            if (own >= 5) {
                throw new HospitalServer.Failure(600, "最多绑定5张就诊卡");
            }
            String id = String.valueOf(nextId(cards));
            cards.put(new JSONObject(patient.toString()).put("id", id).put("login_name", account.getString("login_name"))
                    .put("phone", phone).put("id_card", req.params.optString("idCard")).put("is_virtual", "0"));
            return HospitalServer.ok().put("I", id);
        });
        // Unbinds one of the account's cards by its id.
        server.register("U001011", req -> {
            String owner = req.account().getString("login_name");
            JSONArray cards = server.store.getJSONArray("cards");
            for (int i = 0; i < cards.length(); i++) {
                JSONObject card = cards.getJSONObject(i);
                if (card.getString("login_name").equals(owner) && card.getString("id").equals(req.params.optString("id"))) {
                    cards.remove(i);
                    return HospitalServer.ok();
                }
            }
            throw new HospitalServer.Failure(600, "就诊卡不存在");
        });
    }

    /** A code issued to the phone for the purpose is used up here; a wrong or missing one is refused. */
    private static void takeSmsCode(HospitalServer server, String phone, String type, String code) throws JSONException {
        JSONObject issued = map(server, "sms_codes").optJSONObject(phone);
        if (issued == null || !issued.getString("type").equals(type) || !issued.getString("code").equals(code.trim())) {
            throw new HospitalServer.Failure(600, "验证码错误");
        }
        map(server, "sms_codes").remove(phone);
    }

    private static JSONObject map(HospitalServer server, String key) throws JSONException {
        if (!server.store.has(key)) {
            server.store.put(key, new JSONObject());
        }
        return server.store.getJSONObject(key);
    }

    private static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(RANDOM.nextInt(10));
        }
        return s.toString();
    }

    private static int nextId(JSONArray items) {
        int max = 0;
        for (int i = 0; i < items.length(); i++) {
            max = Math.max(max, items.optJSONObject(i).optInt("id"));
        }
        return max + 1;
    }

    /** The sex an id card's 17th digit gives: odd a man ("1"), even a woman ("2"). */
    private static String sex(String idCard) {
        return idCard.length() == 18 && (idCard.charAt(16) - '0') % 2 == 1 ? "1" : "2";
    }

    /** The picture the app shows for a code: the code drawn in red on a light ground, a new PNG in a temp file. */
    private static String verifyImage(String code) {
        try {
            System.setProperty("java.awt.headless", "true");
            BufferedImage img = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0xE8EEF4));
            g.fillRect(0, 0, 80, 30);
            g.setColor(new Color(0xD0021B));
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 22));
            g.drawString(code, 13, 23);
            g.dispose();
            File file = File.createTempFile("verify", ".png");
            file.deleteOnExit();
            ImageIO.write(img, "png", file);
            return file.toURI().toString();
        } catch (IOException e) {
            throw new HospitalServer.Failure(500, e.getMessage());
        }
    }
}
