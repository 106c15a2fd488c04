package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HexFormat;
import java.util.UUID;

/**
 * Stands in for Qiniu's cloud storage, which the served Qiniu SDK talks to: the upload tokens
 * (handed out by getQNToken), the SDK's form upload (POST / on upload.qiniu.com, up.qiniu.com and
 * their -z1 twins, which src/test/hosts sends here) and the files, served back at the qiniuUrl
 * that advList gives.
 */
class Qiniu {

    /** A token as the SDK reads it: access key, signature, url-safe base64 of the put policy. */
    static String token(Store store) {
        String policy = "{\"scope\":\"qcxy\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String token = "qcxy:" + UUID.randomUUID() + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        store.uploadTokens.add(token);
        return token;
    }

    /** Keeps the bytes of a form upload under its key (the hash when none is given); answers hash and key. */
    static String upload(CampusServer server, Req req) {
        synchronized (server) {
            Store store = server.store;
            // Only checks that this token was issued here; Qiniu also verifies its HMAC-SHA1
            // signature and its deadline.
            if (!store.uploadTokens.contains(req.s("token"))) {
                throw new Fail("401", "bad token");
            }
            byte[] bytes = req.file("file");
            String hash;
            try {
                hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(bytes));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            String key = req.s("key") == null ? hash : req.s("key");
            store.files.put(key, bytes);
            return Store.node("hash", hash, "key", key).toString();
        }
    }
}
