/*
 * Lists chosen label strings in a RecyclerView, one row per string, each with a delete icon.
 * Tapping the icon hands the row's position to the OnDeleteClick callback, which decides what to
 * remove; the adapter itself does not change the list.
 */
package com.britetec.qcxy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.britetec.qcxy.R;

import java.util.List;

public class ShuoshuoLabelChooseAdapter extends RecyclerView.Adapter<ShuoshuoLabelChooseAdapter.ViewHolder> {
    private final Context mContext;
    private List<String> mDatas;
    private final LayoutInflater mLayoutInflater;
    private OnDeleteClick mOnDeleteClick;

    /**
     * The list is held by reference, not copied, so edits the caller makes show up after the
     * caller notifies the adapter; the callback is used without a null check and must be supplied.
     */
    public ShuoshuoLabelChooseAdapter(Context context, List<String> datas, OnDeleteClick onDeleteClick) {
        this.mContext = context;
        this.mDatas = datas;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mOnDeleteClick = onDeleteClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(mLayoutInflater.inflate(R.layout.shuoshuo_label_choose_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvShuoshuoLabelChoose.setText(mDatas.get(position));
        holder.ivShuoshuoLabelDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnDeleteClick.onClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_shuoshuo_label_choose)
        TextView tvShuoshuoLabelChoose;
        @InjectView(R.id.iv_shuoshuo_label_delete)
        ImageView ivShuoshuoLabelDelete;

        /**
         * ButterKnife.inject fills the annotated fields by id, so both ids must exist in
         * shuoshuo_label_choose_item.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Receives the adapter position of the row whose delete icon was tapped.
     */
    public interface OnDeleteClick {
        void onClick(int position);
    }
}
