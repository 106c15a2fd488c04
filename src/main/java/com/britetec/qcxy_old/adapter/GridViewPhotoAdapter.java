/*
 * Backs the photo grid of PublishLookAroundActivity with up to totalImg picked images, plus a
 * trailing add cell that opens ImageSelector. The activity gets picker results under REQUEST_IMAGE
 * and hands them back through setImgPahts, which redraws the grid. Tapping a thumbnail asks
 * whether to delete that path from the shared list. The cell count, the add-cell test and the
 * picker maximum all read totalImg, so changing that one field changes all three together.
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
import com.britetec.qcxy_old.activity.PublishLookAroundActivity;
import com.britetec.qcxy_old.imageselector.GlideLoader;
import com.britetec.qcxy_old.imageselector.ImageConfig;
import com.britetec.qcxy_old.imageselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;

public class GridViewPhotoAdapter extends BaseAdapter {

	/**
	 * Starts null, which getCount and getView treat as no images yet. After setImgPahts it is the
	 * caller's own list, and deletions change it in place.
	 */
	ArrayList<String> imgPahts;
	/**
	 * Upper bound on picked images; it also decides when the add cell disappears.
	 */
	private int totalImg = 4;
	PublishLookAroundActivity publishLookAroundActivity;

	public GridViewPhotoAdapter(PublishLookAroundActivity publishLookAroundActivity) {
		this.publishLookAroundActivity = publishLookAroundActivity;
	}

	public void setImgPahts(ArrayList<String> imgPahts) {
		this.imgPahts = imgPahts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// With totalImg 4: null gives 1 cell, 2 paths give 3 (two thumbnails plus add), 4 paths
		// give 4 with no add cell, and 5 or more give 0.
		return imgPahts == null ? 1 : imgPahts != null
				&& imgPahts.size() < totalImg ? imgPahts.size() + 1
				: imgPahts != null && imgPahts.size() == totalImg ? totalImg : 0;

	}

	@Override
	public Object getItem(int position) {
		// Returns null only while no list has been set.
		return imgPahts == null ? null : imgPahts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Builds a new cell on each call and ignores convertView, so each cell's image and
		// listener come only from this bind.
		View view = View.inflate(publishLookAroundActivity, R.layout.grid_photo_item_layout, null);
		ImageView iv = (ImageView) view.findViewById(R.id.iv);
		// Before any list is set, the grid shows just the add cell at position 0.
		if (imgPahts == null && position == 0) {
			Log.i("ImagePathList", position + "");
			iv.setImageResource(R.drawable.issue_expressage_add_picture);
			
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Passing the current paths lets the picker open with the existing selection,
					// and REQUEST_IMAGE marks the result so the activity can pick it out.
					ImageConfig imageConfig = new ImageConfig.Builder(
							new GlideLoader())
							.steepToolBarColor(publishLookAroundActivity.getResources().getColor(R.color.blue))
							.titleBgColor(publishLookAroundActivity.getResources().getColor(R.color.blue))
							.titleSubmitTextColor(publishLookAroundActivity.getResources().getColor(R.color.white))
							.titleTextColor(publishLookAroundActivity.getResources().getColor(R.color.white))
							.mutiSelectMaxSize(totalImg)
							.pathList(imgPahts)
							.filePath("/ImageSelector/Pictures")
							.showCamera()
							.requestCode(PublishLookAroundActivity.REQUEST_IMAGE)
							.build();

					// The limit follows totalImg.
					ImageSelector.open(publishLookAroundActivity, imageConfig);

				}
			});
		} else {
			if (imgPahts != null) {
				// The add cell is at the position equal to the list size and shows only below the
				// limit; with 3 paths it sits at position 3.
				if (imgPahts.size() < totalImg && position == imgPahts.size()) {
					Log.i("ImagePathList", position + "");
					iv.setImageResource(R.drawable.issue_expressage_add_picture);
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							ImageConfig imageConfig = new ImageConfig.Builder(
									new GlideLoader())
									.steepToolBarColor(publishLookAroundActivity.getResources().getColor(R.color.blue))
									.titleBgColor(publishLookAroundActivity.getResources().getColor(R.color.blue))
									.titleSubmitTextColor(publishLookAroundActivity.getResources().getColor(R.color.white))
									.titleTextColor(publishLookAroundActivity.getResources().getColor(R.color.white))
									.mutiSelectMaxSize(totalImg)
									.pathList(imgPahts)
									.filePath("/ImageSelector/Pictures")
									.showCamera()
									.requestCode(PublishLookAroundActivity.REQUEST_IMAGE)
									.build();

							ImageSelector.open(publishLookAroundActivity, imageConfig);

						}
					});

				} else {

					// Null or empty paths render as empty cells with no listener.
					if (!TextUtils.isEmpty(imgPahts.get(position))) {
						Log.i("ImagePathList", position + "");
						Glide.with(publishLookAroundActivity.getApplicationContext()).load(new File(imgPahts.get(position)))
								.centerCrop().into(iv);
						view.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								
								// The negative button deletes the path and the positive button
								// just closes the dialog.
								new AlertDialog.Builder(parent.getContext())
								.setTitle("选择")
								.setNegativeButton("删除", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Removes the path at the bound position, then
										// notifyDataSetChanged recreates all cells: later
										// thumbnails move down one index, and the add cell returns
										// if the count falls below totalImg.
										if (!TextUtils.isEmpty(imgPahts.get(position))) {
											imgPahts.remove(position);
											notifyDataSetChanged();
										}
									}
								}).setPositiveButton("取消", null).create().show();
								
							}
						});

					}

				}

			}

		}

		return view;
	}

	class MyHolder {
		ImageView iv;
	}

}
