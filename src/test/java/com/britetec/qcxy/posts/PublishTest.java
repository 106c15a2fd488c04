/*
 * Covers publishing an anonymous post from the posts tab with nine photos and two labels, and the
 * camera path of ImageSelectorActivity. Pictures serves one fixed MatrixCursor as the MediaStore
 * provider. The picker therefore lists the ten files written before the provider is registered.
 * Results between screens are delivered by hand with receiveResult. At the end the post is read
 * back from the CampusServer to check every field, including that the last stored image can be
 * downloaded.
 */
package com.britetec.qcxy.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;

import server.CampusServer;

import com.britetec.qcxy.AppDriver;
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.main.MainQCXYActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.imageselector.GlideLoader;
import com.britetec.qcxy_old.imageselector.ImageConfig;
import com.britetec.qcxy_old.imageselector.ImageSelectorActivity;

/** Publishing a post from the posts tab: text, photos from the picker through Qiniu, labels, anonymous. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    private final CampusServer server = CampusServer.start();

    @Test
    public void askWithNinePhotosAndLabelsAnonymously() throws Exception {
        AppDriver.login("13701203001");
        // as the start leaves it
        AppHolder.getInstance().setQiniuUrl(server.send("advList").get("dataInfo").get("qiniuUrl").asText());
        byte[] picture;
        // One downloaded picture is reused for all ten files, so each file is a decodable image.
        try (InputStream in = new URL("http://qiniu.campus-app.example:9099/ad3.png").openStream()) {
            picture = in.readAllBytes();
        }
        // Ten files, one more than the limit of 9, so the last pick must trigger the limit toast.
        for (int i = 0; i < 10; i++) {
            File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + i + ".png");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), picture);
            // Each path becomes a row of the shared cursor. The picker reads column 0 and keeps
            // only files that exist.
            Pictures.paths.addRow(new Object[]{file.getPath()});
        }
        // Registers Pictures under MediaStore's authority so the picker's query reaches it.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);

        MainQCXYActivity main = AppDriver.launch(MainQCXYActivity.class);
        main.findViewById(R.id.tab_shuoshuo).performClick();
        AppDriver.settle();
        Fragment feed = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        feed.getView().findViewById(R.id.ibMenu).performClick();
        AppDriver.settle();
        ((DialogFragment) feed.getChildFragmentManager().findFragmentByTag("dialog")).getDialog().findViewById(R.id.find).performClick();
        Activity publish = AppDriver.follow(AppDriver.nextStarted(main, 1000));
        ((EditText) publish.findViewById(R.id.etDescription)).setText("出一套考研资料");

        ((ViewGroup) publish.findViewById(R.id.gridview)).getChildAt(0).performClick();
        Intent pick = AppDriver.nextStarted(publish, 1000);
        Activity picker = AppDriver.follow(pick);
        AdapterView<?> pictures = picker.findViewById(R.id.gv_image_selector);
        // With ten images, position 10 exists only if position 0 is the camera cell, so the clicks
        // cover every image.
        for (int i = 1; i <= 10; i++) {
            pictures.performItemClick(null, i, i);
        }
        assertEquals("最多选择9张", ShadowToast.getTextOfLatestToast());
        // Submit returns the nine paths that were accepted.
        picker.findViewById(R.id.tv_image_selector_submit).performClick();
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(9, ((AdapterView<?>) publish.findViewById(R.id.gridview)).getAdapter().getCount());

        publish.findViewById(R.id.rl_publish_shuoshuo_label).performClick();
        Intent pickLabels = AppDriver.nextStarted(publish, 1000);
        Activity labels = AppDriver.follow(pickLabels);
        ((ViewGroup) labels.findViewById(R.id.flowtag_add_label)).getChildAt(0).performClick();
        ((EditText) labels.findViewById(R.id.et_add_label)).setText("考研");
        labels.findViewById(R.id.tv_add_label).performClick();
        labels.findViewById(R.id.tv_add_label_confirm).performClick();
        assertTrue(AppDriver.waitUntil(labels::isFinishing, 3000));
        shadowOf(publish).receiveResult(pickLabels, Activity.RESULT_OK, shadowOf(labels).getResultIntent());
        assertEquals("吐槽,考研", ((TextView) publish.findViewById(R.id.tv_publish_shuoshuo_label)).getText().toString());

        // The anonymous box is ticked, so isAnonymous must be stored as 1.
        publish.findViewById(R.id.cbNiming).performClick();
        publish.findViewById(R.id.tvPublish).performClick();
        // Allows 10000 ms for publishing with nine photos before the detail screen starts.
        Intent detail = AppDriver.nextStarted(publish, 10000);
        JsonNode post = server.send("interestingDetail", "id", detail.getStringExtra("id")).get("dataInfo");
        assertEquals("出一套考研资料", post.get("title").asText());
        assertEquals("ask", post.get("type").asText());
        assertEquals(1, post.get("isAnonymous").asInt());
        assertEquals(9, post.get("imgList").size());
        // The picked label is stored under labels and the typed one under userLabels.
        assertEquals("吐槽", post.get("labels").get(0).get("name").asText());
        assertEquals("考研", post.get("userLabels").get(0).get("name").asText());
        // The ninth stored image path must download with some content.
        try (InputStream in = new URL(post.get("imgList").get(8).get("imgPath").asText()).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void photoFromThePickersCameraAtFullSize() throws Exception {
        // showCamera makes position 0 the camera cell. filePath is the folder under external
        // storage where the photo goes.
        ImageConfig config = new ImageConfig.Builder(new GlideLoader()).filePath("/ImageSelector/Pictures").showCamera().build();
        Activity picker = AppDriver.launch(ImageSelectorActivity.class, new Intent().putExtra(ImageSelectorActivity.EXTRA_CONFIG, config));
        ((AdapterView<?>) picker.findViewById(R.id.gv_image_selector)).performItemClick(null, 0, 0);
        Intent camera = AppDriver.nextStarted(picker, 1000);
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // under file_paths' "pictures", the external storage
        // Strips "/pictures" from the URI path to get the file's place under external storage,
        // then writes a 1200x900 JPEG there. For example, "/pictures/ImageSelector/Pictures/n.jpg"
        // maps to "ImageSelector/Pictures/n.jpg" under external storage.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), photo.getPath().substring("/pictures".length())))) {
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No intent data is needed, because the picker reads the file it kept in cameraFile.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Decoding bounds only reads the size. A width of 1200 shows that the returned path is the
        // full photo.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result").get(0), size);
        assertEquals(1200, size.outWidth);
    }

    /** The device's pictures, as MediaStore lists them to the picker. */
    public static class Pictures extends ContentProvider {
        /**
         * Static so that the test can fill it before Robolectric creates the provider. query
         * returns this same cursor whatever projection, selection or order is asked for.
         */
        static final MatrixCursor paths = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The picker reads this shared cursor; the projection, selection and order arguments
            // are ignored.
            return paths;
        }

        /**
         * The picker only queries; the other operations do nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
