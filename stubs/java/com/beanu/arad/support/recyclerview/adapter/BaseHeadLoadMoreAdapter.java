// Stands in for the Arad framework (com.beanu.arad), which no registry serves: a paged list with a header.
package com.beanu.arad.support.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.beanu.arad.support.loadmore.ILoadMoreAdapter;

import java.util.List;

/**
 * BaseLoadMoreAdapter with one header row on top, always there: item i of the list is at adapter
 * position i + 1.
 */
public abstract class BaseHeadLoadMoreAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseLoadMoreAdapter<T, VH> {

    public BaseHeadLoadMoreAdapter(Context context, List<T> list, ILoadMoreAdapter loadMoreAdapter) {
        super(context, list, loadMoreAdapter);
    }

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    int headerCount() {
        return 1;
    }

    @Override
    RecyclerView.ViewHolder createHeader(ViewGroup parent) {
        return onCreateHeaderViewHolder(parent);
    }

    @Override
    void bindHeader(RecyclerView.ViewHolder holder, int position) {
        onBindHeaderViewHolder(holder, position);
    }
}
