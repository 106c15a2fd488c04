package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts of the night area: whether its two parts are open (by the hours in the data file), the
 * confession labels, the matching game (探探: likes, matches, friends) and the mini-game page.
 */
class NightActs {

    static void into(CampusServer server) {
        Store store = server.store;

        server.on("confessionLabels", r -> store.ref("confessionLabels"));

        server.on("getServerState", r -> {
            JsonNode night = store.data.path("night");
            return Store.node("servertime", Store.now(),
                    "modelone", String.valueOf(open(night.path("modeloneHours").asText())),
                    "modeltwo", String.valueOf(open(night.path("modeltwoHours").asText())),
                    "modelonetext", night.path("modelonetext").asText(), "modeltwotext", night.path("modeltwotext").asText(),
                    "modeloneDetail", night.path("modeloneDetail").asText(), "modeltwoDetail", night.path("modeltwoDetail").asText());
        });

        // up to fifty others (newest first) the user has not liked yet and is not friends with; likeStatus 1: they like him
        server.on("getFiftyUser", r -> {
            String me = UserActs.user(store, r.need("userId")).get("id").asText();
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode user : store.t("users").all()) {
                String id = user.get("id").asText();
                if (!id.equals(me) && !store.marked("link", me, id) && !store.marked("friend", me, id) && list.size() < 50) {
                    ObjectNode view = tantan(store, id);
                    view.put("likeStatus", store.marked("link", id, me) ? 1 : 0);
                    list.add(view);
                }
            }
            return list;
        });

        server.on("addUserLink", r -> {
            String me = UserActs.user(store, r.need("userId")).get("id").asText();
            for (String id : r.need("userIds").split(",")) {
                store.mark("link", me, UserActs.user(store, id.trim()).get("id").asText(), true);
            }
            return r.need("userIds");
        });

        // a match: both liked each other
        server.on("addUserFriends", r -> {
            String me = UserActs.user(store, r.need("userId")).get("id").asText();
            String other = UserActs.user(store, r.need("fid")).get("id").asText();
            if (!store.marked("link", other, me)) {
                throw new Fail("030", "对方还没有喜欢你");
            }
            store.mark("link", me, other, true);
            if (!store.marked("friend", me, other)) {
                store.t("friendships").add(Store.node("a", me, "b", other, "createtime", Store.now()));
                store.mark("friend", me, other, true);
                store.mark("friend", other, me, true);
                MessageActs.notify(store, other, "配对成功", UserActs.user(store, me).get("nickname").asText() + "和你配对成功啦");
            }
            return other;
        });

        server.on("delUserFriends", r -> {
            String me = r.need("userId");
            String other = r.need("fid");
            store.mark("friend", me, other, false);
            store.mark("friend", other, me, false);
            return other;
        });

        // dataInfo is a page: currentPage, totalPage, dataList
        server.on("myFriendsList", r -> {
            String me = UserActs.user(store, r.need("userId")).get("id").asText();
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode since : store.t("friendships").all()) {
                String other = since.get("a").asText().equals(me) ? since.get("b").asText()
                        : since.get("b").asText().equals(me) ? since.get("a").asText() : null;
                if (other != null && store.marked("friend", me, other)) {
                    list.add(tantan(store, other).put("createtime", since.get("createtime").asText()));
                }
            }
            Res page = Res.page(list, r);
            return Store.node("currentPage", page.flat.get("currentPage"), "totalPage", page.flat.get("totalPage"),
                    "dataList", page.data);
        });

        server.on("gameList", r -> {
            StringBuilder body = new StringBuilder("<ul>");
            for (JsonNode game : store.ref("games")) {
                body.append("<li><a href=\"").append(game.get("url").asText()).append("\">")
                        .append(game.get("name").asText()).append("</a></li>");
            }
            return Res.html("小游戏", body.append("</ul>").toString());
        });
    }

    /** Whether the time of day is within "HH:mm-HH:mm" (which may run past midnight). */
    private static boolean open(String hours) {
        String[] range = hours.split("-");
        LocalTime now = LocalTime.now();
        LocalTime from = LocalTime.parse(range[0]);
        if (range[1].equals("24:00")) {
            return !now.isBefore(from);
        }
        LocalTime to = LocalTime.parse(range[1]);
        return from.isBefore(to) ? !now.isBefore(from) && now.isBefore(to) : !now.isBefore(from) || now.isBefore(to);
    }

    /** The user as a TantanUser card: the profile, with the photos. */
    private static ObjectNode tantan(Store store, String id) {
        ObjectNode user = UserActs.view(store, UserActs.user(store, id), null);
        ObjectNode card = Store.node("nickName", user.get("nickname").asText());
        for (String key : new String[]{"id", "nickname", "headPortrait", "sex", "birthDay", "schoolName", "departmentName", "createtime", "userimgs"}) {
            card.set(key, user.get(key));
        }
        return card;
    }
}
