package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Acts of the misc area: the start data (advList: ads, Qiniu address, Alipay notify addresses),
 * the ads of a list screen, the app version, report reasons, search words, reports, complaints,
 * feedback and the WebView pages (about, legal declaration, an ad's page).
 */
class MiscActs {

    static void into(CampusServer server) {
        Store store = server.store;

        server.on("advList", r -> {
            String school = school(store, r.s("userId"));
            return advList(store, ads(store.ref("ads"), school, true), ads(store.ref("fleaAds"), school, true));
        });

        // orgSource 1: the ads of the user's school as well, 0: the ads for everyone (nearby)
        server.on("advertisementList", r -> {
            String school = school(store, r.s("userId"));
            boolean mySchool = r.i("orgSource", 0) == 1;
            return advList(store, ads(store.ref("ads"), school, mySchool), ads(store.ref("fleaAds"), school, mySchool));
        });

        server.on("initProgram", r -> {
            store.t("devices").add(Store.node("imsi", r.s("imsi"), "version", r.s("version"), "phonetype", r.s("phonetype"),
                    "createtime", Store.now()));
            JsonNode version = store.data.path("version");
            return Res.ok().put("apkversion", version.path("apkversion").asInt()).put("apkurl", version.path("apkurl").asText());
        });

        // REPORT_REASON, COMPLAINT_REASON, CANCEL_RESION, PUNISH
        server.on("getReportReason", r -> {
            ArrayNode list = Res.JSON.createArrayNode();
            for (JsonNode reason : store.ref("reportReasons")) {
                if (reason.get("type").asText().equals(r.need("type"))) {
                    list.add(reason);
                }
            }
            return list;
        });

        server.on("keyWordList", r -> {
            ArrayNode list = Res.JSON.createArrayNode();
            for (JsonNode word : store.ref("keyWords")) {
                if (r.s("type") == null || word.get("type").asText().equals(r.s("type"))) {
                    list.add(word);
                }
            }
            return list;
        });

        server.on("reportTheme", r -> {
            UserActs.user(store, r.need("userId"));
            need(r);
            return store.t("reports").add(Store.node("userId", r.s("userId"), "themeId", r.need("id"), "type", r.s("type"),
                    "content", r.s("content"), "sysContent", r.s("sysContent"), "createtime", Store.now())).get("id").asText();
        });

        // a complaint about an errand by one of its two sides
        server.on("complaint", r -> {
            String me = UserActs.user(store, r.need("userId")).get("id").asText();
            ObjectNode task = store.t("tasks").need(r.need("id"));
            if (!me.equals(task.get("userId").asText()) && !me.equals(task.get("obUserId").asText())) {
                throw new Fail("032", "只有任务双方可以投诉");
            }
            need(r);
            store.t("complaints").add(Store.node("userId", me, "taskId", task.get("id").asText(), "content", r.s("content"),
                    "sysContent", r.s("sysContent"), "createtime", Store.now()));
            return null;
        });

        server.on("addSysFeelBack", r -> {
            store.t("feedback").add(Store.node("userId", r.s("userId"), "content", r.need("content"), "createtime", Store.now()));
            return null;
        });

        server.on("sysConfigView", r -> Res.html("ABOUT_US".equals(r.s("type")) ? "关于我们" : "法律声明",
                "<p>" + store.data.path("sysConfig").path(r.need("type")).asText() + "</p>"));

        server.on("indexImgView", r -> {
            for (JsonNode ad : store.ref("ads")) {
                if (ad.get("id").asText().equals(r.s("id"))) {
                    return Res.html(ad.get("title").asText(), "<img src=\"" + ad.get("imgPath").asText()
                            + "\" width=\"100%\"/><p>" + ad.get("content").asText() + "</p>");
                }
            }
            throw new Fail("002", "该信息不存在或已删除");
        });
    }

    private static void need(Req r) {
        if (r.s("content") == null && r.s("sysContent") == null) {
            throw new Fail("001", "请选择或填写原因");
        }
    }

    /** The school of the user, if he is known (the start asks with whatever id it kept). */
    private static String school(Store store, String userId) {
        ObjectNode user = store.t("users").get(userId);
        return user == null ? null : user.get("schoolId").asText();
    }

    private static ArrayNode ads(ArrayNode all, String school, boolean mySchool) {
        ArrayNode list = Res.JSON.createArrayNode();
        for (JsonNode ad : all) {
            String adSchool = ad.path("schoolId").asText();
            if (adSchool.isEmpty() || mySchool && adSchool.equals(school)) {
                list.add(ad);
            }
        }
        return list;
    }

    private static ObjectNode advList(Store store, ArrayNode ads, ArrayNode fleaAds) {
        ObjectNode data = store.data;
        return Store.node("qiniuUrl", data.path("qiniuUrl").asText(), "alipayPath", data.path("alipayPath"),
                "indexImgList", ads, "fleaAdvList", fleaAds, "loadingAdv", data.path("loadingAdv").asText(),
                "findList", data.path("findList"), "minRewardMoney", data.path("minRewardMoney").asDouble(),
                "fullServiceHornPrice", data.path("fullServiceHornPrice").asDouble());
    }
}
