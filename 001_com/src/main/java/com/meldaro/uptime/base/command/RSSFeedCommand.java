/*
 * Answers with a list of RSS article titles and links, using a local file as a cache. execute
 * answers with the file's text when it has any. Otherwise it fetches the feed through the
 * configured proxy and formats the articles with CommandResponder. It stores that formatted text
 * in the file when at least one article came back, and answers with it. As long as the file has
 * content, the network is not consulted.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.helper.CommandResponder;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.rss.RSSArticle;
import com.meldaro.uptime.rss.RSSReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class RSSFeedCommand extends BaseCommand {

	private CommandResponder	responder	= new CommandResponder();
	/**
	 * A relative path, so it resolves against the process's working directory; it holds
	 * already-formatted answer text, not raw feed data.
	 */
	private File				rssFeedFile	= new File("rssfeed.txt");
	private Logger				logger		= LogManager.getLogger(this.getClass());

	@Override
	public void execute() throws IOException {
		String diskArticles = readArticlesFromDisk();
		// null means the file could not be read, e.g. it does not exist yet; that case and an
		// empty file both trigger a fetch.
		if (diskArticles == null || "".equals(diskArticles)) {
			List<RSSArticle> netArticles = readRssFromInternet();
			// An empty fetch is not cached, so the next run tries the network again; the empty
			// answer is still sent.
			if (netArticles.size() != 0) {
				writeArticlesToDisk(netArticles);
			}
			String prepared = prepareAnswer(netArticles);
			answer(prepared);
		} else {
			answer(diskArticles);
		}
	}

	public List<RSSArticle> readRssFromInternet() {
		UptimeConfig configuration = Uptime.getConfiguration();
		RSSReader reader = new RSSReader();
		reader.setProxyHost(configuration.getHttpProxyHost());
		reader.setProxyPort(configuration.getHttpProxyPort());
		reader.setFeedUrl(configuration.getRssFeedUrl());
		reader.setProxyUsername(configuration.getHttpProxyUsername());
		reader.setProxyPassword(configuration.getHttpProxyPassword());
		List<RSSArticle> feedItems = reader.getFeedItems();
		return feedItems;
	}

	/**
	 * A write failure is only logged; execute still answers with the fetched articles.
	 */
	public void writeArticlesToDisk(List<RSSArticle> articles) {
		try {
			FileWriter fw = new FileWriter(rssFeedFile);
			fw.write(prepareAnswer(articles));
			fw.flush();
			fw.close();
		} catch (IOException e) {
			logger.warn("Unable to write RSS Articles to disk " + e.getMessage());
		}

	}

	private String readArticlesFromDisk() {
		StringBuffer sb = new StringBuffer();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(rssFeedFile));
			// Each line read gets "\n" appended, so the cached text ends with a newline even if
			// the file did not.
			while (reader.ready()) {
				String line = reader.readLine();
				sb.append(line + "\n");
			}
		} catch (Exception e) {
			logger.warn("Unable to read RSS articles from disk ", e);
			return null;
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				logger.error("Could not close RSS FileReader", e);
			}
		}
		return sb.toString();
	}

	private String prepareAnswer(List<RSSArticle> articles) {
		List<String[]> converted = convertArticlesToStrings(articles);
		String response = responder.createResponse(converted);
		return response;
	}

	private void answer(String response) throws IOException {
		getCommunicator().answer(response);
	}

	/**
	 * Each article becomes a two-element array of title then link, in feed order.
	 */
	private List<String[]> convertArticlesToStrings(List<RSSArticle> articles) {
		List<String[]> converted = new ArrayList<String[]>();
		for (RSSArticle article : articles) {
			converted.add(new String[] { article.getTitle(), article.getLink() });
		}
		return converted;
	}
}
