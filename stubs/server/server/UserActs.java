package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Random;
import java.util.UUID;

/**
 * Acts of the user and account area: SMS codes, register, login, profile, schools, labels,
 * password, real-name authentication, following.
 */
class UserActs {
    private static final Random RANDOM = new Random();

    static void into(CampusServer server) {
        Store store = server.store;

        // stands in for the SMS gateway: the code is printed and kept for the phone number
        server.on("getCode", r -> {
            String phone = r.need("phoneNum");
            boolean known = byPhone(store, phone) != null;
            if ("0".equals(r.s("type")) && known) {
                throw new Fail("006", "该手机号已注册");
            }
            if ("1".equals(r.s("type")) && !known) {
                throw new Fail("007", "该手机号未注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            store.codes.put(phone, code);
            System.out.println("SMS to " + phone + ": 验证码 " + code);
            return Store.node("randomCode", code, "phoneNum", phone);
        });

        server.on("register", r -> {
            String account = r.need("account");
            if (byPhone(store, account) != null) {
                throw new Fail("005", "该手机号已注册");
            }
            ObjectNode school = school(store, r.need("schoolId"));
            ObjectNode user = store.t("users").add(Store.node(
                    "mobilePhone", account,
                    "nickname", r.s("nickName") == null ? account : r.s("nickName"),
                    "sex", r.i("sex", 0),
                    "schoolId", school.get("coid").asText(),
                    "schoolName", school.get("name").asText(),
                    "headPortrait", r.s("headPortrait") == null ? store.data.path("defaultHead").asText() : r.s("headPortrait"),
                    "token", "",
                    "grade", "1",
                    "isAuthentication", 0,
                    "departmentId", "", "departmentName", "", "entranceYear", "", "birthDay", "",
                    "loveState", "0", "personalizedSignature", "",
                    "hobby", "", "recentTrends", "",
                    "minAmount", store.data.path("minRewardMoney").asDouble(),
                    "rate", store.data.path("withdrawRate").asInt(),
                    "creditDegree", 1.0,
                    "blance", 0.0, "depositBalance", 0.0, "totalConsumption", 0.0,
                    "mapx", school.path("mapx").asDouble(), "mapy", school.path("mapy").asDouble(),
                    "createtime", Store.now()));
            String id = user.get("id").asText();
            user.put("userCode", "QC" + (10000 + Integer.parseInt(id)));
            user.put("recommendCode", r.s("recommendCode"));
            store.passwords.put(id, r.need("password"));
            return id;
        });

        server.on("login", r -> {
            ObjectNode user = byPhone(store, r.need("account"));
            if (user == null || !r.need("password").equals(store.passwords.get(user.get("id").asText()))) {
                throw new Fail("003", "账号或密码错误");
            }
            if (r.d("mapx", 0) != 0 || r.d("mapy", 0) != 0) {
                user.put("mapx", r.d("mapx", 0));
                user.put("mapy", r.d("mapy", 0));
            }
            return view(store, user, user.get("id").asText());
        });

        // the chat (RongCloud) token of the user, made anew
        server.on("updateToken", r -> {
            ObjectNode user = user(store, r.need("userId"));
            user.put("token", UUID.randomUUID().toString().replace("-", ""));
            return Res.ok().put("token", user.get("token").asText());
        });

        // the user userId as seen by beUserId, the one logged in (orgin 1, a look at another's
        // centre); userId alone asks for oneself
        server.on("userInfoById", r -> {
            String id = r.need("userId");
            String viewer = r.s("beUserId") == null ? id : r.s("beUserId");
            return view(store, user(store, id), viewer);
        });

        server.on("userUpdateInfo", r -> {
            ObjectNode user = user(store, r.need("userId"));
            if (r.s("nickName") != null) {
                user.put("nickname", r.s("nickName"));
            }
            if (r.s("sex") != null) {
                user.put("sex", r.i("sex", 0));
            }
            if (r.s("schoolId") != null) {
                ObjectNode school = school(store, r.s("schoolId"));
                user.put("schoolId", school.get("coid").asText());
                user.put("schoolName", school.get("name").asText());
            }
            if (r.s("departId") != null) {
                user.put("departmentId", r.s("departId"));
                user.put("departmentName", r.s("departId"));
                for (JsonNode depart : store.ref("departs")) {
                    if (depart.get("id").asText().equals(r.s("departId"))) {
                        user.put("departmentName", depart.get("name").asText());
                    }
                }
            }
            if (r.s("year") != null) {
                user.put("entranceYear", r.s("year"));
            }
            for (String key : new String[]{"birthDay", "loveState", "personalizedSignature", "hobby", "recentTrends", "headPortrait"}) {
                if (r.params.containsKey(key)) {
                    user.put(key, r.params.get(key));
                }
            }
            return view(store, user, user.get("id").asText());
        });

        server.on("updatePassword", r -> {
            String id = user(store, r.need("userId")).get("id").asText();
            if (!r.need("repassword").equals(store.passwords.get(id))) {
                throw new Fail("004", "原密码不正确");
            }
            store.passwords.put(id, r.need("password"));
            return null;
        });

        server.on("userRetrievePassword", r -> {
            ObjectNode user = byPhone(store, r.need("mobile"));
            if (user == null) {
                throw new Fail("007", "该手机号未注册");
            }
            if (!r.need("code").equals(store.codes.get(r.need("mobile")))) {
                throw new Fail("006", "验证码不正确");
            }
            store.passwords.put(user.get("id").asText(), r.need("newPassword"));
            store.codes.remove(r.need("mobile"));
            return null;
        });

        server.on("getSchoolList", r -> {
            ArrayNode list = Res.JSON.createArrayNode();
            for (JsonNode school : store.ref("schools")) {
                if ((r.s("provinceName") == null || r.s("provinceName").equals(school.get("provinceName").asText()))
                        && (r.s("schoolName") == null || school.get("name").asText().contains(r.s("schoolName")))) {
                    list.add(school);
                }
            }
            return list;
        });

        server.on("getDepartList", r -> {
            ArrayNode list = Res.JSON.createArrayNode();
            for (JsonNode depart : store.ref("departs")) {
                if (depart.get("scId").asText().equals(r.s("scId"))) {
                    list.add(depart);
                }
            }
            return Store.node("scId", r.s("scId"), "departList", list);
        });

        // type 1: hobbies, type 2: what one is doing lately
        server.on("getPersonLabelList", r -> {
            ArrayNode list = Res.JSON.createArrayNode();
            for (JsonNode label : store.ref("personLabels")) {
                if (label.get("type").asInt() == r.i("type", 1)) {
                    list.add(label);
                }
            }
            return list;
        });

        // labels a user writes himself, comma separated; answers their ids
        server.on("userCreateLabel", r -> {
            user(store, r.need("userId"));
            StringBuilder ids = new StringBuilder();
            for (String name : r.need("userLabelStr").split(",")) {
                if (!name.trim().isEmpty()) {
                    ObjectNode label = store.t("createdLabels").add(Store.node("name", name.trim(), "userId", r.s("userId")));
                    ids.append(ids.length() == 0 ? "" : ",").append(label.get("id").asText());
                }
            }
            return Res.ok(ids.toString()).put("ids", ids.toString());
        });

        Act authenticate = r -> {
            ObjectNode user = user(store, r.need("userId"));
            store.t("authentications").add(Store.node("userId", r.s("userId"), "realName", r.need("realName"),
                    "studentId", r.need("studentId"), "auImgPath1", r.s("auImgPath1"), "auImgPath2", r.s("auImgPath2"),
                    "createtime", Store.now()));
            // waits for an admin's check
            user.put("isAuthentication", 1);
            return null;
        };
        server.on("realNameAuthentication", authenticate);
        server.on("realNameAuthenticationAndroid", authenticate);

        server.on("updateFllow", r -> {
            String me = user(store, r.need("userId")).get("id").asText();
            String other = user(store, r.need("beUserId")).get("id").asText();
            return Store.node("follow", store.toggle("follow", me, other) ? 1 : 0);
        });
    }

    /** The user's latest real-name request as text, or null. */
    static String authentication(Store store, String userId) {
        ObjectNode last = null;
        for (ObjectNode row : store.t("authentications").all()) {
            if (row.get("userId").asText().equals(userId)) {
                last = row;
            }
        }
        return last == null ? null : last.toString();
    }

    static ObjectNode byPhone(Store store, String phone) {
        for (ObjectNode user : store.t("users").all()) {
            if (user.get("mobilePhone").asText().equals(phone)) {
                return user;
            }
        }
        return null;
    }

    static ObjectNode user(Store store, String id) {
        ObjectNode user = store.t("users").get(id);
        if (user == null) {
            throw new Fail("008", "用户不存在，请重新登录");
        }
        return user;
    }

    static ObjectNode school(Store store, String id) {
        for (JsonNode school : store.ref("schools")) {
            if (school.get("coid").asText().equals(id)) {
                return (ObjectNode) school;
            }
        }
        throw new Fail("009", "学校不存在");
    }

    /** The user as the app's User entity, seen by the viewer (follow). */
    static ObjectNode view(Store store, ObjectNode user, String viewer) {
        ObjectNode view = user.deepCopy();
        String id = user.get("id").asText();
        view.put("loveStateCn", store.data.path("loveStates").path(user.get("loveState").asText()).asText());
        view.set("hobbyList", personLabels(store, user.get("hobby").asText()));
        view.set("recentList", personLabels(store, user.get("recentTrends").asText()));
        view.set("labels", TaskActs.impressions(store, id));
        ArrayNode photos = Res.JSON.createArrayNode();
        for (ObjectNode photo : store.t("photos").all()) {
            if (photo.get("userId").asText().equals(id)) {
                photos.add(Store.node("id", photo.get("id").asText(), "url", photo.get("url").asText()));
            }
        }
        view.set("userimgs", photos);
        view.put("helpOthersNum", TaskActs.count(store, "obUserId", id));
        view.put("helpSelfNum", TaskActs.count(store, "userId", id));
        view.put("follow", viewer != null && store.marked("follow", viewer, id) ? 1 : 0);
        return view;
    }

    private static ArrayNode personLabels(Store store, String ids) {
        ArrayNode list = Res.JSON.createArrayNode();
        for (JsonNode label : store.ref("personLabels")) {
            if (("," + ids + ",").contains("," + label.get("id").asText() + ",")) {
                list.add(label);
            }
        }
        return list;
    }

    /** The record with its author's public profile as the list entities carry it (nickName…). */
    static ObjectNode authored(Store store, ObjectNode row) {
        ObjectNode view = row.deepCopy();
        ObjectNode user = store.t("users").get(Store.text(row, "userId"));
        if (user != null) {
            view.put("nickName", user.get("nickname").asText());
            view.put("headPortrait", user.get("headPortrait").asText());
            view.put("sex", user.get("sex").asInt());
            view.put("schoolName", user.get("schoolName").asText());
            view.put("grade", user.get("grade").asText());
            view.put("mobilePhone", user.get("mobilePhone").asText());
            view.put("isAuthentication", user.get("isAuthentication").asInt());
        }
        view.put("anonymousName", store.data.path("anonymousName").asText());
        return view;
    }
}
