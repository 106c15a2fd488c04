package server;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Acts of the lost-and-found area (招领; "find" in the code). A post's type is 0 for a lost
 * thing (寻物), 1 for a found one (招领), 2 for thanks (感谢); lists ask type 3 for all.
 */
class FindActs {

    static void into(CampusServer server) {
        Store store = server.store;

        server.on("lostFoundLabels", r -> store.ref("lostFoundLabels"));

        // a lost thing and a found one with the same name are matched: rid is the other post, else -1
        server.on("putLostFoundAndroid", r -> {
            ObjectNode user = UserActs.user(store, r.need("userId"));
            int type = r.i("type", 0);
            ObjectNode post = store.t("finds").add(Store.node("userId", user.get("id").asText(),
                    "schoolId", user.get("schoolId").asText(), "type", type, "title", r.s("title"),
                    "content", r.need("content"), "isAnonymous", r.i("isAnonymous", 0),
                    "mapx", r.d("mapx", 0), "mapy", r.d("mapy", 0), "labelIds", r.s("labels"),
                    "isDel", 0, "createtime", Store.now()));
            post.set("imgList", UploadActs.images(r));
            String rid = "-1";
            for (ObjectNode other : store.t("finds").all()) {
                if (type < 2 && other.get("type").asInt() == 1 - type && other.get("isDel").asInt() == 0
                        && r.s("title") != null && r.s("title").equals(Store.text(other, "title"))) {
                    rid = other.get("id").asText();
                }
            }
            return Res.ok().put("aid", post.get("id").asText()).put("rid", rid);
        });

        // schoolId: the posts of that school; else every post, nearest to mapx/mapy first
        server.on("nearLostFoundThanksList", r -> {
            String key = r.s("keyStr") == null ? r.s("keyWord") : r.s("keyStr");
            double x = r.d("mapx", 0), y = r.d("mapy", 0);
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode post : store.t("finds").all()) {
                if (open(post, r.i("type", 3)) && (r.s("schoolId") == null || r.s("schoolId").equals(post.get("schoolId").asText()))
                        && (key == null || (post.path("title").asText("") + post.get("content").asText()).contains(key))) {
                    list.add(post);
                }
            }
            if (r.s("schoolId") == null && (x != 0 || y != 0)) {
                list.sort(Comparator.comparingDouble(p -> Math.hypot(p.get("mapx").asDouble() - x, p.get("mapy").asDouble() - y)));
            }
            return Res.page(views(store, list, r.s("userId")), r);
        });

        server.on("myLostFoundThanksList", r -> {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode post : store.t("finds").all()) {
                if (open(post, r.i("type", 3)) && post.get("userId").asText().equals(r.need("userId"))) {
                    list.add(post);
                }
            }
            return Res.page(views(store, list, r.s("userId")), r);
        });

        server.on("myLFFollow", r -> {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode post : store.t("finds").all()) {
                if (open(post, r.i("type", 3)) && store.marked("lfLike", r.need("userId"), post.get("id").asText())) {
                    list.add(post);
                }
            }
            return Res.page(views(store, list, r.s("userId")), r);
        });

        server.on("nearLostFoundThanksDetail", r -> {
            ObjectNode post = store.t("finds").need(r.need("id"));
            ObjectNode view = views(store, List.of(post), r.s("userId")).get(0);
            view.put("shareUrl", store.data.path("shareUrl").asText() + post.get("id").asText());
            return view;
        });

        server.on("updateLFLike", r -> {
            String me = UserActs.user(store, r.need("userId")).get("id").asText();
            String id = store.t("finds").need(r.need("lfid")).get("id").asText();
            store.toggle("lfLike", me, id);
            return Res.ok().put("likeTimes", store.count("lfLike", id));
        });

        // the owner closes the post (found, returned)
        server.on("delLostFoundStatus", r -> {
            store.t("finds").need(r.need("id")).put("isDel", 1);
            return null;
        });

        server.on("lfMessage", r -> {
            MessageActs.comment(store, MessageActs.FIND, store.t("finds").need(r.need("lfId")), r, "lfMessageId");
            return null;
        });

        server.on("lfCommentsList", r -> Res.page(MessageActs.comments(store, MessageActs.FIND,
                store.t("finds").need(r.need("id")).get("id").asText(), r.s("userId")), r));

        server.on("lfDialogueRecord", r -> MessageActs.dialogue(store, MessageActs.FIND, r.need("lfId"), r));
    }

    private static boolean open(ObjectNode post, int type) {
        return post.get("isDel").asInt() == 0 && (type == 3 || post.get("type").asInt() == type);
    }

    /** The posts as Find rows (FindDetail for one) seen by the viewer. */
    static List<ObjectNode> views(Store store, List<ObjectNode> posts, String viewer) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode post : posts) {
            ObjectNode view = UserActs.authored(store, post);
            String id = post.get("id").asText();
            view.set("labels", TaskActs.labels(store.ref("lostFoundLabels"), Store.text(post, "labelIds")));
            view.put("isLike", viewer != null && store.marked("lfLike", viewer, id) ? 1 : 0);
            view.put("likeTimes", store.count("lfLike", id));
            view.put("messageTimes", MessageActs.count(store, MessageActs.FIND, id));
            list.add(view);
        }
        return list;
    }
}
