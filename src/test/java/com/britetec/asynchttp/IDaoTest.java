package com.britetec.asynchttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.dao.LoginDao;
import com.britetec.qcxy_old.entity.User;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * LoginDao against a local server on the port and host name it posts to (src/test/hosts): the four
 * ways a request ends reach INetResult.
 */
@RunWith(RobolectricTestRunner.class)
public class IDaoTest {

    private HttpServer server;
    private int status;
    private String body;
    private final Map<String, String> received = new HashMap<>();

    private final Context context = RuntimeEnvironment.getApplication();
    private final Result result = new Result();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 9099), 0);
        server.createContext("/interface/phoneMobile.do", ex -> {
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                received.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void successPutsDataInfoIntoUser() {
        status = 200;
        body = "{\"code\":\"000\",\"message\":\"登录成功\",\"dataInfo\":{\"id\":\"u1\",\"nickname\":\"小橙\",\"sex\":1,"
                + "\"schoolId\":\"s1\",\"token\":\"tk\",\"hobbyList\":[{\"id\":\"h1\",\"name\":\"篮球\",\"times\":2}]}}";
        LoginDao dao = new LoginDao(context, result);

        dao.requestLogin("13800000000", "secret", 30.5, 120.25);
        waitForResult();

        assertEquals("success 100", result.event);
        assertEquals("login", received.get("act"));
        assertEquals("13800000000", received.get("account"));
        assertEquals("secret", received.get("password"));
        User user = dao.getUser();
        assertEquals("u1", user.getId());
        assertEquals("小橙", user.getNickname());
        assertEquals(1, user.getSex());
        assertEquals("s1", user.getSchoolId());
        assertEquals("tk", user.getToken());
        assertEquals("篮球", user.getHobbyList().get(0).getName());
    }

    @Test
    public void errorEnvelopeReachesOnRequestError() {
        status = 200;
        body = "{\"code\":\"006\",\"message\":\"验证码错误\"}";
        LoginDao dao = new LoginDao(context, result);

        dao.requestLogin("13800000000", "secret", 0, 0);
        waitForResult();

        assertEquals("error 100 006 验证码错误", result.event);
        assertNull(dao.getUser());
    }

    @Test
    public void httpFailureReachesOnRequestFaild() {
        status = 500;
        body = "server error";
        LoginDao dao = new LoginDao(context, result);

        dao.requestLogin("13800000000", "secret", 0, 0);
        waitForResult();

        assertTrue(result.event, result.event.startsWith("faild 500"));
        assertNull(dao.getUser());
    }

    @Test
    public void noNetworkReachesOnNoConnect() {
        status = 200;
        body = "{\"code\":\"000\",\"message\":\"\",\"dataInfo\":{\"id\":\"u1\"}}";
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        LoginDao dao = new LoginDao(context, result);

        dao.requestLogin("13800000000", "secret", 0, 0);
        waitForResult();

        assertEquals("noConnect", result.event);
        assertTrue(received.isEmpty());
        assertNull(dao.getUser());
    }

    private void waitForResult() {
        long end = System.currentTimeMillis() + 10_000;
        while (result.event == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static class Result implements INetResult {
        String event;

        @Override
        public void onRequestSuccess(int requestCode) {
            event = "success " + requestCode;
        }

        @Override
        public void onRequestError(int requestCode, String errorCode, String errorInfo) {
            event = "error " + requestCode + " " + errorCode + " " + errorInfo;
        }

        @Override
        public void onRequestFaild(String errorNo, String errorMessage) {
            event = "faild " + errorNo + " " + errorMessage;
        }

        @Override
        public void onNoConnect() {
            event = "noConnect";
        }
    }
}
