/*
 * Plain mutable holder for one news article: the no-arg constructor leaves the strings null and
 * time 0, and each field is filled through its setter. Nothing here validates or transforms the
 * values.
 */
package com.elvotec.topay.bean;

/**
 * 行业资讯（一条文章），由 JsonUtil.getInformationData 手工填充。
 */
public class InformationEntity {

    private String title;
    /**
     * The article abstract.
     */
    private String content;
    private String url;
    /**
     * Publish time; also the paging cursor of the next request.
     */
    private long time;

    public InformationEntity() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
