/*
 * Backs a grid of up to nine chosen photo paths for the playground publishing screen, adding an
 * add-photo cell while fewer than nine are present. The list comes in through setImgPahts and is
 * kept by reference, so deleting from the grid removes entries from the caller's list in place.
 * The image selector also receives that same list object as its preselected paths. getCount
 * decides how many cells exist. getView makes each position either the add cell, which opens
 * ImageSelector with request code PublishPlaygroundActivity.REQUEST_IMAGE, or a thumbnail loaded
 * from its file path, whose tap offers a delete dialog.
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
import com.britetec.qcxy_old.activity.PublishPlaygroundActivity;
import com.britetec.qcxy_old.imageselector.GlideLoader;
import com.britetec.qcxy_old.imageselector.ImageConfig;
import com.britetec.qcxy_old.imageselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;

public class GridViewPhotoPlayGroundAdapter extends BaseAdapter {

    PublishPlaygroundActivity publishPlaygroundActivity;
    /**
     * Selected image file paths; null means nothing has been set yet, which getCount and getView
     * treat as a single add cell.
     */
    ArrayList<String> imgPahts;
    private int totalSize = 9;
    public GridViewPhotoPlayGroundAdapter(PublishPlaygroundActivity publishPlaygroundActivity) {
        this.publishPlaygroundActivity=publishPlaygroundActivity;
    }

    public void setImgPahts(ArrayList<String >paths)
    {
        // Keeps the caller's list object itself, so later removals in the delete dialog change
        // that same list.
        this.imgPahts = paths;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
          // Worked cases: a null list gives 1 cell, the add cell only. A size below 9 gives
          // size+1, so 3 paths give 4 cells with the add cell at position 3. Exactly 9 gives 9
          // cells with no add cell, and any larger size gives 0 cells.
          int count;
        /***
         * 首先讲下getCount这个方法，很简单，就是返回表格中的总的格数的，
         * 但是我们这里的在imgPahts为null和imgPahts.size()<9的时候要显示最后一个
         * 表格应该是有个加号，所以此时是要+1的效果(这里+1显示的效果就是显示了一个有加号的表格),
         * 但是在imgPahts.size()==9的时候是不出现加好的，就不需要+1了
         *
         */
        if(imgPahts == null)
        {
            count= 1;
        }
        else
        {
            if(imgPahts!=null && imgPahts.size()<9)
            {
                count= imgPahts.size()+1;
            }else
            if(imgPahts!=null && imgPahts.size()==9)
            {
                count= 9;
            }else {
                count= 0;
            }
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        // For a non-null list the position must be below its size, so the add cell's position has
        // no item here.
        return imgPahts == null? null : imgPahts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is not reused: each call inflates a fresh cell, so the image and the click
     * listener are set from scratch for every position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        /**
         * 1.imgPahts==null的时候显示一个加号的ImageView
         * 2.imgPahts.size()<9的时候，最后一个显示加号的ImageView
         * 3.其余的显示的跟imgPahts里面的的Bitmap一样
         * 4.点击加号跳到ImageSelector，并且带入已经选中的图片，
         * 通过ImageConfig.Builder传递已选图片、保存路径和请求码
         * 5.点击已选图片时弹出对话框，可删除当前图片
         */

        View view=View.inflate(publishPlaygroundActivity, R.layout.grid_photo_item_layout,null);

        final ImageView iv = (ImageView) view.findViewById(R.id.iv);

        //1.imgPahts==null的时候显示一个加号的ImageView
        if(imgPahts == null && position == 0 )
        {
            // With no list yet only position 0 exists, and it becomes the add cell.
            Log.i("ImagePathList",""+position);
            iv.setImageResource(R.drawable.issue_expressage_add_picture);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //注意，这里是ImageConfig的GlideLoader（插件）
                    ImageConfig imageConfig
                            = new ImageConfig.Builder(new GlideLoader())
                            .steepToolBarColor(publishPlaygroundActivity.getResources().getColor(R.color.blue))
                            .titleBgColor(publishPlaygroundActivity.getResources().getColor(R.color.blue))
                            .titleSubmitTextColor(publishPlaygroundActivity.getResources().getColor(R.color.white))
                            .titleTextColor(publishPlaygroundActivity.getResources().getColor(R.color.white))
                            .mutiSelectMaxSize(9)
                            .pathList(imgPahts)
                            .filePath("/ImageSelector/Pictures")
                            .showCamera()
                            .requestCode(PublishPlaygroundActivity.REQUEST_IMAGE)
                            .build();
                    // The picker allows up to 9 selections, shows the camera and saves under
                    // /ImageSelector/Pictures; its result goes back to the activity under
                    // REQUEST_IMAGE.
                    ImageSelector.open(publishPlaygroundActivity,imageConfig);   // 开启图片选择器  Add picture
                }
            });
        }else
        if(imgPahts!=null)
        //2.imgPahts.size()<9的时候，最后一个显示加号的ImageView
        if(imgPahts!=null && imgPahts.size()<9 &&  position == imgPahts.size())
        {
            // With a list present and fewer than nine photos, the cell at index size (one past the
            // last photo) is the add cell; e.g. with 2 photos, position 2 is the add cell. The
            // following else belongs to this inner test.
            iv.setImageResource(R.drawable.issue_expressage_add_picture);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //4.点击跳到ImageSelector，并且带入已经选中的图片
                    //注意，这里是ImageConfig的GlideLoader（插件）
                    ImageConfig imageConfig
                            = new ImageConfig.Builder(new GlideLoader())
                            .steepToolBarColor(publishPlaygroundActivity.getResources().getColor(R.color.blue))
                            .titleBgColor(publishPlaygroundActivity.getResources().getColor(R.color.blue))
                            .titleSubmitTextColor(publishPlaygroundActivity.getResources().getColor(R.color.white))
                            .titleTextColor(publishPlaygroundActivity.getResources().getColor(R.color.white))
                            .mutiSelectMaxSize(9)
                            .pathList(imgPahts)
                            .filePath("/ImageSelector/Pictures")
                            .showCamera()
                            .requestCode(PublishPlaygroundActivity.REQUEST_IMAGE)
                            .build();
                    // Same picker setup as the empty case, here passing the current paths as the
                    // preselected list.
                    ImageSelector.open(publishPlaygroundActivity,imageConfig);   // 开启图片选择器  Add picture
                }
            });

        }
        else
        //3.其余的显示的跟imgPahts里面的的Bitmap一样
        if(!TextUtils.isEmpty(imgPahts.get(position))) {
            // Every other position is an existing photo; an empty path string leaves the cell's
            // default image and no click handler.
            Log.i("ImagePathList",""+position);
            Glide.with(publishPlaygroundActivity.getApplicationContext()).load(new File(imgPahts.get(position))).centerCrop().into(iv);


            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The negative button deletes; the positive button has a null listener, so it
                    // only dismisses the dialog.
                    new AlertDialog.Builder(parent.getContext()).setTitle("选择")
                            .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    if (TextUtils.isEmpty(imgPahts.get(position))) return;
                                    // position is the value captured when this cell was bound.
                                    // Removing it shifts later paths down by one, and
                                    // notifyDataSetChanged rebinds every cell so captured
                                    // positions match again. The add cell also returns once the
                                    // count drops below nine.
                                    imgPahts.remove(position);
                                    notifyDataSetChanged();

                                }
                            })
                            .setPositiveButton("取消", null)
                            .create().show();
                }
            });
        }

        return view;

    }

    class MyHolder{
        ImageView iv;
    }
}
