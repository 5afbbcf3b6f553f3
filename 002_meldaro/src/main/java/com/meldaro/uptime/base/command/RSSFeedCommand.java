/*
 * Serves the configured RSS feed as a two-column table of title and link, keeping the already
 * formatted answer in rssfeed.txt. execute answers straight from that file when it holds text.
 * Otherwise it fetches the feed through the configured proxy, rewrites the file if articles came
 * back, and answers with the same formatted text.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.helper.CommandResponder;
import com.meldaro.uptime.base.util.StackLogger;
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

/**
 * Answers with the articles of the configured RSS feed as a table.
 * The feed is only retrieved from the internet if the local disk cache is missing or empty.
 */
public class RSSFeedCommand extends BaseCommand
{
	private final CommandResponder responder = new CommandResponder();
	/**
	 * Relative path, so the cache lives in the process working directory and is shared by every
	 * instance; it stores the responder's formatted response.
	 */
	private final File rssFeedFile = new File("rssfeed.txt");
	private static final Logger logger = LogManager.getLogger(RSSFeedCommand.class);

	@Override
	public void execute() throws IOException
	{
		String diskArticles = readArticlesFromDisk();

		// A read failure returns null and an empty file returns "", and both fall through to a
		// fresh fetch.
		if ((diskArticles != null) && !"".equals(diskArticles))
		{
			answer(diskArticles);
		}
		else
		{
			// read the articles from the internet
			List<RSSArticle> netArticles = readRssFromInternet();

			// update the disk cache
			if (!netArticles.isEmpty())
			{
				writeArticlesToDisk(netArticles);
			}

			// answer the request
			String prepared = prepareAnswer(netArticles);
			answer(prepared);
		}
	}

	public List<RSSArticle> readRssFromInternet()
	{
		UptimeConfig configuration = Uptime.getConfiguration();
		RSSReader reader = new RSSReader();
		reader.setFeedUrl(configuration.getRssFeedUrl());
		reader.setHttpProxy(configuration.getHttpProxy());
		List<RSSArticle> feedItems = reader.getFeedItems();
		return feedItems;
	}

	public void writeArticlesToDisk(List<RSSArticle> allFeedArticles)
	{
		try
		{
			// Replaces the whole cache; failures are only logged, so the request is still answered
			// from the fetched articles.
			FileWriter fw = new FileWriter(rssFeedFile);
			fw.write(prepareAnswer(allFeedArticles));
			fw.flush();
			fw.close();

		}
		catch (IOException e)
		{
			logger.warn("Unable to write RSS Articles to disk " + e.getMessage());
		}
	}

	private String readArticlesFromDisk()
	{
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader(new FileReader(rssFeedFile));
			while (reader.ready())
			{
				String line = reader.readLine();
				// readLine strips line endings, so each line is re-terminated; the cached text
				// comes back ending in a newline.
				sb.append(line + "\n");
			}
		}
		catch (Exception e)
		{
			StackLogger.warn(this, e, "Unable to read RSS articles from disk.");
			return null;
		}
		finally
		{
			try
			{
				if (reader != null)
				{
					reader.close();
				}
			}
			catch (IOException e)
			{
				StackLogger.error(this, e, "Could not close RSS FileReader.");
			}
		}

		return sb.toString();
	}

	private String prepareAnswer(List<RSSArticle> articles)
	{
		List<String[]> converted = convertArticlesToStrings(articles);

		String response = responder.createResponse(converted);
		return response;
	}

	private void answer(String response) throws IOException
	{
		getCommunicator().answer(response);
	}

	/**
	 * Each article becomes a {title, link} row, in feed order.
	 */
	private List<String[]> convertArticlesToStrings(List<RSSArticle> articles)
	{
		List<String[]> converted = new ArrayList<String[]>();

		for (RSSArticle article : articles)
		{
			converted.add(new String[] { article.getTitle(), article.getLink() });
		}

		return converted;
	}
}
