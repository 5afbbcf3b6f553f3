package com.meldaro.uptime.rss;

/**
 * One item of an RSS feed: its title and the link to the full article.
 */
public class RSSArticle {
    /**
     * Plain holder. Title and link stay null until set, and the link's form is not checked.
     */
    private String title;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
