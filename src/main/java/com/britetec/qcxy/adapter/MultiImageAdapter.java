/*
 * Feeds a grid of picked images that ends with an add cell while fewer than nine images are
 * picked. getCount and getView agree on the layout: with n images below nine there are n+1 cells,
 * and the cell at index n shows the add button; at nine images there are exactly nine image cells.
 * Tapping the add button starts ImageSelector for a result with request code 3, so the result
 * arrives in the given activity's onActivityResult.
 */
package com.britetec.qcxy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.imageselector.ImageSelector;
import com.britetec.qcxy_old.imageselector.ImageSelectorActivity;
import com.britetec.qcxy_old.imageselector.bean.Image;

import java.util.ArrayList;

public class MultiImageAdapter extends BaseAdapter {
	private ArrayList<Image> mImages;
	private Context context;
	private Activity activity;
	private LayoutInflater inflater;
	private boolean is = false;
	ImageSelectorActivity imageSelector = new ImageSelectorActivity();

	public MultiImageAdapter(Activity activity, ImageSelectorActivity imageSelector, ArrayList<Image> mImages, LayoutInflater inflater) {
		this.activity = activity;
		this.imageSelector = imageSelector;
		this.mImages = mImages;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {

		// e.g. 4 images give 5 cells, the fifth being the add cell; 9 images give 9 cells and no
		// add cell.
		return !is ? mImages.size() == 9 ? mImages.size() : mImages.size() + 1 : 1;
	}

	@Override
	public Object getItem(int position) {
		// Only positions below mImages.size() have an item; the add cell's index equals the size
		// and has none.
		return mImages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Cells are recycled through the holder kept in the view's tag, so the branches below must
		// reset both the image and the button.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.user_center_gridview_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_user_center_gridview_item);
			holder.imageButton = (ImageButton) convertView.findViewById(R.id.ib_user_center_gridview_additem);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (!is) {
			if (position == mImages.size()) {
				Glide.clear(holder.imageView);
				if (mImages.size() != 9) {
					holder.imageButton.setVisibility(View.VISIBLE);
				} else {
					holder.imageButton.setVisibility(View.GONE);
				}
			} else {
				// The image view of the add cell is cleared above, so a recycled cell does not
				// show an old image there.
				holder.imageButton.setVisibility(View.GONE);
				Image imageItem = mImages.get(position);
				Glide.with(activity).load(imageItem.path).into(holder.imageView);
			}
		}

		// Every cell gets this listener, but the button is visible only on the add cell, so only
		// that cell can trigger it.
		holder.imageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!is) {
				}
				Intent intent = new Intent(activity, ImageSelector.class);
				activity.startActivityForResult(intent, 3);
			}
		});
		return convertView;
	}

	class ViewHolder {
		public ImageView imageView;
		public ImageButton imageButton;
	}
}
