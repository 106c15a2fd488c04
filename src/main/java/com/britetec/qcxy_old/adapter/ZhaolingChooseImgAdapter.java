/*
 * Backs a photo-picker grid for PublishZhaolingActivity. The grid shows the chosen image paths as
 * thumbnails, followed by one add tile while fewer than nine are chosen. Tapping the add tile
 * opens ImageSelector with the current list and a limit of totalSize; the activity gets the result
 * and hands a list back through setImgPahts, which refreshes the grid. Tapping a thumbnail offers
 * to delete it, which removes it from that same list and redraws.
 */
package com.britetec.qcxy_old.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.activity.PublishZhaolingActivity;
import com.britetec.qcxy_old.imageselector.GlideLoader;
import com.britetec.qcxy_old.imageselector.ImageConfig;
import com.britetec.qcxy_old.imageselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;

public class ZhaolingChooseImgAdapter extends BaseAdapter {
    /**
     * getCount and getView test the literal 9 rather than this field, so changing the limit means
     * changing those checks as well.
     */
    private int totalSize = 9;// 限制可选照片数量
    /**
     * Holds the caller's list itself rather than a copy, so a deletion in getView changes the list
     * the activity passed in; null means nothing has been chosen yet.
     */
    ArrayList<String> imgPahts;

    /**
     * Replaces the list and redraws; passing null returns the grid to a lone add tile.
     */
    public void setImgPahts(ArrayList<String> imgPahts) {
        this.imgPahts = imgPahts;
        notifyDataSetChanged();
    }

    PublishZhaolingActivity publishZhaolingActivity;

    public ZhaolingChooseImgAdapter(PublishZhaolingActivity publishZhaolingActivity) {
        this.publishZhaolingActivity = publishZhaolingActivity;
    }

    @Override
    public int getCount() {
        // A null list gives 1 cell, the add tile. A list of 0 to 8 paths gives size + 1, e.g. 3
        // paths give 4 cells with the add tile last. Exactly 9 paths give 9 cells with no add
        // tile, and more than 9 give 0, so nothing is shown.
        int count = 9;
        if (imgPahts == null) {
            count = 1;
        } else if (imgPahts != null && imgPahts.size() < 9) {
            count = imgPahts.size() + 1;
        } else if (imgPahts != null && imgPahts.size() != 9) {
            count = 0;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the path at position, or null while no list is set.
        return imgPahts == null ? null : imgPahts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A new item view is inflated on each call and convertView is not reused, so every cell
        // gets fresh listeners bound to its own position.
        View view = View.inflate(publishZhaolingActivity, R.layout.grid_photo_item_layout, null);
        final ImageView iv = (ImageView) view.findViewById(R.id.iv);

        // With no list, the only cell is position 0, and it is the add tile.
        if (imgPahts == null && position == 0) {
            Log.i("ImagePathList", "" + position);
            iv.setImageResource(R.drawable.issue_expressage_add_picture);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selector opens with the current paths preselected.
                    // The result comes back to PublishZhaolingActivity, which is expected to call
                    // setImgPahts.
                    ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader())
                            .steepToolBarColor(publishZhaolingActivity.getResources().getColor(R.color.blue))
                            .titleBgColor(publishZhaolingActivity.getResources().getColor(R.color.blue))
                            .titleSubmitTextColor(publishZhaolingActivity.getResources().getColor(R.color.white))
                            .titleTextColor(publishZhaolingActivity.getResources().getColor(R.color.white))
                            .mutiSelectMaxSize(totalSize)
                            .pathList(imgPahts)
                            .filePath("/ImageSelector/Pictures")
                            .showCamera()
                            .requestCode(PublishZhaolingActivity.REQUEST_IMAGE)
                            .build();
                    ImageSelector.open(publishZhaolingActivity, imageConfig);
                }
            });
        } else if (imgPahts != null) {
            // The add tile sits one past the last path, e.g. at position 4 when 4 paths are
            // chosen. When 9 are chosen, getCount leaves no such slot.
            if (imgPahts.size() < 9 && position == imgPahts.size()) {
                Log.i("ImagePathList", "" + position);
                iv.setImageResource(R.drawable.issue_expressage_add_picture);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same selector setup as the empty-list case, but here it preselects the
                        // paths already in the list.
                        ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader())
                                .steepToolBarColor(publishZhaolingActivity.getResources().getColor(R.color.blue))
                                .titleBgColor(publishZhaolingActivity.getResources().getColor(R.color.blue))
                                .titleSubmitTextColor(publishZhaolingActivity.getResources().getColor(R.color.white))
                                .titleTextColor(publishZhaolingActivity.getResources().getColor(R.color.white))
                                .mutiSelectMaxSize(totalSize)
                                .pathList(imgPahts)
                                .filePath("/ImageSelector/Pictures")
                                .showCamera()
                                .requestCode(PublishZhaolingActivity.REQUEST_IMAGE)
                                .build();
                        ImageSelector.open(publishZhaolingActivity, imageConfig);

                    }
                });
            } else if (!TextUtils.isEmpty(imgPahts.get(position))) {
                Log.i("ImagePathList", "" + position);
                // Glide loads the file from disk and center-crops it into the cell, using the
                // application context for the request.
                Glide.with(publishZhaolingActivity.getApplicationContext()).load(new File(imgPahts.get(position))).centerCrop().into(iv);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is titled 选择 (choose). Its negative button deletes this photo
                        // and its positive button only cancels.
                        new AlertDialog.Builder(parent.getContext()).setTitle("选择")
                                .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The path at the captured position is checked again
                                        // before removal. notifyDataSetChanged then rebuilds the
                                        // cells, so later photos shift down by one and the add
                                        // tile comes back if it was hidden.
                                        if (!TextUtils.isEmpty(imgPahts.get(position))) {
                                            imgPahts.remove(position);
                                            ZhaolingChooseImgAdapter.this.notifyDataSetChanged();
                                        }
                                    }
                                }).setPositiveButton("取消", null).create().show();
                    }
                });
            }
        }
        return view;
    }

    class MyHolder {
        ImageView iv;
    }
}
