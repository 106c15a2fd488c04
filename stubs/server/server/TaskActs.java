package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts of the errand (跑腿) area. An errand goes not_pay (未支付) → carried_out (新发布, once its
 * reward is paid) → grab_single (被抢啦, one runner only) → served (已送达, said by the runner) →
 * complete (已结单, said by the publisher; the reward goes to the runner), or is cancelled by
 * its publisher (发布者取消, reward back) or its runner (抢单者取消); then both sides rate each
 * other.
 */
class TaskActs {
    static final Map<String, String> STATUS_CN = Map.of("not_pay", "未支付", "carried_out", "新发布",
            "grab_single", "被抢啦", "served", "已送达", "complete", "已结单",
            "cancel_user", "发布者取消", "cancel_ob", "抢单者取消");

    static void into(CampusServer server) {
        Store store = server.store;

        server.on("taskTypeList", r -> store.ref("taskTypes"));
        server.on("taskLabels", r -> store.ref("taskLabels"));
        server.on("userLabels", r -> store.ref("userLabels"));

        server.on("putTaskAndroid", r -> {
            ObjectNode user = UserActs.user(store, r.need("userId"));
            double reward = r.d("rewardMoney", 0);
            if (reward < store.data.path("minRewardMoney").asDouble()) {
                throw new Fail("011", "悬赏金额不能少于" + store.data.path("minRewardMoney").asText() + "元");
            }
            String type = "";
            for (JsonNode t : store.ref("taskTypes")) {
                if (t.get("id").asText().equals(r.s("taskTypeId"))) {
                    type = t.get("name").asText();
                }
            }
            ObjectNode task = store.t("tasks").add(Store.node("userId", user.get("id").asText(),
                    "schoolId", user.get("schoolId").asText(), "taskTypeId", r.s("taskTypeId"), "typeCN", type,
                    "isAnonymous", r.i("isAnonymous", 0), "mapx", r.d("mapx", 0), "mapy", r.d("mapy", 0),
                    "rewardMoney", reward, "title", r.need("title"), "hopeTime", r.s("hopeTime"),
                    "address", r.s("address"), "labels", r.s("labels"),
                    "imgPath1", r.s("imgPath1"), "imgPath1Th", r.s("imgPath1"),
                    "imgPath2", r.s("imgPath2"), "imgPath2Th", r.s("imgPath2"),
                    "limitGender", r.i("limitGender", 0), "taskPattern", r.i("limitGender", 0) > 0 ? 2 : 1,
                    "status", "not_pay", "obUserId", "", "click", 0, "isDel", 0,
                    "createtime", Store.now(), "updateTime", Store.now()));
            String id = task.get("id").asText();
            if (r.s("address") != null && ("1".equals(r.s("isSave")) || "true".equals(r.s("isSave")))) {
                store.t("addresses").add(Store.node("userId", user.get("id").asText(), "address", r.s("address")));
            }
            ObjectNode order = PayActs.order(store, user.get("id").asText(), "pt", id, reward);
            task.put("orderCode", order.get("orderCode").asText());
            return Res.ok().put("id", id).put("orderCode", order.get("orderCode").asText());
        });

        // userId: the errands of the user's school; mapx/mapy: every errand, nearest first
        server.on("nearTaskList", r -> {
            String viewer = r.s("userId");
            String school = viewer == null ? null : UserActs.user(store, viewer).get("schoolId").asText();
            double x = r.d("mapx", 0), y = r.d("mapy", 0);
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode task : store.t("tasks").all()) {
                String status = task.get("status").asText();
                boolean mine = task.get("userId").asText().equals(viewer);
                if (status.startsWith("cancel") || status.equals("not_pay") && !mine
                        || school != null && !school.equals(task.get("schoolId").asText())
                        || r.s("keyStr") != null && !task.get("title").asText().contains(r.s("keyStr"))) {
                    continue;
                }
                list.add(task);
            }
            if (school == null && (x != 0 || y != 0)) {
                list.sort(Comparator.comparingDouble(t -> Math.hypot(t.get("mapx").asDouble() - x, t.get("mapy").asDouble() - y)));
            }
            return Res.page(views(store, list, viewer), r);
        });

        // type 0: errands I published, type 1: errands I grabbed
        server.on("myTaskList", r -> {
            String me = r.need("userId");
            String key = r.i("type", 0) == 1 ? "obUserId" : "userId";
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode task : store.t("tasks").all()) {
                if (task.get(key).asText().equals(me)) {
                    list.add(task);
                }
            }
            return Res.page(views(store, list, me), r);
        });

        server.on("updateTaskLike", r -> {
            String me = UserActs.user(store, r.need("userId")).get("id").asText();
            store.toggle("taskLike", me, store.t("tasks").need(r.need("taskId")).get("id").asText());
            return null;
        });

        server.on("myTaskFollow", r -> {
            String me = r.need("userId");
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode task : store.t("tasks").all()) {
                if (store.marked("taskLike", me, task.get("id").asText())) {
                    list.add(task);
                }
            }
            return Res.page(views(store, list, me), r);
        });

        server.on("taskDetail", r -> {
            ObjectNode task = store.t("tasks").need(r.need("taskId"));
            String viewer = r.s("userId");
            if (viewer != null && !viewer.equals(task.get("userId").asText())) {
                task.put("click", task.get("click").asInt() + 1);
            }
            ObjectNode info = views(store, List.of(task), viewer).get(0);
            info.put("shareUrl", store.data.path("shareUrl").asText() + task.get("id").asText());
            info.put("isUser", store.t("evaluations").all().stream().anyMatch(e -> e.get("taskId").asText().equals(task.get("id").asText())
                    && e.get("userId").asText().equals(task.get("userId").asText())) ? 1 : 0);
            info.put("isObUser", store.t("evaluations").all().stream().anyMatch(e -> e.get("taskId").asText().equals(task.get("id").asText())
                    && e.get("userId").asText().equals(task.get("obUserId").asText())) ? 1 : 0);
            ObjectNode runner = store.t("users").get(task.get("obUserId").asText());
            ObjectNode obtainUser = Res.JSON.createObjectNode();
            if (runner != null) {
                for (String key : new String[]{"id", "sex", "schoolName", "mobilePhone", "nickname", "headPortrait",
                        "schoolId", "grade", "isAuthentication", "creditDegree"}) {
                    obtainUser.set(key, runner.get(key));
                }
            }
            return Res.ok(Store.node("taskInfo", info, "obtainUser", obtainUser))
                    .put("orderCode", task.path("orderCode").asText());
        });

        server.on("grabSingle", r -> {
            ObjectNode me = UserActs.user(store, r.need("userId"));
            ObjectNode task = store.t("tasks").need(r.need("taskId"));
            String status = task.get("status").asText();
            if (task.get("userId").asText().equals(me.get("id").asText())) {
                throw new Fail("012", "不能抢自己发布的任务");
            }
            if (status.equals("grab_single") || status.equals("served") || status.equals("complete")) {
                throw new Fail("013", "手慢了，该任务已被抢");
            }
            if (!status.equals("carried_out")) {
                throw new Fail("014", "该任务不可抢");
            }
            int limit = task.get("limitGender").asInt();
            if (limit == 1 && me.get("sex").asInt() != 0 || limit == 2 && me.get("sex").asInt() != 1) {
                throw new Fail("015", limit == 1 ? "该任务仅限男生抢单" : "该任务仅限女生抢单");
            }
            task.put("status", "grab_single");
            task.put("obUserId", me.get("id").asText());
            task.put("updateTime", Store.now());
            MessageActs.notify(store, task.get("userId").asText(), "你的跑腿任务被抢啦",
                    me.get("nickname").asText() + "接下了你的任务「" + task.get("title").asText() + "」");
            return null;
        });

        // the runner says it is delivered; then the publisher says it is received
        server.on("updateTaskStatus", r -> {
            String me = UserActs.user(store, r.need("userId")).get("id").asText();
            ObjectNode task = store.t("tasks").need(r.need("taskId"));
            String status = task.get("status").asText();
            if (status.equals("grab_single") && me.equals(task.get("obUserId").asText())) {
                task.put("status", "served");
                MessageActs.notify(store, task.get("userId").asText(), "跑腿任务已送达",
                        "你的任务「" + task.get("title").asText() + "」已送达，请确认收货");
            } else if (status.equals("served") && me.equals(task.get("userId").asText())) {
                task.put("status", "complete");
                PayActs.credit(store, task.get("obUserId").asText(), task.get("rewardMoney").asDouble(), "commission",
                        "跑腿佣金", task.path("orderCode").asText());
                MessageActs.notify(store, task.get("obUserId").asText(), "跑腿任务已完成",
                        "任务「" + task.get("title").asText() + "」的佣金已转入你的余额");
            } else {
                throw new Fail("016", "当前状态不能进行此操作");
            }
            task.put("updateTime", Store.now());
            return null;
        });

        server.on("cancelTask", r -> {
            String me = UserActs.user(store, r.need("userId")).get("id").asText();
            ObjectNode task = store.t("tasks").need(r.need("taskId"));
            String status = task.get("status").asText();
            boolean publisher = me.equals(task.get("userId").asText());
            if (publisher && (status.equals("not_pay") || status.equals("carried_out") || status.equals("grab_single"))) {
                task.put("status", "cancel_user");
            } else if (!publisher && me.equals(task.get("obUserId").asText()) && status.equals("grab_single")) {
                task.put("status", "cancel_ob");
            } else {
                throw new Fail("017", "当前状态不能取消任务");
            }
            task.put("cancelContent", r.s("content"));
            task.put("updateTime", Store.now());
            if (!status.equals("not_pay")) {
                PayActs.credit(store, task.get("userId").asText(), task.get("rewardMoney").asDouble(), "refund",
                        "跑腿退款", task.path("orderCode").asText());
            }
            String other = publisher ? task.get("obUserId").asText() : task.get("userId").asText();
            if (!other.isEmpty()) {
                MessageActs.notify(store, other, "跑腿任务已取消", "任务「" + task.get("title").asText() + "」已被"
                        + (publisher ? "发布者" : "跑腿者") + "取消");
            }
            return null;
        });

        // each side rates the other once the errand is complete
        server.on("mutualEvaluation", r -> {
            String me = UserActs.user(store, r.need("userId")).get("id").asText();
            ObjectNode task = store.t("tasks").need(r.need("taskId"));
            String id = task.get("id").asText();
            if (!task.get("status").asText().equals("complete")) {
                throw new Fail("018", "任务完成后才能评价");
            }
            String about = me.equals(task.get("userId").asText()) ? task.get("obUserId").asText()
                    : me.equals(task.get("obUserId").asText()) ? task.get("userId").asText() : null;
            if (about == null) {
                throw new Fail("019", "只有任务双方可以评价");
            }
            for (ObjectNode e : store.t("evaluations").all()) {
                if (e.get("taskId").asText().equals(id) && e.get("userId").asText().equals(me)) {
                    throw new Fail("020", "已经评价过了");
                }
            }
            store.t("evaluations").add(Store.node("taskId", id, "userId", me, "about", about, "labels", r.s("labels"),
                    "labelText", r.s("labelText"), "onTime", r.i("onTime", 2), "neat", r.i("neat", 2),
                    "politeness", r.i("politeness", 2), "createtime", Store.now()));
            // the credit of the rated one: the share of best marks (2) in every rating given to him
            double sum = 0;
            int n = 0;
            for (ObjectNode e : store.t("evaluations").all()) {
                if (e.get("about").asText().equals(about)) {
                    sum += e.get("onTime").asInt() + e.get("neat").asInt() + e.get("politeness").asInt();
                    n += 6;
                }
            }
            UserActs.user(store, about).put("creditDegree", sum / n);
            return null;
        });

        // evaluation: given to the publisher (by the runner); oEvaluation: given to the runner
        server.on("taskEvaluationDetail", r -> {
            ObjectNode task = store.t("tasks").need(r.need("taskId"));
            ArrayNode toPublisher = Res.JSON.createArrayNode();
            ArrayNode toRunner = Res.JSON.createArrayNode();
            for (ObjectNode e : store.t("evaluations").all()) {
                if (e.get("taskId").asText().equals(task.get("id").asText())) {
                    ArrayNode into = e.get("about").asText().equals(task.get("userId").asText()) ? toPublisher : toRunner;
                    for (JsonNode label : labels(store.ref("userLabels"), Store.text(e, "labels"))) {
                        into.add(Store.node("name", label.get("name").asText()));
                    }
                    if (Store.text(e, "labelText") != null) {
                        into.add(Store.node("name", e.get("labelText").asText()));
                    }
                }
            }
            return Res.ok().put("oEvaluation", toRunner).put("evaluation", toPublisher);
        });

        server.on("taskMessage", r -> {
            ObjectNode task = store.t("tasks").need(r.need("taskId"));
            MessageActs.comment(store, MessageActs.TASK, task, r, "taskMessageId");
            return null;
        });

        server.on("taskCommentsList", r -> Res.page(MessageActs.comments(store, MessageActs.TASK,
                store.t("tasks").need(r.need("taskId")).get("id").asText(), r.s("userId")), r));

        server.on("taskDialogueRecord", r -> MessageActs.dialogue(store, MessageActs.TASK, r.need("taskId"), r));

        // the errands in progress that the user published or runs, as one line of text
        server.on("taskIng", r -> {
            String me = UserActs.user(store, r.need("userId")).get("id").asText();
            int n = 0;
            for (ObjectNode task : store.t("tasks").all()) {
                String status = task.get("status").asText();
                if ((status.equals("grab_single") || status.equals("served"))
                        && (me.equals(task.get("userId").asText()) || me.equals(task.get("obUserId").asText()))) {
                    n++;
                }
            }
            return n == 0 ? "" : "你有" + n + "个跑腿任务正在进行中";
        });

        server.on("addressList", r -> {
            List<ObjectNode> list = new ArrayList<>();
            Map<String, ObjectNode> seen = new LinkedHashMap<>();
            for (ObjectNode address : store.t("addresses").all()) {
                if (address.get("userId").asText().equals(r.need("userId"))) {
                    seen.putIfAbsent(address.get("address").asText(), address);
                }
            }
            list.addAll(seen.values());
            return list;
        });

        server.on("addressDel", r -> {
            store.t("addresses").remove(store.t("addresses").need(r.need("id")).get("id").asText());
            return null;
        });
    }

    /** The errands as NearTask rows seen by the viewer. */
    static List<ObjectNode> views(Store store, List<ObjectNode> tasks, String viewer) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode task : tasks) {
            ObjectNode view = UserActs.authored(store, task);
            String id = task.get("id").asText();
            view.put("statusCn", STATUS_CN.get(task.get("status").asText()));
            view.set("taskLabels", labels(store.ref("taskLabels"), Store.text(task, "labels")));
            view.put("isLike", viewer != null && store.marked("taskLike", viewer, id) ? 1 : 0);
            view.put("messageTimes", MessageActs.count(store, MessageActs.TASK, id));
            boolean rated = store.t("evaluations").all().stream().anyMatch(e -> e.get("taskId").asText().equals(id)
                    && e.get("userId").asText().equals(viewer));
            view.put("isComments", rated ? 0 : 1);
            list.add(view);
        }
        return list;
    }

    /** The labels whose ids a comma separated text names. */
    static ArrayNode labels(ArrayNode all, String ids) {
        ArrayNode list = Res.JSON.createArrayNode();
        for (JsonNode label : all) {
            if (ids != null && ("," + ids + ",").contains("," + label.get("id").asText() + ",")) {
                list.add(label);
            }
        }
        return list;
    }

    /** The impressions others left on a user: each label with how often it was given. */
    static ArrayNode impressions(Store store, String userId) {
        Map<String, Integer> times = new LinkedHashMap<>();
        for (ObjectNode e : store.t("evaluations").all()) {
            if (e.get("about").asText().equals(userId) && Store.text(e, "labels") != null) {
                for (String id : e.get("labels").asText().split(",")) {
                    times.merge(id, 1, Integer::sum);
                }
            }
        }
        ArrayNode list = Res.JSON.createArrayNode();
        for (JsonNode label : store.ref("userLabels")) {
            if (times.containsKey(label.get("id").asText())) {
                list.add(((ObjectNode) label).put("times", times.get(label.get("id").asText())));
            }
        }
        return list;
    }

    /** How many completed errands have the user under the key (userId: published, obUserId: run). */
    static int count(Store store, String key, String userId) {
        return (int) store.t("tasks").all().stream().filter(t -> t.get("status").asText().equals("complete")
                && t.get(key).asText().equals(userId)).count();
    }
}
