package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Acts of the flea-market area (摆摊 / 二手). Buying an item is paying a flea tip order
 * (preRewardMoneyFlea / rewardMoneyFlea, see PayActs), which takes one from its stock.
 */
class MarketActs {

    static void into(CampusServer server) {
        Store store = server.store;

        server.on("marketTypeList", r -> store.ref("marketTypes"));
        server.on("fleaMarketLabels", r -> store.ref("fleaMarketLabels"));

        server.on("putFleaMarketAndroid", r -> {
            ObjectNode user = UserActs.user(store, r.need("userId"));
            if (r.d("sellingPrice", -1) < 0) {
                throw new Fail("028", "请填写售价");
            }
            ObjectNode item = store.t("markets").add(Store.node("userId", user.get("id").asText(),
                    "schoolId", user.get("schoolId").asText(), "name", r.need("name"), "content", r.s("content"),
                    "isAnonymous", r.i("isAnonymous", 0), "labelIds", r.s("labels"), "address", r.s("address"),
                    "mapx", r.d("mapx", 0), "mapy", r.d("mapy", 0), "sellingPrice", r.d("sellingPrice", 0),
                    "originalPrice", r.d("originalPrice", 0), "typeId", r.s("typeId"), "stockNum", r.i("stockNum", 1),
                    "browseTimes", 0, "isDel", 0, "createtime", Store.now()));
            item.set("imgList", UploadActs.images(r));
            return Res.ok().put("id", item.get("id").asText());
        });

        // schoolId, or userId alone (我的学校): that school's items; else every item, nearest to mapx/mapy
        // first; typeId, keyStr narrow it
        server.on("fealMarketList", r -> {
            double x = r.d("mapx", 0), y = r.d("mapy", 0);
            String school = r.s("schoolId") != null || r.s("userId") == null || x != 0 || y != 0 ? r.s("schoolId")
                    : UserActs.user(store, r.s("userId")).get("schoolId").asText();
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode item : store.t("markets").all()) {
                if (item.get("isDel").asInt() == 0
                        && (school == null || school.equals(item.get("schoolId").asText()))
                        && (r.s("typeId") == null || r.s("typeId").equals(Store.text(item, "typeId")))
                        && (r.s("keyStr") == null || (item.get("name").asText() + item.path("content").asText()).contains(r.s("keyStr")))) {
                    list.add(item);
                }
            }
            if (school == null && (x != 0 || y != 0)) {
                list.sort(Comparator.comparingDouble(i -> Math.hypot(i.get("mapx").asDouble() - x, i.get("mapy").asDouble() - y)));
            }
            return Res.page(views(store, list, r.s("userId")), r);
        });

        server.on("myFealMarketList", r -> {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode item : store.t("markets").all()) {
                if (item.get("isDel").asInt() == 0 && item.get("userId").asText().equals(r.need("userId"))) {
                    list.add(item);
                }
            }
            return Res.page(views(store, list, r.s("userId")), r);
        });

        server.on("myMarketFollow", r -> {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode item : store.t("markets").all()) {
                if (item.get("isDel").asInt() == 0 && store.marked("marketLike", r.need("userId"), item.get("id").asText())) {
                    list.add(item);
                }
            }
            return Res.page(views(store, list, r.s("userId")), r);
        });

        server.on("fealMarketDetail", r -> {
            ObjectNode item = store.t("markets").need(r.need("id"));
            String viewer = r.s("userId");
            if (viewer != null && !viewer.equals(item.get("userId").asText())) {
                item.put("browseTimes", item.get("browseTimes").asInt() + 1);
            }
            ObjectNode view = views(store, List.of(item), viewer).get(0);
            String id = item.get("id").asText();
            view.put("shareUrl", store.data.path("shareUrl").asText() + id);
            ArrayNode buyers = Res.JSON.valueToTree(PayActs.tips(store, "fd", id));
            view.set("rewardList", buyers);
            boolean bought = false;
            for (JsonNode buyer : buyers) {
                bought |= buyer.get("userId").asText().equals(viewer);
            }
            view.put("isPay", bought ? 1 : 0);
            ArrayNode likers = Res.JSON.createArrayNode();
            for (String user : store.markers("marketLike", id)) {
                likers.add(UserActs.authored(store, Store.node("userId", user)));
            }
            view.set("interestingList", likers);
            return view;
        });

        server.on("updateFleaMarketLike", r -> {
            String me = UserActs.user(store, r.need("userId")).get("id").asText();
            String id = store.t("markets").need(r.need("fid")).get("id").asText();
            store.toggle("marketLike", me, id);
            return Res.ok().put("likeTimes", store.count("marketLike", id));
        });

        server.on("delFleaMarketStatus", r -> {
            store.t("markets").need(r.need("id")).put("isDel", 1);
            return null;
        });

        server.on("marketMessage", r -> {
            MessageActs.comment(store, MessageActs.MARKET, store.t("markets").need(r.need("marketId")), r, "marketMessageId");
            return null;
        });

        server.on("marketCommentsList", r -> Res.page(MessageActs.comments(store, MessageActs.MARKET,
                store.t("markets").need(r.need("id")).get("id").asText(), r.s("userId")), r));

        server.on("fmDialogueRecord", r -> MessageActs.dialogue(store, MessageActs.MARKET, r.need("fmId"), r));
    }

    /** The items as FealMarket rows (FealMarketDetail for one) seen by the viewer. */
    static List<ObjectNode> views(Store store, List<ObjectNode> items, String viewer) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode item : items) {
            ObjectNode view = UserActs.authored(store, item);
            String id = item.get("id").asText();
            view.set("labels", TaskActs.labels(store.ref("fleaMarketLabels"), Store.text(item, "labelIds")));
            view.put("isLike", viewer != null && store.marked("marketLike", viewer, id) ? 1 : 0);
            view.put("likeTimes", store.count("marketLike", id));
            view.put("messageTimes", MessageActs.count(store, MessageActs.MARKET, id));
            list.add(view);
        }
        return list;
    }
}
