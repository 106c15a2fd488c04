/*
 * Lists the device's images in a grid, newest first, and returns the chosen file paths to the
 * caller as a string list under EXTRA_RESULT. A camera cell can come before the images. onCreate
 * reads the ImageConfig from the launching intent, seeds the selection from its path list, styles
 * the title bar, loads the images and attaches the grid. A tap on the grid does one of three
 * things: it starts the camera, it toggles a path in the shared selected list, or, in
 * single-select mode, it finishes at once. The adapter and the click handler both shift positions
 * by one when the camera cell is shown. cameraFile carries the photo's target file from the camera
 * click to onActivityResult.
 */
package com.britetec.qcxy_old.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.imageselector.bean.Image;
import com.britetec.qcxy_old.utils.ImageTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 图片选择器：按时间倒序列出本机图片（MediaStore），可选拍照；多选时点"完成"返回，单选时点图即返回。
 * 结果为所选图片的路径，放在 "select_result"。
 */
public class ImageSelectorActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * The caller must put a Serializable ImageConfig under this key, because onCreate dereferences
     * it at once.
     */
    public static final String EXTRA_CONFIG = "config";
    /**
     * The result is an ArrayList<String> of file paths, so callers read it with
     * getStringArrayListExtra.
     */
    public static final String EXTRA_RESULT = "select_result";
    /**
     * Ties the camera's result back to this screen in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 100;

    private ImageConfig config;
    /**
     * Filled once by loadImages in onCreate and never reloaded, so a photo taken with the camera
     * is not added here.
     */
    private final ArrayList<Image> images = new ArrayList<>();
    /**
     * Holds the paths in click order and is returned as it stands by the submit button.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private ImageAdapter adapter;
    private TextView tvSubmit;
    /** The camera writes the full-size photo here. */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        config = (ImageConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        // Preselected paths count against getMaxSize. A config that arrives already holding the
        // maximum blocks any new pick until one is unticked.
        selected.addAll(config.getPathList());

        // Zero means keep the layout's default, for this color and for the three title colors
        // below.
        if (config.getSteepToolBarColor() != 0) {
            getWindow().setStatusBarColor(config.getSteepToolBarColor());
        }
        View titleBar = findViewById(R.id.rl_image_selector_title);
        TextView tvTitle = (TextView) findViewById(R.id.tv_image_selector_title);
        tvSubmit = (TextView) findViewById(R.id.tv_image_selector_submit);
        if (config.getTitleBgColor() != 0) {
            titleBar.setBackgroundColor(config.getTitleBgColor());
        }
        if (config.getTitleTextColor() != 0) {
            tvTitle.setTextColor(config.getTitleTextColor());
        }
        if (config.getTitleSubmitTextColor() != 0) {
            tvSubmit.setTextColor(config.getTitleSubmitTextColor());
        }
        tvTitle.setText("图片");
        findViewById(R.id.iv_image_selector_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Submit appears only in multi-select mode; in single select the first tap on an image
        // finishes the screen.
        tvSubmit.setVisibility(config.isMutiSelect() ? View.VISIBLE : View.GONE);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(selected);
            }
        });
        // Sets the initial counter. For example, two preselected paths and a maximum of 9 give
        // "完成(2/9)".
        updateSubmit();

        // Images are loaded before the adapter is attached, so the grid's first layout already has
        // the full count.
        loadImages();
        GridView gridView = (GridView) findViewById(R.id.gv_image_selector);
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    private void loadImages() {
        // Only the DATA column (the file path) is requested, ordered newest first by DATE_ADDED.
        // getString(0) below relies on it being the only column.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, and the grid then shows only the camera cell, if
        // that is enabled.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows with no path, or whose file no longer exists, are skipped so that such entries
            // never reach the grid.
            if (path != null && new File(path).exists()) {
                images.add(new Image(path));
            }
        }
        cursor.close();
    }

    private void updateSubmit() {
        tvSubmit.setText("完成(" + selected.size() + "/" + config.getMaxSize() + ")");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the camera cell only when showCamera is on; otherwise it is the first
        // image.
        if (config.isShowCamera() && position == 0) {
            // The photo goes into the configured filePath folder under external storage and is
            // named by the current time in milliseconds plus ".jpg".
            cameraFile = new File(new File(Environment.getExternalStorageDirectory(), config.getFilePath()), System.currentTimeMillis() + ".jpg");
            // Creates the folder first so the camera app can write into it.
            cameraFile.getParentFile().mkdirs();
            // The file is shared through the FileProvider whose authority is the package name plus
            // ".fileprovider", and write permission is granted. The camera app therefore writes
            // the full-size image into cameraFile.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAMERA);
            // Returning here keeps the camera position away from getItem, which returns null for
            // it.
            return;
        }
        // getItem already subtracts the camera offset, so this is the image under the tapped cell.
        String path = ((Image) adapter.getItem(position)).path;
        if (!config.isMutiSelect()) {
            chooseOne(path);
            return;
        }
        // Tapping a selected image always unticks it, even at the limit. A new image beyond
        // getMaxSize is refused with a toast, and the list stays as it was.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= config.getMaxSize()) {
            UiUtil.showShortToast(this, "最多选择" + config.getMaxSize() + "张");
        } else {
            selected.add(path);
        }
        // Redraws every cell so the check boxes match selected again.
        adapter.notifyDataSetChanged();
        updateSubmit();
    }

    /**
     * 拍照得到的图片存进 filePath 目录后，与已选的一起返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancels, other request codes, an unset cameraFile and a file the camera never wrote all
        // leave the screen open.
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || cameraFile == null || !cameraFile.exists()) {
            return;
        }
        String path = cameraFile.getAbsolutePath();
        // In single select the photo goes through chooseOne, so it is cropped too when crop is on.
        if (!config.isMutiSelect()) {
            chooseOne(path);
        } else {
            // At the limit the new photo is dropped, but the screen still finishes with the
            // existing selection.
            if (selected.size() < config.getMaxSize()) {
                selected.add(path);
            }
            finishWithResult(selected);
        }
    }

    private void chooseOne(String path) {
        // The crop keeps the largest centered square of the bitmap that ImageTools reads with an
        // 800 by 800 target. For example, an 800x600 bitmap gives size 600, a left offset of
        // (800-600)/2 = 100 and a top offset of 0.
        if (config.isCrop()) {
            Bitmap bitmap = ImageTools.readBitmapAutoSize(path, 800, 800);
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            path = save(Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size));
            // save has already shown a toast, so the screen simply stays open without a result.
            if (path == null) {
                return;
            }
        }
        ArrayList<String> result = new ArrayList<>();
        result.add(path);
        finishWithResult(result);
    }

    private String save(Bitmap bitmap) {
        // Uses the same folder as the camera. The crop gets a new file named by the time, so the
        // source image is left as it was.
        File dir = new File(Environment.getExternalStorageDirectory(), config.getFilePath());
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Written as JPEG at quality 90. The returned absolute path replaces the source path
            // in the result.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            UiUtil.showShortToast(this, "图片保存失败");
            return null;
        }
    }

    /**
     * Submit, single pick and camera all end here with RESULT_OK. The back button calls finish
     * without setResult, so the caller gets a canceled result.
     */
    private void finishWithResult(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 开启拍照时第一格是拍照，图片从第二格起
     */
    class ImageAdapter extends BaseAdapter {

        /**
         * Returns 1 when the camera cell takes position 0, else 0. Every position mapping in the
         * adapter goes through it.
         */
        private int offset() {
            return config.isShowCamera() ? 1 : 0;
        }

        @Override
        public int getCount() {
            // For example, 5 images with the camera shown give 6 cells.
            return images.size() + offset();
        }

        @Override
        public Object getItem(int position) {
            // Null marks the camera cell; getView and onItemClick both rely on that.
            return position < offset() ? null : images.get(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_image_selector, parent, false);
                // 点击由整格处理，勾选框只显示状态
                convertView.findViewById(R.id.cb_image_selector_item).setClickable(false);
            }
            // The cell height is set to the column width on each bind, so every cell is square
            // whatever the recycled view held before.
            int size = ((GridView) parent).getColumnWidth();
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_image_selector_item);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_image_selector_item);
            Image image = (Image) getItem(position);
            // Recycled views move between the camera state and the image state, so each branch
            // resets the scale type and the check box visibility.
            if (image == null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(android.R.drawable.ic_menu_camera);
                checkBox.setVisibility(View.GONE);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                config.getLoader().displayImage(ImageSelectorActivity.this, image.path, imageView);
                checkBox.setVisibility(config.isMutiSelect() ? View.VISIBLE : View.GONE);
                // The checked state is read from selected on each bind, so a recycled view never
                // keeps an old tick.
                checkBox.setChecked(selected.contains(image.path));
            }
            return convertView;
        }
    }
}
