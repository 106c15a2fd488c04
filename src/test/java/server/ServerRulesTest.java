/*
 * Runs without Robolectric and sends requests straight to the server, checking the rules the app's
 * screens rely on. register here takes the new user's id from dataInfo.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

import java.io.IOException;

/** Rules of the server stand-in that the app's jobs rest on. */
public class ServerRulesTest {
    private final CampusServer server = CampusServer.start();

    private String register(String phone) throws IOException {
        return server.send("register", "account", phone, "password", "pw" + phone, "schoolId", "1", "sex", "0",
                "nickName", "同学" + phone).get("dataInfo").asText();
    }

    @Test
    public void grabbedErrandCannotBeGrabbedAgain() throws IOException {
        String boss = register("13900000002");
        // The boss is funded with 10 first, so the reward of 5 can be paid from the balance and
        // blancePay answers "000".
        String order = server.send("preAlipayCZ", "userId", boss, "payAmount", "10", "type", "1").get("orderCode").asText();
        server.paid(order, 1);
        String task = server.send("putTaskAndroid", "userId", boss, "taskTypeId", "1", "isAnonymous", "0",
                "rewardMoney", "5", "title", "取快递", "isSave", "0", "limitGender", "0").get("id").asText();
        assertEquals("000", server.send("blancePay", "taskId", task).get("code").asText());
        String first = register("13900000003");
        assertEquals("000", server.send("grabSingle", "userId", first, "taskId", task).get("code").asText());
        // A second user's grab of the same task gets a code other than "000", and the task keeps
        // its first taker.
        assertNotEquals("000", server.send("grabSingle", "userId", register("13900000004"), "taskId", task).get("code").asText());
        assertEquals(first, server.send("taskDetail", "taskId", task).get("dataInfo").get("obtainUser").get("id").asText());
    }

    @Test
    public void pagesByCurrentPageAndRowCountPerPage() throws IOException {
        String seller = register("13900000005");
        for (int i = 1; i <= 5; i++) {
            server.send("putFleaMarketAndroid", "userId", seller, "name", "旧书" + i, "sellingPrice", "5", "stockNum", "1");
        }
        // Five items in pages of two give three pages. Page 2 holds items 3 and 4, so pages count
        // from 1 and items come in the order they were put.
        JsonNode page = server.send("myFealMarketList", "userId", seller, "currentPage", "2", "rowCountPerPage", "2");
        assertEquals(3, page.get("totalPage").asInt());
        assertEquals(2, page.get("dataInfo").size());
        assertEquals("旧书3", page.get("dataInfo").get(0).get("name").asText());
    }
}
