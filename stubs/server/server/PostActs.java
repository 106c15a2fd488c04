/*
 * Registers the post acts and, once at registration, adds each reference notice to the posts table
 * as a pinned post (isTop 1), keeping their ids and labels in the list that systemInterestingList
 * answers. The list acts filter the posts table, order it and hand it to views, which adds to each
 * post its labels, the viewer's like mark, the like count, up to three first comments and the
 * count of paid tips. In nearInterestingList the sorts are stable and run in turn, so pinned posts
 * come first, then the most liked when isNew is 1, then the nearest when no schoolId is given and
 * a position is. Likes are store marks under postLike, so updateInLike, isLike, likeTimes and the
 * likers list all read the same keys. The horn takes fullServiceHornPrice from the balance and
 * adds it to totalConsumption before it stores the message.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Acts of the posts area (说说, the server's "interesting"): posts of type casual or ask in the
 * feed, night (夜猫卧谈会) and confession (表白墙) in the night screens; comments, likes, the
 * admin's notices and the paid all-server horn (全服喇叭).
 */
class PostActs {

    static void into(CampusServer server) {
        Store store = server.store;

        server.on("interestingLabels", r -> store.ref("interestingLabels"));
        // the admin's notices are posts of their own type, opened in the post screen like any other
        ArrayNode notices = Res.JSON.createArrayNode();
        for (JsonNode notice : store.ref("notices")) {
            ObjectNode post = posts(store).add(Store.node("userId", "0", "nickName", "青橙校园", "schoolId", "0", "type", "notice",
                    "title", notice.get("title").asText(), "isAnonymous", 0, "mapx", 0, "mapy", 0, "isTop", 1, "isDel", 0,
                    "createtime", Store.now()));
            notices.add(Store.node("id", post.get("id").asText(), "title", notice.get("title").asText(), "labels", notice.get("labels")));
        }
        server.on("systemInterestingList", r -> notices);

        server.on("putInterestingAndroid", r -> {
            ObjectNode user = UserActs.user(store, r.need("userId"));
            ObjectNode post = posts(store).add(Store.node("userId", user.get("id").asText(),
                    "schoolId", user.get("schoolId").asText(), "type", r.s("type") == null ? "casual" : r.s("type"),
                    "title", r.need("title"), "isAnonymous", r.i("isAnonymous", 0),
                    "mapx", r.d("mapx", 0), "mapy", r.d("mapy", 0), "labelIds", r.s("labels"),
                    "userLabelIds", r.s("userLabelIds"), "isTop", 0, "isDel", 0, "createtime", Store.now()));
            post.set("imgList", UploadActs.images(r));
            return Res.ok().put("aid", post.get("id").asText()).put("id", post.get("id").asText());
        });

        // type: casual, ask (none: both), night, confession; sex of the writer; isNew 1: most liked first;
        // lableId; schoolId: that school, else nearest to mapx/mapy first
        server.on("nearInterestingList", r -> {
            double x = r.d("mapx", 0), y = r.d("mapy", 0);
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode post : posts(store).all()) {
                String type = post.get("type").asText();
                ObjectNode writer = store.t("users").get(post.get("userId").asText());
                if (post.get("isDel").asInt() == 0
                        && (r.s("type") == null ? type.equals("casual") || type.equals("ask") : type.equals(r.s("type")))
                        && (r.s("sex") == null || writer != null && r.s("sex").equals(writer.get("sex").asText()))
                        && (r.s("schoolId") == null || r.s("schoolId").equals(post.get("schoolId").asText()))
                        && (r.s("lableId") == null || ("," + post.path("labelIds").asText() + ",").contains("," + r.s("lableId") + ","))
                        && (r.s("keyStr") == null || post.get("title").asText().contains(r.s("keyStr")))) {
                    list.add(post);
                }
            }
            if (r.s("schoolId") == null && (x != 0 || y != 0)) {
                list.sort(Comparator.comparingDouble(p -> Math.hypot(p.get("mapx").asDouble() - x, p.get("mapy").asDouble() - y)));
            }
            if ("1".equals(r.s("isNew"))) {
                list.sort(Comparator.comparingInt((ObjectNode p) -> -store.count("postLike", p.get("id").asText())));
            }
            list.sort(Comparator.comparingInt((ObjectNode p) -> -p.get("isTop").asInt()));
            return Res.page(views(store, list, r.s("userId")), r);
        });

        server.on("myInterestingList", r -> {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode post : posts(store).all()) {
                if (post.get("isDel").asInt() == 0 && post.get("userId").asText().equals(r.need("userId"))) {
                    list.add(post);
                }
            }
            return Res.page(views(store, list, r.s("userId")), r);
        });

        server.on("myInterFollow", r -> {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode post : posts(store).all()) {
                if (post.get("isDel").asInt() == 0 && store.marked("postLike", r.need("userId"), post.get("id").asText())) {
                    list.add(post);
                }
            }
            return Res.page(views(store, list, r.s("userId")), r);
        });

        server.on("interestingDetail", r -> {
            ObjectNode post = posts(store).need(r.need("id"));
            String viewer = r.s("userId");
            ObjectNode view = views(store, List.of(post), viewer).get(0);
            String id = post.get("id").asText();
            view.put("shareUrl", store.data.path("shareUrl").asText() + id);
            view.put("follow", viewer != null && store.marked("follow", viewer, post.get("userId").asText()) ? 1 : 0);
            view.set("rewardList", Res.JSON.valueToTree(PayActs.tips(store, "ds", id)));
            ArrayNode likers = Res.JSON.createArrayNode();
            for (String user : store.markers("postLike", id)) {
                likers.add(UserActs.authored(store, Store.node("userId", user)));
            }
            view.set("interestingList", likers);
            return view;
        });

        server.on("updateInLike", r -> {
            String me = UserActs.user(store, r.need("userId")).get("id").asText();
            String id = posts(store).need(r.need("id")).get("id").asText();
            store.toggle("postLike", me, id);
            return Res.ok().put("likeTimes", store.count("postLike", id));
        });

        server.on("delInteresting", r -> {
            posts(store).need(r.need("id")).put("isDel", 1);
            return null;
        });

        server.on("interMessage", r -> {
            MessageActs.comment(store, MessageActs.POST, posts(store).need(r.need("interestingId")), r, "interMessageId");
            return null;
        });

        server.on("interCommentsList", r -> Res.page(MessageActs.comments(store, MessageActs.POST,
                posts(store).need(r.need("id")).get("id").asText(), r.s("userId")), r));

        server.on("inDialogueRecord", r -> MessageActs.dialogue(store, MessageActs.POST, r.need("inId"), r));

        // the horn costs fullServiceHornPrice from the balance
        server.on("putFullServiceHorn", r -> {
            ObjectNode user = UserActs.user(store, r.need("userId"));
            double price = store.data.path("fullServiceHornPrice").asDouble();
            if (user.get("blance").asDouble() < price) {
                throw new Fail("021", "余额不足，请先充值");
            }
            user.put("blance", user.get("blance").asDouble() - price);
            user.put("totalConsumption", user.get("totalConsumption").asDouble() + price);
            store.t("horns").add(Store.node("userId", user.get("id").asText(), "content", r.need("content"),
                    "isAnonymous", r.i("isAnonymous", 0), "createtime", Store.now()));
            return null;
        });

        server.on("fullServiceHornList", r -> {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode horn : store.t("horns").all()) {
                ObjectNode view = UserActs.authored(store, horn);
                if (horn.get("isAnonymous").asInt() == 1) {
                    view.put("nickName", view.get("anonymousName").asText());
                }
                list.add(view);
            }
            return Res.page(list, r);
        });
    }

    static Table posts(Store store) {
        return store.t("posts");
    }

    /** The posts as Playground rows (PlaygroundDetail for one) seen by the viewer. */
    static List<ObjectNode> views(Store store, List<ObjectNode> posts, String viewer) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode post : posts) {
            ObjectNode view = UserActs.authored(store, post);
            String id = post.get("id").asText();
            ArrayNode labels = store.ref(post.get("type").asText().equals("confession") ? "confessionLabels" : "interestingLabels");
            view.set("labels", TaskActs.labels(labels, Store.text(post, "labelIds")));
            ArrayNode userLabels = Res.JSON.createArrayNode();
            for (String labelId : post.path("userLabelIds").asText("").split(",")) {
                ObjectNode label = store.t("createdLabels").get(labelId);
                if (label != null) {
                    userLabels.add(Store.node("id", labelId, "name", label.get("name").asText()));
                }
            }
            view.set("userLabels", userLabels);
            view.put("isLike", viewer != null && store.marked("postLike", viewer, id) ? 1 : 0);
            view.put("likeTimes", store.count("postLike", id));
            List<ObjectNode> comments = MessageActs.comments(store, MessageActs.POST, id, viewer);
            view.put("messageTimes", comments.size());
            ArrayNode firstComments = Res.JSON.createArrayNode();
            for (JsonNode comment : comments.subList(0, Math.min(3, comments.size()))) {
                firstComments.add(Store.node("nickName", comment.get("isAnonymous").asInt() == 1
                        ? comment.get("anonymousName").asText() : comment.path("nickName").asText(), "content", comment.get("content").asText()));
            }
            view.set("commentsList", firstComments);
            view.put("reNum", PayActs.tips(store, "ds", id).size());
            list.add(view);
        }
        return list;
    }
}
