package server;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Acts of the payment and account area. Every payment is an order (pt: an errand's reward,
 * ds: a tip on a post, ld: a tip on a comment, fd: a tip on a flea-market item, cz: a top-up).
 * Orders paid through Alipay or WeChat stay unpaid: those services can't be had, so nothing
 * ever tells the server they were paid. Balance payments check and take the stored balance.
 * A user holds a balance (blance), the commission he earned (depositBalance) and what he spent
 * (totalConsumption).
 */
class PayActs {

    static void into(CampusServer server) {
        Store store = server.store;

        server.on("userMoney", r -> {
            ObjectNode user = UserActs.user(store, r.need("userId"));
            return Store.node("blance", user.get("blance").asDouble(), "depositBalance", user.get("depositBalance").asDouble(),
                    "totalConsumption", user.get("totalConsumption").asDouble());
        });

        // the order of an errand's reward
        server.on("payTask", r -> Res.ok().put("orderCode", store.t("tasks").need(r.need("taskId")).get("orderCode").asText()));

        server.on("blancePay", r -> {
            ObjectNode task = store.t("tasks").need(r.need("taskId"));
            pay(store, order(store, task.get("orderCode").asText()));
            return null;
        });

        server.on("preAlipayCZ", r -> Res.ok().put("orderCode",
                order(store, UserActs.user(store, r.need("userId")).get("id").asText(), "cz", null, amount(r, "payAmount")).get("orderCode").asText()));

        server.on("wxPay", r -> {
            ObjectNode order = order(store, UserActs.user(store, r.need("userId")).get("id").asText(), "cz", null, amount(r, "payAmount"));
            return Res.ok().put("orderCode", order.get("orderCode").asText()).put("wxpMap", prepay(order));
        });

        server.on("wxPayDSorPT", r -> Res.ok().put("wxpMap", prepay(order(store, r.need("orderCode")))));

        server.on("preRewardMoney", r -> Res.ok().put("orderCode", tip(store, r, "ds", PostActs.posts(store).need(r.need("interId"))).get("orderCode").asText()));
        server.on("preRewardMoneyCom", r -> Res.ok().put("orderCode", tip(store, r, "ld", store.t("comments").need(r.need("cId"))).get("orderCode").asText()));
        server.on("preRewardMoneyFlea", r -> Res.ok().put("orderCode", tip(store, r, "fd", store.t("markets").need(r.need("fleaId"))).get("orderCode").asText()));

        // tips paid from the balance at once
        server.on("rewardMoney", r -> pay(store, tip(store, r, "ds", PostActs.posts(store).need(r.need("interId")))));
        server.on("rewardMoneyCom", r -> pay(store, tip(store, r, "ld", store.t("comments").need(r.need("cId")))));
        server.on("rewardMoneyFlea", r -> pay(store, tip(store, r, "fd", store.t("markets").need(r.need("fleaId")))));

        // out of the commission: type 0 to WeChat, 1 to Alipay (account alipayAmount), 2 into the balance
        server.on("balanceWithdrawals", r -> {
            ObjectNode user = UserActs.user(store, r.need("userId"));
            double amount = amount(r, "payAmount");
            if (amount > user.get("depositBalance").asDouble()) {
                throw new Fail("022", "可提现佣金不足");
            }
            int type = r.i("type", 2);
            if (type != 2 && r.s("alipayAmount") == null) {
                throw new Fail("023", "请填写提现账号");
            }
            String id = user.get("id").asText();
            user.put("depositBalance", user.get("depositBalance").asDouble() - amount);
            log(store, id, "withdraw", type, null, amount, null).put("account", r.s("alipayAmount"));
            if (type == 2) {
                // into the balance the whole amount: the fee (rate per mille) is for money leaving the platform
                user.put("blance", user.get("blance").asDouble() + amount);
                log(store, id, "recharge", 3, null, amount, code(store));
            }
            return null;
        });

        server.on("myRechargeLog", r -> Res.page(logs(store, r.need("userId"), "recharge"), r));
        server.on("myWithdrawalsLog", r -> Res.page(logs(store, r.need("userId"), "withdraw"), r));
        // type 0: what one spent, type 1: the commission one earned
        server.on("myCommissionLog", r -> Res.page(logs(store, r.need("userId"), r.i("type", 0) == 1 ? "commission" : "consume"), r));
    }

    private static double amount(Req r, String key) {
        double amount = r.d(key, 0);
        if (amount <= 0) {
            throw new Fail("024", "金额不正确");
        }
        return amount;
    }

    private static String code(Store store) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1000 + store.t("orders").all().size());
    }

    /** A new unpaid order. */
    static ObjectNode order(Store store, String userId, String kind, String itemId, double amount) {
        return store.t("orders").add(Store.node("orderCode", code(store), "userId", userId, "kind", kind,
                "itemId", itemId, "amount", amount, "paid", false, "createtime", Store.now()));
    }

    static ObjectNode order(Store store, String orderCode) {
        for (ObjectNode order : store.t("orders").all()) {
            if (order.get("orderCode").asText().equals(orderCode)) {
                return order;
            }
        }
        throw new Fail("025", "订单不存在");
    }

    private static ObjectNode tip(Store store, Req r, String kind, ObjectNode item) {
        if (item.get("userId").asText().equals(r.need("userId"))) {
            throw new Fail("029", kind.equals("fd") ? "不能购买自己的商品" : "不能打赏自己");
        }
        return order(store, UserActs.user(store, r.need("userId")).get("id").asText(), kind, item.get("id").asText(), amount(r, "amount"));
    }

    /** A WeChat prepay for the order; the WeChat stand-in never pays it. */
    private static ObjectNode prepay(ObjectNode order) {
        return Store.node("appid", "wx0000000000000000", "partnerid", "1000000000",
                "prepayid", "wx" + order.get("orderCode").asText(), "noncestr", UUID.randomUUID().toString().replace("-", ""),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "packageValue", "Sign=WXPay",
                "sign", UUID.randomUUID().toString().replace("-", "").toUpperCase());
    }

    /** Pays the order from its user's balance and carries out what it pays for. */
    static Object pay(Store store, ObjectNode order) {
        ObjectNode user = UserActs.user(store, order.get("userId").asText());
        if (user.get("blance").asDouble() < order.get("amount").asDouble()) {
            throw new Fail("021", "余额不足，请先充值");
        }
        settle(store, order, 3);
        user.put("blance", user.get("blance").asDouble() - order.get("amount").asDouble());
        return null;
    }

    /** Marks the order paid (via 0: WeChat, 1: Alipay, 3: the balance) and carries out what it pays for. */
    static Object settle(Store store, ObjectNode order, int via) {
        if (order.get("paid").asBoolean()) {
            throw new Fail("026", "订单已支付");
        }
        ObjectNode user = UserActs.user(store, order.get("userId").asText());
        double amount = order.get("amount").asDouble();
        String kind = order.get("kind").asText();
        if (kind.equals("fd")) {
            ObjectNode item = store.t("markets").need(order.get("itemId").asText());
            if (item.get("stockNum").asInt() <= 0) {
                throw new Fail("027", "商品库存不足");
            }
            item.put("stockNum", item.get("stockNum").asInt() - 1);
        }
        order.put("paid", true);
        if (kind.equals("cz")) {
            user.put("blance", user.get("blance").asDouble() + amount);
            log(store, user.get("id").asText(), "recharge", via, null, amount, order.get("orderCode").asText());
            return null;
        }
        user.put("totalConsumption", user.get("totalConsumption").asDouble() + amount);
        log(store, user.get("id").asText(), "consume", 0, kind.equals("pt") ? "PT" : "DS", amount, order.get("orderCode").asText());
        if (kind.equals("pt")) {
            store.t("tasks").need(order.get("itemId").asText()).put("status", "carried_out");
        } else {
            ObjectNode item = (kind.equals("ds") ? PostActs.posts(store) : kind.equals("ld") ? store.t("comments") : store.t("markets"))
                    .need(order.get("itemId").asText());
            credit(store, item.get("userId").asText(), amount, "commission", "DS", order.get("orderCode").asText());
        }
        return null;
    }

    /** Money in: commission (errands "跑腿佣金"/PT, tips DS) or a refund into the balance. */
    static void credit(Store store, String userId, double amount, String what, String approach, String orderCode) {
        ObjectNode user = UserActs.user(store, userId);
        if (what.equals("commission")) {
            user.put("depositBalance", user.get("depositBalance").asDouble() + amount);
            log(store, userId, "commission", 0, "DS".equals(approach) ? "DS" : "PT", amount, orderCode);
        } else {
            user.put("blance", user.get("blance").asDouble() + amount);
            log(store, userId, "recharge", 2, null, amount, orderCode);
        }
    }

    private static ObjectNode log(Store store, String userId, String log, int type, String approach, double money, String orderCode) {
        return store.t("moneyLogs").add(Store.node("userId", userId, "log", log, "type", type, "approach", approach,
                "money", money, "orderCode", orderCode, "createtime", Store.now()));
    }

    private static List<ObjectNode> logs(Store store, String userId, String log) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode row : store.t("moneyLogs").all()) {
            if (row.get("userId").asText().equals(userId) && row.get("log").asText().equals(log)) {
                list.add(row);
            }
        }
        return list;
    }

    /** The paid tips on an item, as the tippers' names and amounts. */
    static List<ObjectNode> tips(Store store, String kind, String itemId) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode order : store.t("orders").all()) {
            if (order.get("paid").asBoolean() && order.get("kind").asText().equals(kind) && itemId.equals(Store.text(order, "itemId"))) {
                ObjectNode tip = UserActs.authored(store, order);
                tip.put("money", order.get("amount").asDouble());
                list.add(tip);
            }
        }
        return list;
    }
}
