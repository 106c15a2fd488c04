// Stands in for the Arad framework (com.beanu.arad), which no registry serves: a paged list adapter.
package com.beanu.arad.support.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beanu.arad.R;
import com.beanu.arad.support.loadmore.ILoadMoreAdapter;

import java.util.List;

/**
 * One row per item of the list and, when an ILoadMoreAdapter is given and the list is not empty, a
 * footer below them that tells what it says: loading, an error, or no more.
 */
public abstract class BaseLoadMoreAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int TYPE_HEADER = 1;
    static final int TYPE_ITEM = 2;
    static final int TYPE_FOOTER = 3;

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> list;
    private ILoadMoreAdapter mLoadMoreAdapter;

    public BaseLoadMoreAdapter(Context context, List<T> list) {
        this(context, list, null);
    }

    public BaseLoadMoreAdapter(Context context, List<T> list, ILoadMoreAdapter loadMoreAdapter) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.mLoadMoreAdapter = loadMoreAdapter;
    }

    public abstract VH onCreateItemViewHolder(ViewGroup parent);

    public abstract void onBindItemViewHolder(VH holder, int position);

    public T getItem(int position) {
        return list.get(position);
    }

    int headerCount() {
        return 0;
    }

    RecyclerView.ViewHolder createHeader(ViewGroup parent) {
        return null;
    }

    void bindHeader(RecyclerView.ViewHolder holder, int position) {
    }

    private int footerCount() {
        return mLoadMoreAdapter != null && list.size() > 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return headerCount() + list.size() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        if (position < headerCount() + list.size()) {
            return TYPE_ITEM;
        }
        return TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return createHeader(parent);
        }
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(R.layout.arad_load_more_footer, parent, false));
        }
        return onCreateItemViewHolder(parent);
    }

    /**
     * Items get their index in the list, without the header.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                bindHeader(holder, position);
                break;
            case TYPE_FOOTER:
                ((FooterViewHolder) holder).bind(mLoadMoreAdapter);
                break;
            default:
                onBindItemViewHolder((VH) holder, position - headerCount());
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {

        View progress;
        TextView text;

        FooterViewHolder(View itemView) {
            super(itemView);
            progress = itemView.findViewById(R.id.arad_load_more_progress);
            text = (TextView) itemView.findViewById(R.id.arad_load_more_text);
        }

        void bind(ILoadMoreAdapter state) {
            if (state.hasError()) {
                progress.setVisibility(View.GONE);
                text.setText("加载失败");
            } else if (state.hasMoreResults()) {
                progress.setVisibility(View.VISIBLE);
                text.setText("加载中...");
            } else {
                progress.setVisibility(View.GONE);
                text.setText("没有更多了");
            }
        }
    }
}
