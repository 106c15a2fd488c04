package server;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Base64;
import java.util.UUID;

/**
 * Acts of the upload area: the Qiniu upload token, the user's head portrait and photos. The
 * pictures themselves go to the Qiniu stand-in (Qiniu.java); acts only get their addresses.
 */
class UploadActs {

    static void into(CampusServer server) {
        Store store = server.store;

        server.on("getQNToken", r -> Res.ok().put("token", Qiniu.token(store)));

        // fileImage: the picture's address, or the picture itself in base64
        server.on("updateUserIcon", r -> {
            ObjectNode user = UserActs.user(store, r.need("userId"));
            String image = r.need("fileImage");
            if (!image.startsWith("http")) {
                String key = "head-" + UUID.randomUUID() + ".png";
                store.files.put(key, Base64.getMimeDecoder().decode(image));
                image = store.data.path("qiniuUrl").asText() + key;
            }
            user.put("headPortrait", image);
            return Res.ok(image).put("headPortrait", image);
        });

        server.on("uploadImg", r -> {
            UserActs.user(store, r.need("userId"));
            return store.t("photos").add(Store.node("userId", r.need("userId"), "url", r.need("imgurl"))).get("id").asText();
        });

        server.on("delImg", r -> {
            ObjectNode photo = store.t("photos").need(r.need("imgid"));
            if (!photo.get("userId").asText().equals(r.need("userId"))) {
                throw new Fail("031", "只能删除自己的照片");
            }
            store.t("photos").remove(photo.get("id").asText());
            return photo.get("id").asText();
        });
    }

    /** The pictures imgPath1…imgPath9 of a post, as its imgList. */
    static ArrayNode images(Req r) {
        ArrayNode list = Res.JSON.createArrayNode();
        for (int i = 1; i <= 9; i++) {
            if (r.s("imgPath" + i) != null) {
                list.add(Store.node("imgPath", r.s("imgPath" + i), "imgPathSmall", r.s("imgPath" + i)));
            }
        }
        return list;
    }
}
