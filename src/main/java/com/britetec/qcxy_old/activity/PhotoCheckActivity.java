/*
 * Full-screen image viewer. The launching intent supplies a list of image URLs in "list" and a
 * starting index in "position", and a pager shows one zoomable PhotoView per URL with a circle
 * indicator. A tap on or beside a photo closes the screen. A long press opens a save dialog whose
 * save action downloads the current URL on a background thread into a qcxy_image folder on
 * external storage through FileUtils. The worker reports back through handler, which hides the
 * progress overlay and shows a toast.
 */
package com.britetec.qcxy_old.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.baselibrary.widget.CircleIndicator;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.utils.DeviceUtil;
import com.britetec.qcxy_old.utils.FileUtils;
import com.britetec.qcxy_old.view.ScaleViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoCheckActivity extends BaseActivity implements FileUtils.OnDownLoadProgressChange {


    private CircleIndicator mCircleIndicator;
    private ScaleViewPager viewpager;
    /**
     * Starting page from the "position" extra, 0 when absent; imgPaths stays null when the intent
     * lacks "list", and the adapter then reports zero pages.
     */
    private int currentItem;
    private ArrayList<String> imgPaths;
    private SamplePagerAdapter madapter;
    private ProgressBar progress_bar;
    /**
     * Created once in onCreate and reused for every long press; each press replaces its content
     * view with a freshly inflated layout.
     */
    AlertDialog alertDialog;
    FileUtils fileUtils = new FileUtils();
    /**
     * Built from the external storage root, so a root of /storage/emulated/0 gives
     * /storage/emulated/0/qcxy_image/.
     */
    private String tempPicPath = Environment.getExternalStorageDirectory() + "/qcxy_image/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_check);
        viewpager = (ScaleViewPager) findViewById(R.id.viewpager);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        mCircleIndicator = (CircleIndicator) findViewById(R.id.circle_indictor);
        Intent intent = getIntent();
        if (intent != null) {
            currentItem = intent.getIntExtra("position", 0);
            imgPaths = intent.getStringArrayListExtra("list");
        }
        madapter = new SamplePagerAdapter();
        madapter.setImgPahts(imgPaths);
        viewpager.setAdapter(madapter);
        mCircleIndicator.setViewPager(viewpager);
        // Runs after the adapter and indicator are attached, so the pager has pages to move to.
        viewpager.setCurrentItem(currentItem);
        alertDialog = new AlertDialog.Builder(this).create();
        // Registers this activity for download progress callbacks, which are implemented empty
        // below.
        fileUtils.setOnDownLoadProgressChange(this);
    }

    class SamplePagerAdapter extends PagerAdapter {

        List<String> imgPahts;

        public void setImgPahts(List<String> imgPahts) {
            this.imgPahts = imgPahts;
            // notifyDataSetChanged makes an attached pager query getCount again after the list is
            // swapped.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return imgPahts == null ? 0 : imgPahts.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the PhotoView itself as the page key, so identity comparison
            // is enough.
            return view == o;
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            PhotoView photoView = new PhotoView(PhotoCheckActivity.this);
            // For an empty path the view is neither loaded nor added to the container, though it
            // is still returned with its listeners.
            if (!TextUtils.isEmpty(imgPahts.get(position))) {
                // progress_bar is one activity-wide view shared by all pages: each load shows it,
                // and only onResourceReady hides it.
                progress_bar.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext())
                        .load(imgPahts.get(position))
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                // Returning false from either callback lets Glide go on and update
                                // the target itself; true would mark the event as handled by the
                                // listener.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                progress_bar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .placeholder(R.drawable.loading_img)
                        .into(photoView);
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }

            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }

                @Override
                public void onOutsidePhotoTap() {
                    finish();
                }
            });

            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // show() precedes setContentView because AlertDialog installs its own layout
                    // on first show; replacing the window content afterwards swaps in the save
                    // menu.
                    alertDialog.show();
                    View view = View.inflate(PhotoCheckActivity.this, R.layout.alert_save_image, null);
                    TextView tvReply = (TextView) view.findViewById(R.id.tvReply);
                    TextView tvCopyContent = (TextView) view.findViewById(R.id.tvCopyContent);
                    tvReply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressWithText(true, "图片保存中...");
                            // Downloads run off the main thread. The result comes back through
                            // handler with code 601 on success and 602 on failure.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        File file = new File(tempPicPath);
                                        if (!file.exists()) {
                                            file.mkdirs();
                                        }
                                        String url = imgPahts.get(position);
                                        // The name is the URL's last path segment plus ".jpg": a
                                        // URL ending in /a/b.png saves as qcxy_image/b.png.jpg,
                                        // since File's toString drops the trailing slash and the
                                        // segment keeps its leading one. A URL without any slash
                                        // makes substring(-1) throw, and the catch turns that into
                                        // 602.
                                        fileUtils.downloadImage(url,
                                                file + url.substring(url.lastIndexOf("/"), url.length()) + ".jpg");
                                        handler.sendEmptyMessage(601);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        handler.sendEmptyMessage(602);
                                    }
                                }
                            }).start();
                            // The dialog closes at once; the save finishes later on the worker
                            // thread.
                            alertDialog.dismiss();
                        }
                    });
                    tvCopyContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    Window window = alertDialog.getWindow();
                    window.setContentView(view);
                    WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
                    // A fixed 280 dp converted to pixels, so this dialog is narrower than the
                    // full-width sheets.
                    attributes.width = (int) DeviceUtil.dp2px(PhotoCheckActivity.this, 280);
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(attributes);
                    return true;
                }
            });
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast relies on instantiateItem always returning a PhotoView.
            container.removeView((PhotoView) object);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 601) {
                // Both outcomes hide the progress overlay before the toast; any other message code
                // is ignored.
                showProgressWithText(false, "图片保存中...");
                UiUtil.showLongToast(getApplicationContext(), "图片已保存至:外部存储/qcxy_image/目录");
            } else if (msg.what == 602) {
                showProgressWithText(false, "图片保存中...");
                UiUtil.showLongToast(getApplicationContext(), "图片保存失败");
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Finishes directly rather than going through the superclass back handling.
        finish();
    }

    @Override
    protected void setStatusBar() {

    }

    @Override
    public void onProgressChanged(int currentSize) {

    }

    @Override
    public void onGetFileSize(int fileSize) {

    }


}
