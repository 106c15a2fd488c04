package server;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts of the message area: comments (kept here for every area: errands, lost and found, flea
 * market, posts), the comments a user received, the unread count and the system messages the
 * server sends on events.
 */
class MessageActs {
    /** The kinds of commented items, as MyComment.type names them. */
    static final String TASK = "Task", FIND = "LostFoundThanksMessage", MARKET = "FleaMarket", POST = "Interesting";

    static void into(CampusServer server) {
        Store store = server.store;

        // type 1 (我的评论): the comments I made; type 2 (评论我的): the ones others made on my items
        // or to me, read now
        server.on("myCommentList", r -> {
            String me = UserActs.user(store, r.need("userId")).get("id").asText();
            boolean toMe = r.i("type", 1) == 2;
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode comment : store.t("comments").all()) {
                if (toMe ? toMe(comment, me) : comment.get("userId").asText().equals(me)) {
                    if (toMe) {
                        store.mark("read", me, comment.get("id").asText(), true);
                    }
                    ObjectNode view = UserActs.authored(store, comment);
                    view.put("nikeName", view.path("nickName").asText());
                    view.put("pid", comment.get("itemId").asText());
                    view.put("type", comment.get("kind").asText());
                    list.add(view);
                }
            }
            return Res.page(list, r);
        });

        server.on("isNewComments", r -> {
            String me = UserActs.user(store, r.need("userId")).get("id").asText();
            int num = 0;
            for (ObjectNode comment : store.t("comments").all()) {
                if (toMe(comment, me) && !store.marked("read", me, comment.get("id").asText())) {
                    num++;
                }
            }
            return Res.ok().put("num", num);
        });

        server.on("sysMessageList", r -> {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode message : store.t("sysMessages").all()) {
                if (message.get("userId").asText().equals(r.s("userId"))) {
                    list.add(message);
                }
            }
            return Res.page(list, r);
        });

        server.on("sysMessageContent", r -> {
            ObjectNode message = store.t("sysMessages").need(r.need("id"));
            return Res.html(message.get("title").asText(), "<p>" + message.get("createtime").asText() + "</p><p>"
                    + message.get("intro").asText() + "</p>");
        });

        server.on("updateCommentsLike", r -> {
            String me = UserActs.user(store, r.need("userId")).get("id").asText();
            String id = store.t("comments").need(r.need("id")).get("id").asText();
            store.toggle("commentLike", me, id);
            return Res.ok().put("likeTime", store.count("commentLike", id));
        });
    }

    /** A comment that others made on the owner's item, or a reply to one of the owner's comments. */
    private static boolean toMe(ObjectNode comment, String me) {
        return !comment.get("userId").asText().equals(me)
                && (comment.get("itemOwner").asText().equals(me) || me.equals(Store.text(comment, "replyUserId")));
    }

    /** Adds a comment (or, with replyId, a reply) on an item; isPrivate ones only its owner and the writer see. */
    static ObjectNode comment(Store store, String kind, ObjectNode item, Req r, String replyKey) {
        String me = UserActs.user(store, r.need("userId")).get("id").asText();
        ObjectNode reply = r.s(replyKey) == null ? null : store.t("comments").need(r.s(replyKey));
        return store.t("comments").add(Store.node("kind", kind, "itemId", item.get("id").asText(),
                "itemOwner", item.get("userId").asText(), "userId", me, "content", r.need("content"),
                "isAnonymous", r.i("isAnonymous", 0), "isPrivate", r.i("isPrivate", 0),
                "replyId", reply == null ? null : reply.get("id").asText(),
                "replyUserId", reply == null ? null : reply.get("userId").asText(),
                "type", me.equals(item.get("userId").asText()) ? "comments" : "comments_in", "createtime", Store.now()));
    }

    /** The comments on an item as the viewer sees them, newest first, as the Comment entity. */
    static List<ObjectNode> comments(Store store, String kind, String itemId, String viewer) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode comment : store.t("comments").all()) {
            if (!comment.get("kind").asText().equals(kind) || !comment.get("itemId").asText().equals(itemId)) {
                continue;
            }
            if (comment.get("isPrivate").asInt() == 1 && (viewer == null || !viewer.equals(comment.get("userId").asText())
                    && !viewer.equals(comment.get("itemOwner").asText()) && !viewer.equals(Store.text(comment, "replyUserId")))) {
                continue;
            }
            ObjectNode view = UserActs.authored(store, comment);
            String id = comment.get("id").asText();
            view.put("isLike", viewer != null && store.marked("commentLike", viewer, id) ? 1 : 0);
            view.put("likeTime", store.count("commentLike", id));
            ObjectNode reply = store.t("comments").get(Store.text(comment, "replyId"));
            if (reply != null) {
                ObjectNode replyView = UserActs.authored(store, reply);
                view.set("rm", Store.node("uId", reply.get("userId").asText(), "content", reply.get("content").asText(),
                        "nickName", replyView.path("nickName").asText(), "anonymousName", replyView.path("anonymousName").asText(),
                        "isAnonymous", reply.get("isAnonymous").asInt()));
            }
            list.add(view);
        }
        return list;
    }

    static int count(Store store, String kind, String itemId) {
        return (int) store.t("comments").all().stream().filter(c -> c.get("kind").asText().equals(kind)
                && c.get("itemId").asText().equals(itemId)).count();
    }

    /** The talk between two users under one item, oldest first, as DialogInfo. */
    static List<ObjectNode> dialogue(Store store, String kind, String itemId, Req r) {
        String me = r.need("userId");
        String other = r.need("ouserId");
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode comment : comments(store, kind, itemId, me)) {
            String writer = comment.get("userId").asText();
            if (writer.equals(me) || writer.equals(other)) {
                list.add(comment);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** A system message to a user, shown in the message list and at sysMessageContent. */
    static void notify(Store store, String userId, String title, String intro) {
        ObjectNode message = store.t("sysMessages").add(Store.node("userId", userId, "title", title, "intro", intro,
                "createtime", Store.now()));
        message.put("url", "http://app.campus.example:8988/phoneMobile.do?act=sysMessageContent&id=" + message.get("id").asText());
    }
}
