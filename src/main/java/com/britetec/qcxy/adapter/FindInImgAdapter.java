/*
 * Adapts a list of FindImg entries into square thumbnails, loading each small image with Glide. A
 * single entry is drawn at the image_size_one dimension instead of image_size_two. Tapping any
 * thumbnail collects the full-size paths of all entries and opens PhotoCheckActivity at the tapped
 * position.
 */
package com.britetec.qcxy.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.activity.PhotoCheckActivity;
import com.britetec.qcxy_old.entity.FindImg;

import java.util.ArrayList;
import java.util.List;

public class FindInImgAdapter extends BaseAdapter {

    private Context mContext;
    private List<FindImg> findImgList;

    public FindInImgAdapter(Context context, List<FindImg> imgs){
        this.mContext = context;
        this.findImgList = imgs;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the host view asks for no rows.
        return findImgList == null ? 0 : findImgList.size();
    }

    @Override
    public Object getItem(int position) {
        return findImgList.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row position doubles as its id.
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Takes a recycled row's ListHolder from its tag, so findViewById runs only when a row is
        // first inflated.
        ListHolder listViewHolder = null;
        if (null == convertView) {
            listViewHolder = new ListHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_view_horizontal_images, null);
            listViewHolder.iv = (ImageView) convertView.findViewById(R.id.imageView);
            //查找View
            convertView.setTag(listViewHolder);
        } else {
            listViewHolder = (ListHolder) convertView.getTag();
        }

        FindImg findImg = findImgList.get(position);
        if(findImg != null && !TextUtils.isEmpty(findImg.getImgPathSmall())){
            // Width and height get the same pixel size, which makes the cells square; with exactly
            // one item, image_size_one replaces image_size_two.
            int pix = mContext.getResources().getDimensionPixelSize(R.dimen.image_size_two);
            if(getCount() == 1){
                pix = mContext.getResources().getDimensionPixelSize(R.dimen.image_size_one);
            }
            ViewGroup.LayoutParams params1 = listViewHolder.iv.getLayoutParams();
            params1.width = pix;
            params1.height = pix;
            Glide.with(mContext.getApplicationContext())
                    .load(findImg.getImgPathSmall())
                    .placeholder(R.drawable.loading_img)
                    .into(listViewHolder.iv);
        }else{
            // A missing entry or an empty small path shows the loading placeholder instead of an
            // image.
            listViewHolder.iv.setImageResource(R.drawable.loading_img);
        }

        listViewHolder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Built at click time, so the viewer gets the current list's full-size paths in
                // list order, matching the position passed with them.
                ArrayList<String> imgPaths = new ArrayList<>();
                for(int j=0; j<findImgList.size(); j++){
                    String path = findImgList.get(j).getImgPath();
                    imgPaths.add(path);
                }

                Intent intent = new Intent(mContext, PhotoCheckActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("list", imgPaths);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    class ListHolder {
        ImageView iv;
    }

}
