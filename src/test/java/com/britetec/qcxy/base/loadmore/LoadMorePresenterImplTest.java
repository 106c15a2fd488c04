/*
 * Exercises LoadMorePresenterImpl against a fake view and a fake model. The model records every
 * page it is asked for and answers two strings per page out of three pages in total, or an error
 * while fail is set. The view records each list passed to setList and counts the error callbacks.
 * The tests then read the presenter's accumulated list and its more-results, loading and error
 * flags.
 */
package com.britetec.qcxy.base.loadmore;

import com.beanu.arad.http.PageModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Paging of a list of three pages: first page, next pages appended, the end, a failed page and a
 * reload from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadMorePresenterImplTest {

    /**
     * Page numbers in the order loadData was called, e.g. [1, 2, 3, 1] after a reload.
     */
    private final List<Integer> asked = new ArrayList<>();
    /**
     * Each list handed to setList. The second entry holds only page 2, so setList receives each
     * page on its own rather than the whole accumulated list.
     */
    private final List<List<String>> shown = new ArrayList<>();
    private boolean fail;
    private int errors;
    private LoadMorePresenterImpl<String, View, Model> presenter = new LoadMorePresenterImpl<String, View, Model>() {
    };

    interface View extends ILoadMoreView<String> {
    }

    interface Model extends ILoadMoreModel<String> {
    }

    @Before
    public void setUp() {
        // Wires the fake view and model before each test. Both tests assert straight after each
        // presenter call, so they rely on loadData's result being handled before the call returns.
        presenter.setVM(new View() {
            @Override
            public void setList(List<String> list) {
                shown.add(list);
            }

            @Override
            public void contentLoadingError() {
                errors++;
            }

            @Override
            public void contentLoading() {
            }

            @Override
            public void contentLoadingComplete() {
            }

            @Override
            public void contentLoadingEmpty() {
            }
        }, new Model() {
            @Override
            public Observable<PageModel<String>> loadData(int page) {
                asked.add(page);
                if (fail) {
                    // Returns an error Observable rather than throwing, so the failure reaches the
                    // presenter through the stream.
                    return Observable.error(new Exception("网络错误"));
                }
                PageModel<String> model = new PageModel<>();
                model.currentPage = page;
                // With totalPage 3, page 3 is the last; once it has loaded, hasMoreResults turns
                // false.
                model.totalPage = 3;
                model.dataList = Arrays.asList("第" + page + "页a", "第" + page + "页b");
                return Observable.just(model);
            }
        });
    }

    @Test
    public void pagesAreAppendedUntilTheLastAndAReloadStartsOver() {
        presenter.loadDataFirst();
        presenter.loadDataNext();
        assertEquals(Arrays.asList(1, 2), asked);
        assertEquals(Arrays.asList("第1页a", "第1页b", "第2页a", "第2页b"), presenter.getList());
        assertEquals(Arrays.asList("第2页a", "第2页b"), shown.get(1));
        assertTrue(presenter.hasMoreResults());
        assertFalse(presenter.isLoading());

        presenter.loadDataNext();
        assertFalse("page 3 of 3", presenter.hasMoreResults());
        assertEquals(6, presenter.getList().size());

        // loadDataFirst after the end asks for page 1 again and replaces the six items with that
        // page's two.
        presenter.loadDataFirst();
        assertEquals(Arrays.asList(1, 2, 3, 1), asked);
        assertEquals(Arrays.asList("第1页a", "第1页b"), presenter.getList());
    }

    @Test
    public void aFailedPageIsAskedForAgain() {
        presenter.loadDataFirst();
        fail = true;
        // The failed page 2 leaves the two page-1 items in place, sets hasError and triggers
        // contentLoadingError exactly once.
        presenter.loadDataNext();
        assertTrue(presenter.hasError());
        assertEquals(1, errors);
        assertEquals(2, presenter.getList().size());

        fail = false;
        // The next loadDataNext asks for page 2 again, not page 3, so a failed page does not
        // advance the page number.
        presenter.loadDataNext();
        assertEquals(Arrays.asList(1, 2, 2), asked);
        assertFalse(presenter.hasError());
        assertEquals(4, presenter.getList().size());
    }
}
