/*
 * Generic paging container that pairs a list of items of type T with its paging numbers and an
 * html string. Only getCount and getPageNo substitute defaults for null; the other getters return
 * whatever was set, including null.
 */
package com.fenvorix.gzk.model;

import java.util.List;

/**
 * 基础
 */
public class BasePage<T> {

    private List<T> list;
    //第几页
    private Integer pageNo;

    private Integer count;

    private Integer firstResult;

    private Integer maxResults;

    //每页数据条数
    private Integer pageSize;

    private String html;

    /**
     * An unset count reads as 0, so the result can be unboxed without a null check.
     */
    public Integer getCount() {
        return count != null ? count : 0;
    }

    public Integer getFirstResult() {
        return firstResult;
    }

    public String getHtml() {
        return html;
    }

    public List<T> getList() {
        return list;
    }

    public Integer getMaxResults() {
        return maxResults;
    }

    /**
     * An unset pageNo reads as 1, not 0, so a page with no number reports itself as the first.
     */
    public Integer getPageNo() {
        return pageNo != null ? pageNo : 1;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setFirstResult(Integer firstResult) {
        this.firstResult = firstResult;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setMaxResults(Integer maxResults) {
        this.maxResults = maxResults;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
