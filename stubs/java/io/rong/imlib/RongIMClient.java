// Stand-in for RongCloud's RongIMClient (chat service), not served by any registry: the connection
// that RongIM.connect opens, and how connecting answers.
package io.rong.imlib;

public class RongIMClient {

    public abstract static class ConnectCallback {

        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * The stand-in never fails to connect, so no code is ever given.
     */
    public enum ErrorCode {
    }
}
