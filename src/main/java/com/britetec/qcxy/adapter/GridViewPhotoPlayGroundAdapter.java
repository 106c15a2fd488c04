/*
 * Backs the playground publishing screen's photo grid, showing up to nine image paths and an add
 * tile while fewer than nine are held. The activity passes in a path list via setImgPahts, which
 * getCount and getView share to lay out thumbnails followed by the add tile. The add tile opens
 * the image selector with the current paths and a nine-image cap. A thumbnail opens a dialog whose
 * delete action removes that path from the shared list and refreshes the grid.
 */
package com.britetec.qcxy.adapter;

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
import com.britetec.qcxy.activity.PublishPlaygroundActivity;
import com.britetec.qcxy.imageselector.GlideLoader;
import com.britetec.qcxy.imageselector.ImageConfig;
import com.britetec.qcxy.imageselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;

public class GridViewPhotoPlayGroundAdapter extends BaseAdapter {
    /**
     * Null until setImgPahts runs, in which case the grid shows just the add tile. Afterward it is
     * the same list object the caller passed, so deleting here changes the caller's list too.
     */
    ArrayList<String> imgPahts;
    PublishPlaygroundActivity publishPlaygroundActivity;
    private int totalSize=9;

    /**
     * Stores the list reference and triggers a redraw so count and cells follow the new contents.
     */
    public void setImgPahts(ArrayList<String> imgPahts) {
        this.imgPahts = imgPahts;
        notifyDataSetChanged();
    }

    public GridViewPhotoPlayGroundAdapter(PublishPlaygroundActivity publishPlaygroundActivity) {
        this.publishPlaygroundActivity=publishPlaygroundActivity;
    }

    @Override
    public int getCount() {
        // Under nine paths the grid reserves one extra slot for the add tile, so 2 paths give 3
        // slots. At exactly nine it shows nine photos and no add tile, and a null list yields the
        // single add tile.
        int length=0;
        if(imgPahts==null){
            length=1;
        }else if(imgPahts!=null&&imgPahts.size()<9){
            length=imgPahts.size()+1;
        }else if(imgPahts!=null&&imgPahts.size()==9){
            length=9;
        }
        return length;
    }

    @Override
    public Object getItem(int position) {
        return imgPahts==null?null:imgPahts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new cell and does not reuse convertView, so click listeners and
        // images are set from scratch each time.
        View view=  View.inflate(publishPlaygroundActivity,R.layout.grid_photo_item_layout,null);
        ImageView iv= (ImageView) view.findViewById(R.id.iv);
        // Null list: position 0 is the only slot and shows the add tile.
        if(imgPahts==null&&position==0){
            Log.i("ImagePathList",position+"");
                iv.setImageResource(R.drawable.issue_expressage_add_picture);
                view  .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Assembled on each tap so the selector receives the paths held at that
                        // moment. Its nine-item cap matches the nine slots getCount allows.
                        ImageConfig imageConfig =
                                new ImageConfig.Builder(
                                        new GlideLoader())
                                        // 状态栏颜色
                                        .steepToolBarColor(publishPlaygroundActivity.getResources().getColor(R.color.blue))
                                        // 标题的背景颜色
                                        .titleBgColor(publishPlaygroundActivity.getResources().getColor(R.color.blue))
                                        // 提交按钮字体的颜色
                                        .titleSubmitTextColor(publishPlaygroundActivity.getResources().getColor(R.color.white))
                                        // 标题颜色
                                        .titleTextColor(publishPlaygroundActivity.getResources().getColor(R.color.white))
                                        // 多选时的最大数量
                                        .mutiSelectMaxSize(9)
                                        // 已选择的图片路径
                                        .pathList(imgPahts)
                                        // 拍照后存放的图片路径
                                        .filePath("/ImageSelector/Pictures")
                                        // 开启拍照功能
                                        .showCamera()
                                        .requestCode(PublishPlaygroundActivity.REQUEST_IMAGE)
                                        .build();
                        ImageSelector.open(publishPlaygroundActivity, imageConfig);
                    }
                });
        }else if(imgPahts!=null){
            // The add tile occupies the slot just past the last path, so for 7 paths it is
            // position 7. With 9 paths no slot qualifies.
            if(imgPahts.size()<9&&position==imgPahts.size()){
                Log.i("ImagePathList",position+"");
                iv.setImageResource(R.drawable.issue_expressage_add_picture);
                view  .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageConfig imageConfig =
                                new ImageConfig.Builder(
                                        new GlideLoader())
                                        // 状态栏颜色
                                        .steepToolBarColor(publishPlaygroundActivity.getResources().getColor(R.color.blue))
                                        // 标题的背景颜色
                                        .titleBgColor(publishPlaygroundActivity.getResources().getColor(R.color.blue))
                                        // 提交按钮字体的颜色
                                        .titleSubmitTextColor(publishPlaygroundActivity.getResources().getColor(R.color.white))
                                        // 标题颜色
                                        .titleTextColor(publishPlaygroundActivity.getResources().getColor(R.color.white))
                                        // 多选时的最大数量
                                        .mutiSelectMaxSize(9)
                                        // 已选择的图片路径
                                        .pathList(imgPahts)
                                        // 拍照后存放的图片路径
                                        .filePath("/ImageSelector/Pictures")
                                        // 开启拍照功能
                                        .showCamera()
                                        .requestCode(PublishPlaygroundActivity.REQUEST_IMAGE)
                                        .build();
                        ImageSelector.open(publishPlaygroundActivity, imageConfig);
                    }
                });
            }else if(!TextUtils.isEmpty(imgPahts.get(position))){
                Log.i("ImagePathList",position+"");
                // Photo slot: the file at the path is loaded by Glide and center-cropped into the
                // cell. An empty path falls through both branches and leaves the layout's default
                // image and no click handler.
                Glide.with(publishPlaygroundActivity).load(new File(imgPahts.get(position))).centerCrop().into(iv);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog takes the grid's context; the negative button deletes and the
                        // positive button closes without change.
                        new AlertDialog.Builder(parent.getContext())
                                .setTitle("选择")
                                .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Uses the position from when this cell was built and
                                        // rechecks that the list still has a non-empty path there
                                        // before removing.
                                        if(TextUtils.isEmpty(imgPahts.get(position))){
                                            return;
                                        }else {
                                            // Removes by index and shifts later paths down, so
                                            // deleting index 2 of [a, b, c] leaves [a, b]. The
                                            // redraw then lowers the count from 4 to 3 and moves
                                            // the add tile to position 2.
                                            imgPahts.remove(position);
                                            notifyDataSetChanged();
                                        }

                                    }
                                })
                                .setPositiveButton("取消", null)
                                .create()
                                .show();
                    }
                });
            }
        }
        return view;
    }

    class MyHolder{
        ImageView iv;
    }
}
