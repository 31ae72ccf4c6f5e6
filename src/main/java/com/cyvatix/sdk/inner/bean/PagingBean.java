/*
 * Holds paging state: a page id that starts at 1 and a page size set by the caller.
 */
package com.cyvatix.sdk.inner.bean;

public final class PagingBean {
    private  int mPageId =1; //后台与客户端通信，默认从1开始
    private  int mPageNum;//一页的数量


    public int getPageId() {
        return mPageId;
    }

    public int getmPageNum() {
        return mPageNum;
    }

    public void setmPageNum(int mPageNum) {
        this.mPageNum = mPageNum;
    }

    /**
     * Increments the page id in place and returns this same object, so two calls move it from 1 to
     * 3.
     */
    public  PagingBean addPageId() {
        mPageId++;
        return this;
    }
}
