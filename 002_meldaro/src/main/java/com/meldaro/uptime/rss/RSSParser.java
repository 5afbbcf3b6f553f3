/*
 * Pulls title and link pairs out of feed text with one regular expression instead of an XML
 * parser: callers set the text, then parse() returns one article per matching item, in document
 * order.
 */
package com.meldaro.uptime.rss;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RSSParser {

    /**
     * DOTALL lets an item span lines, and the reluctant quantifiers stop each match at the nearest
     * closing tag; an item matches only with a non-empty title before its link.
     */
    private final Pattern itemPattern =
            Pattern.compile("<item>.*?<title>(.+?)</title>.*?<link>(.+?)</link>.*?</item>", Pattern.DOTALL);
    private String feed;

    public void setFeedString(String feed) {
        this.feed = feed;
    }

    public List<RSSArticle> parse() {
        List<RSSArticle> results = new ArrayList<RSSArticle>();

        if (feed == null) {
            return results;
        }

        Matcher matcher = itemPattern.matcher(feed);

        while (matcher.find()) {
            RSSArticle article = new RSSArticle();
            article.setTitle(matcher.group(1));
            article.setLink(matcher.group(2));
            results.add(article);
        }
        return results;
    }
}
