/*
 * Holds one page of a paged query: the caller sets the 1-based page and the page size, the query
 * fills in the row count and the rows, and the two derived getters turn these into a row offset
 * and a page count.
 */
package com.tordafen.common.query;

import java.util.List;

/**
 * 分页对象
 * currentPage:当前页（从1开始）
 * pageSize:每页行数
 * totalCount:总行数
 * list:当前页的数据
 */
public class PageModel {

    private int currentPage = 1;   //当前页（从1开始）
    private int pageSize = 10;     //每页行数
    private int totalCount;        //总行数
    private List list;             //当前页的数据

    /**
     * 当前页第一行的位置（从0开始），CommonDaoImpl直接交给setFirstResult
     */
    public int getBeginIndex() {
        // Example: page 2 at size 10 gives offset 10, and page 1 always gives 0.
        return (currentPage - 1) * pageSize;
    }

    /**
     * totalCount行所占的页数
     */
    public int getTotalPage() {
        // Ceiling division in whole numbers: 5 rows at size 2 gives (5+1)/2 = 3 pages, and 0 rows
        // gives 0 pages; a pageSize of 0 throws ArithmeticException.
        return (totalCount + pageSize - 1) / pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }
}
