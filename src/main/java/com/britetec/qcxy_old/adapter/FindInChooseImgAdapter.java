/*
 * Backs the photo grid on PublishSeekActivity, where each chosen image path is a thumbnail cell
 * and a trailing add cell opens ImageSelector while fewer than nine are chosen. Tapping a
 * thumbnail offers to remove that path from the list in place. Picker results are not read here:
 * the activity receives them under REQUEST_IMAGE and passes the new list back through setImgPahts,
 * which redraws the grid.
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
import com.britetec.qcxy_old.activity.PublishSeekActivity;
import com.britetec.qcxy_old.imageselector.GlideLoader;
import com.britetec.qcxy_old.imageselector.ImageConfig;
import com.britetec.qcxy_old.imageselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;

public class FindInChooseImgAdapter extends BaseAdapter {

	/**
	 * setImgPahts replaces this with the caller's list, and deletions then change that same list.
	 */
	ArrayList<String> imgPahts = new ArrayList<>();

	private int totalSize = 9;
	PublishSeekActivity publishSeekActivity;

	public FindInChooseImgAdapter(PublishSeekActivity publishSeekActivity) {
		this.publishSeekActivity = publishSeekActivity;
	}

	public void setImgPahts(ArrayList<String> imgPahts) {
		this.imgPahts = imgPahts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		int size = 9;
		// Maps the path count to a cell count: null gives 1 (just the add cell), 3 paths give 4, 9
		// paths give 9 with no add cell, and more than 9 give 0.
		return imgPahts == null ? 1 : imgPahts != null
				&& imgPahts.size() < size ? imgPahts.size() + 1
				: imgPahts != null && imgPahts.size() == size ? size : 0;

	}

	@Override
	public Object getItem(int position) {
		// Returns null only while the list is null.
		return imgPahts == null ? null : imgPahts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Each call inflates a fresh cell and ignores convertView, so no image or listener carries
		// over from another cell.
		View view = View.inflate(publishSeekActivity, R.layout.grid_photo_item_layout, null);
		ImageView iv = (ImageView) view.findViewById(R.id.iv);
		// With no list set yet, position 0 is the only cell and acts as the add cell.
		if (imgPahts == null && position == 0) {
			Log.i("ImagePathList", position + "");
			iv.setImageResource(R.drawable.issue_expressage_add_picture);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Caps the picker at nine selections, shows a camera entry, and tags the
					// result with REQUEST_IMAGE for the activity.
					ImageConfig imageConfig = new ImageConfig.Builder(
							new GlideLoader())
							.steepToolBarColor(publishSeekActivity.getResources().getColor(R.color.blue))
							.titleBgColor(publishSeekActivity.getResources().getColor(R.color.blue))
							.titleSubmitTextColor(publishSeekActivity.getResources().getColor(R.color.white))
							.titleTextColor(publishSeekActivity.getResources().getColor(R.color.white))
							.mutiSelectMaxSize(9)
							.pathList(imgPahts)
							.filePath("/ImageSelector/Pictures")
							.showCamera()
							.requestCode(PublishSeekActivity.REQUEST_IMAGE)
							.build();

					// The current paths are passed so the existing picks stay selected.
					ImageSelector.open(publishSeekActivity, imageConfig);

				}
			});
		} else {
			if (imgPahts != null) {
				// The add cell sits right after the last thumbnail, at the position equal to the
				// list size, and only while fewer than nine paths are held.
				if (imgPahts.size() < 9 && position == imgPahts.size()) {
					Log.i("ImagePathList", position + "");
					iv.setImageResource(R.drawable.issue_expressage_add_picture);
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							ImageConfig imageConfig = new ImageConfig.Builder(
									new GlideLoader())
									.steepToolBarColor(publishSeekActivity.getResources().getColor(R.color.blue))
									.titleBgColor(publishSeekActivity.getResources().getColor(R.color.blue))
									.titleSubmitTextColor(publishSeekActivity.getResources().getColor(R.color.white))
									.titleTextColor(publishSeekActivity.getResources().getColor(R.color.white))
									.mutiSelectMaxSize(9)
									.pathList(imgPahts)
									.filePath("/ImageSelector/Pictures")
									.showCamera()
									.requestCode(PublishSeekActivity.REQUEST_IMAGE)
									.build();

							ImageSelector.open(publishSeekActivity, imageConfig);

						}
					});

				} else {

					// Cells whose path is null or empty are left blank and get no click action.
					if (!TextUtils.isEmpty(imgPahts.get(position))) {
						Log.i("ImagePathList", position + "");
						Glide.with(publishSeekActivity.getApplicationContext()).load(new File(imgPahts.get(position)))
								.centerCrop().into(iv);
						view.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// The dialog's negative button deletes the path and its positive
								// button only dismisses.
								new AlertDialog.Builder(parent.getContext())
								.setTitle("选择")
								.setNegativeButton("删除", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Deletes by the position captured at bind time, then
										// notifyDataSetChanged rebinds every cell so the positions
										// and listeners line up with the shorter list.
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
