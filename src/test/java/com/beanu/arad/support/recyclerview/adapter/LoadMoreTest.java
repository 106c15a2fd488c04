/*
 * Fills a BaseLoadMoreAdapter with 20 rows of 100 px inside a RecyclerView in a real Activity, and
 * adds an EndlessRecyclerOnScrollListener whose onLoadMore only counts calls. Both are driven
 * through a Loader whose three flags the tests change. One test reads the footer text for each
 * state, and the other scrolls and counts the load-more requests.
 */
package com.beanu.arad.support.recyclerview.adapter;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beanu.arad.R;
import com.beanu.arad.support.loadmore.ILoadMoreAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page of 20 rows of 100 px in a RecyclerView, with the footer and the scroll listener asking
 * a loader's state.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreTest {

    /**
     * The adapter and the scroll listener share this Loader, so changing a flag changes what both
     * read next.
     */
    private Loader loader = new Loader();
    private List<String> rows = new ArrayList<>();
    private RecyclerView recyclerView;
    private Adapter adapter;
    private int loadMoreCalls;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            rows.add("第" + i + "行");
        }
        recyclerView = new RecyclerView(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new Adapter(activity, rows, loader);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager, loader) {
            @Override
            public void onLoadMore() {
                loadMoreCalls++;
            }
        });
        activity.setContentView(recyclerView);
        // Runs the pending layout so the first rows are attached before any test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFooterTellsLoadingErrorOrNoMore() {
        // 20 rows plus one footer row.
        assertEquals(21, adapter.getItemCount());

        loader.hasMore = true;
        assertEquals("加载中...", footerText());

        // error wins over hasMore: with both true, the footer shows the failure text.
        loader.error = true;
        assertEquals("加载失败", footerText());

        loader.error = false;
        loader.hasMore = false;
        assertEquals("没有更多了", footerText());
    }

    @Test
    public void theNextPageIsAskedForNearTheEndOnlyWhenThereIsMoreAndNothingIsLoading() {
        loader.hasMore = true;
        // 300 px into 2000 px of rows is not near the end, so no load is asked for.
        recyclerView.scrollBy(0, 300);
        assertEquals("far from the end", 0, loadMoreCalls);

        loader.loading = true;
        scrollToTheEnd();
        // A load that is already running blocks another request, even at the end.
        assertEquals("while loading", 0, loadMoreCalls);

        loader.loading = false;
        loader.hasMore = false;
        scrollToTheEnd();
        assertEquals("with no more", 0, loadMoreCalls);

        loader.hasMore = true;
        scrollToTheEnd();
        // Only with more data and no load running does reaching the end ask for the next page, and
        // it asks exactly once.
        assertEquals(1, loadMoreCalls);
    }

    /**
     * Going to the top first makes the second scroll a real downward move, even when the list
     * already sits at the end; a scroll that moves nothing reports no scroll to the listeners.
     */
    private void scrollToTheEnd() {
        recyclerView.scrollBy(0, -100000);
        recyclerView.scrollBy(0, 100000);
    }

    private String footerText() {
        // The footer is always the last adapter position.
        int footer = adapter.getItemCount() - 1;
        recyclerView.scrollToPosition(footer);
        // Rebinding makes the footer read the loader's current flags; idling then lays it out so
        // its holder can be found.
        adapter.notifyItemChanged(footer);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(footer);
        return ((TextView) holder.itemView.findViewById(R.id.arad_load_more_text)).getText().toString();
    }

    /**
     * Each getter returns its flag as set, with no logic of its own.
     */
    static class Loader implements ILoadMoreAdapter {
        boolean hasMore;
        boolean error;
        boolean loading;

        @Override
        public boolean hasMoreResults() {
            return hasMore;
        }

        @Override
        public boolean hasError() {
            return error;
        }

        @Override
        public boolean isLoading() {
            return loading;
        }
    }

    static class Adapter extends BaseLoadMoreAdapter<String, Adapter.Row> {

        Adapter(Activity context, List<String> list, ILoadMoreAdapter loadMoreAdapter) {
            super(context, list, loadMoreAdapter);
        }

        @Override
        public Row onCreateItemViewHolder(ViewGroup parent) {
            TextView view = new TextView(context);
            // Fixed 100 px rows make the scroll distances in the tests predictable.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new Row(view);
        }

        @Override
        public void onBindItemViewHolder(Row holder, int position) {
            ((TextView) holder.itemView).setText(getItem(position));
        }

        static class Row extends RecyclerView.ViewHolder {
            Row(TextView itemView) {
                super(itemView);
            }
        }
    }
}
