/*
 * Shows the image paths chosen for a thank-you post as grid cells, with an add cell while fewer
 * than nine are chosen. getCount sizes the grid. getView inflates a fresh cell on every call. The
 * add cell opens ImageSelector with the current paths and a limit of nine. An image cell loads its
 * file with Glide and offers a dialog whose delete action removes the path and refreshes the grid.
 * The activity sends new selections back through setImgPahts.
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
import com.britetec.qcxy_old.activity.PublishThankToActivity;
import com.britetec.qcxy_old.imageselector.GlideLoader;
import com.britetec.qcxy_old.imageselector.ImageConfig;
import com.britetec.qcxy_old.imageselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;

public class ThankToChooseImgAdapter extends BaseAdapter {
    PublishThankToActivity publishThankToActivity;
    /**
     * Null until setImgPahts is called. getCount and getView treat null as "nothing chosen" and
     * show one add cell.
     */
    ArrayList<String> imgPahts;
    /**
     * Holds 9, the same limit written directly in getCount, getView and the selector config.
     */
    private int totalSize=9;
    public ThankToChooseImgAdapter(PublishThankToActivity publishThankToActivity) {
        this.publishThankToActivity = publishThankToActivity;
    }

    /**
     * The caller's list object is kept, so deletions made from the dialog also change the caller's
     * list.
     */
    public void setImgPahts(ArrayList<String> imgPahts) {
        this.imgPahts = imgPahts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Traced cases: null gives 1; fewer than 9 paths give size plus one, so 3 paths give 4
        // cells with the add cell last; exactly 9 keeps 9 with no add cell; more than 9 gives 0.
        int num=9;
        if (imgPahts==null){
            num=1;
        }else if (imgPahts!=null&&imgPahts.size()<9){
            num=imgPahts.size()+1;
        }else if (imgPahts!=null&&imgPahts.size()!=9){
            num=0;
        }

        return num;
    }

    @Override
    public Object getItem(int position) {
        // Returns the path at the position, or null while no list is set.
        if(imgPahts==null){
            return null;
        }
        return imgPahts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A new cell is inflated on each call and convertView is not reused, so each cell is built
        // from scratch for its position.
        View view=View.inflate(publishThankToActivity,R.layout.grid_photo_item_layout,null);
        ImageView iv=(ImageView)view.findViewById(R.id.iv);
       // With no list, position 0 is the only cell, and it is the add cell.
       if (imgPahts==null&&position==0){
           Log.i("ImagePathList",""+position);
           iv.setImageResource(R.drawable.issue_expressage_add_picture);
           view.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // The selector gets the current paths so it can open with them already checked;
                   // the result comes back to the activity.
                   ImageConfig imageConfig = new ImageConfig.Builder(
                           new GlideLoader())
                           // 状态栏颜色及图片裁剪颜色
                           .steepToolBarColor(publishThankToActivity.getResources().getColor(R.color.blue))
                           // 标题背景颜色
                           .titleBgColor(publishThankToActivity.getResources().getColor(R.color.blue))
                           // 提交按钮字体颜色
                           .titleSubmitTextColor(publishThankToActivity.getResources().getColor(R.color.white))
                           // 标题颜色
                           .titleTextColor(publishThankToActivity.getResources().getColor(R.color.white))
                                   // 多选时的最大数量
                           .mutiSelectMaxSize(9)
                                   // 已选择的图片路径
                           .pathList(imgPahts)
                                   // 拍照后存放的图片路径
                           .filePath("/ImageSelector/Pictures")
                                   // 开启拍照功能
                           .showCamera()
                           .requestCode(PublishThankToActivity.REQUEST_IMAGE).build();
                 ImageSelector.open(publishThankToActivity,imageConfig);

               }
           });

       }else if(imgPahts!=null) {
           // The add cell follows the last path, for example at position 3 when 3 paths are set.
           // With 9 paths getCount returns 9, so this position is never asked for.
           if (imgPahts.size()<9&&position==imgPahts.size()){
               Log.i("ImagePathList",""+position);
               iv.setImageResource(R.drawable.issue_expressage_add_picture);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       ImageConfig imageConfig = new ImageConfig.Builder(
                               new GlideLoader())
                               // 状态栏颜色及图片裁剪颜色
                               .steepToolBarColor(publishThankToActivity.getResources().getColor(R.color.blue))
                               // 标题背景颜色
                               .titleBgColor(publishThankToActivity.getResources().getColor(R.color.blue))
                               // 提交按钮字体颜色
                               .titleSubmitTextColor(publishThankToActivity.getResources().getColor(R.color.white))
                               // 标题颜色
                               .titleTextColor(publishThankToActivity.getResources().getColor(R.color.white))
                                       // 多选时的最大数量
                               .mutiSelectMaxSize(9)
                                       // 已选择的图片路径
                               .pathList(imgPahts)
                                       // 拍照后存放的图片路径
                               .filePath("/ImageSelector/Pictures")
                                       // 开启拍照功能
                               .showCamera()
                               .requestCode(PublishThankToActivity.REQUEST_IMAGE).build();
                       ImageSelector.open(publishThankToActivity,imageConfig);

                   }
               });
           }else if (!TextUtils.isEmpty(imgPahts.get(position))){
               // A non-empty path is loaded from its local file and center-cropped to fill the
               // grid cell.
               Log.i("ImagePathList",""+position);
               Glide.with(publishThankToActivity.getApplicationContext()).load(new File(imgPahts.get(position))).centerCrop().into(iv);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // The negative button deletes. The positive button has a null listener, so
                       // it only dismisses the dialog.
                       new AlertDialog.Builder(parent.getContext()).setTitle("选择").setNegativeButton("删除", new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                       // The path is checked again at the captured position before
                                       // removal. After remove, later paths shift down, and
                                       // notifyDataSetChanged rebinds cells so their listeners
                                       // pick up the new positions.
                                       if(!TextUtils.isEmpty(imgPahts.get(position))){
                                           imgPahts.remove(position);
                                           notifyDataSetChanged();
                                       }
                                   }
                               }).setPositiveButton("取消",null)
                               .create().show();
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
