// Stands in for the Arad framework (com.beanu.arad), which no registry serves: one page of a list.
package com.beanu.arad.http;

import java.util.List;

public class PageModel<T> {

    public int currentPage;
    public int totalPage;
    public List<T> dataList;
}
