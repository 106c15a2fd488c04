// Stands in for the Arad framework (com.beanu.arad), which no registry serves: a paged list's state.
package com.beanu.arad.support.loadmore;

/**
 * What the load-more footer and EndlessRecyclerOnScrollListener ask of whoever loads the pages.
 */
public interface ILoadMoreAdapter {

    boolean hasMoreResults();

    boolean hasError();

    boolean isLoading();
}
