/*
 * Runnable that reads articles through one RSSFeedCommand and then writes them to disk through the
 * same command.
 */
package com.meldaro.uptime.rss;

import com.meldaro.uptime.base.command.RSSFeedCommand;

import java.util.List;

public class RssFeedCollectionTask implements Runnable {

	@Override
	public void run() {
		RSSFeedCommand command = new RSSFeedCommand();
		List<RSSArticle> articles = command.readRssFromInternet();
		command.writeArticlesToDisk(articles);
	}

}
