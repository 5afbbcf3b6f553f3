package com.meldaro.uptime.rss;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RSSParser {
	private String feed;
	/**
	 * DOTALL lets ".*?" span newlines between tags; the reluctant quantifiers keep each match
	 * inside one item, so a title is never paired with a later item's link.
	 */
	private Pattern itemPattern = Pattern.compile("<item>.*?<title>(.+?)</title>.*?<link>(.+?)</link>.*?</item>", 
	                                              Pattern.DOTALL);
	
	public void setFeedString(String feed) {
		this.feed = feed;
	}

	public List<RSSArticle> parse() {
		List<RSSArticle> results = new ArrayList<RSSArticle>();
		
		// A feed that was never set gives an empty list rather than null.
		if (feed == null) {
			return results;
		}
		
		Matcher m = itemPattern.matcher(feed);
		
		while (m.find()) {
			RSSArticle article = new RSSArticle();
			article.setTitle(m.group(1));
			article.setLink(m.group(2));
			results.add(article);
		}
		return results;
	}
}
