/*
 * Runs LoginDao's real HTTP requests against a CampusServer, pumping the main looper until one of
 * INetResult's callbacks fires. It checks four outcomes: success, an error envelope, an HTTP
 * failure and no network. The Result listener turns each callback into a string, and waitForResult
 * polls that string.
 */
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
import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;

import server.CampusServer;

/**
 * LoginDao against the server stand-in on the port and host name it posts to (src/test/hosts): the
 * four ways a request ends reach INetResult.
 */
@RunWith(RobolectricTestRunner.class)
public class IDaoTest {

    /**
     * The server is obtained when the test object is built, before any test body runs.
     */
    private final CampusServer server = CampusServer.start();
    private final Context context = RuntimeEnvironment.getApplication();
    private final Result result = new Result();

    private void register(String phone) throws IOException {
        // Every registered account has the password "secret", which the success and no-network
        // tests log in with.
        server.send("register", "account", phone, "password", "secret", "schoolId", "1", "sex", "1", "nickName", "小橙");
    }

    @Test
    public void successPutsDataInfoIntoUser() throws IOException {
        register("13800000001");
        LoginDao dao = new LoginDao(context, result);

        // The 100 in the expected event is the request code that requestLogin reports with.
        dao.requestLogin("13800000001", "secret", 30.5, 120.25);
        waitForResult();

        assertEquals("success 100", result.event);
        // The user is built from the response's dataInfo, so nickname, sex and schoolId match what
        // register sent.
        User user = dao.getUser();
        assertEquals("小橙", user.getNickname());
        assertEquals(1, user.getSex());
        assertEquals("1", user.getSchoolId());
    }

    @Test
    public void errorEnvelopeReachesOnRequestError() throws IOException {
        register("13800000002");
        LoginDao dao = new LoginDao(context, result);

        dao.requestLogin("13800000002", "wrong", 0, 0);
        waitForResult();

        // A wrong password reaches onRequestError with code "003" and the server's message, and no
        // user is set.
        assertEquals("error 100 003 账号或密码错误", result.event);
        assertNull(dao.getUser());
    }

    @Test
    public void httpFailureReachesOnRequestFaild() {
        LoginDao dao = new LoginDao(context, result);

        // A path the server does not serve gives HTTP 404, which goes to onRequestFaild rather
        // than onRequestError.
        dao.postRequest("http://api.campus-app.example:9099/interface/missing.do", new RequestParams("act", "login"), 100);
        waitForResult();

        // Only the status prefix is checked; result.event is passed as the assertion message, so a
        // failure shows the actual event.
        assertTrue(result.event, result.event.startsWith("faild 404"));
        assertNull(dao.getUser());
    }

    @Test
    public void noNetworkReachesOnNoConnect() throws IOException {
        register("13800000003");
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network reported as disconnected, the login ends in onNoConnect and no
        // user is set.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        LoginDao dao = new LoginDao(context, result);

        dao.requestLogin("13800000003", "secret", 0, 0);
        waitForResult();

        assertEquals("noConnect", result.event);
        assertNull(dao.getUser());
    }

    private void waitForResult() {
        // The main looper is idled every 20 ms for up to 10 s so that callbacks posted to it can
        // run; on timeout, event stays null and the caller's assertion fails.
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
        /**
         * Holds the latest callback as text, and stays null until a callback arrives, which is
         * what waitForResult watches for.
         */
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
