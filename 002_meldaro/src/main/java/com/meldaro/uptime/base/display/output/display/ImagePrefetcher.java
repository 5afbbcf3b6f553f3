/*
 * Requests each report image URL from the local server on the configured command port, so that the
 * server renders the images. prefetch makes one task per URL and runs the tasks on a fixed pool
 * sized by the reporting-images settings. It then blocks until the pool is empty. All tasks add
 * their elapsed milliseconds to one shared RunningTotal, which drives progress logs during the run
 * and a summary log at the end.
 */
package com.meldaro.uptime.base.display.output.display;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.configuration.ReportingImages;
import com.meldaro.uptime.erdc.http.HttpFetcher;

import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ImagePrefetcher {
	private static final Logger logger = LogManager.getLogger(ImagePrefetcher.class);

	/*
	 * Prefetch the images by making requests to our own server to generate them. The requests are made in
	 * parallel and this method waits until all of them have finished.
	 */
	public void prefetch(Collection<String> imageUrls) throws InterruptedException {
		ReportingImages imagingSettings = Uptime.getConfiguration().getReportingImages();
		// threadPoolSize sets the pool size, so a value of zero or less makes newFixedThreadPool
		// throw IllegalArgumentException.
		int readers = imagingSettings.threadPoolSize;
		int imagingPort = getImagingPort();
		String context = "http://localhost:" + imagingPort + "/report";

		RunningTotal fetchTimes = new RunningTotal();

		long threadId = Thread.currentThread().getId();
		int imageCount = imageUrls.size();

		logger.debug("Starting pre-fetching " + imageCount + " images with " + readers + " readers, thread: " + threadId);

		ExecutorService executor = Executors.newFixedThreadPool(readers);

		for (String request : imageUrls) {
			String urlString = context + "/" + request;

			Runnable task = createRequestTask(urlString, fetchTimes, imageCount);

			executor.execute(task);
		}

		// shutdown refuses new tasks but still runs the queued ones. An await of Long.MAX_VALUE
		// hours in effect waits until every task has ended.
		executor.shutdown();
		try {
			executor.awaitTermination(Long.MAX_VALUE, TimeUnit.HOURS);

			dumpFetchTimes(fetchTimes);
		} catch (InterruptedException e) {
			// On interrupt, running fetches are interrupted and queued ones are dropped, then the
			// exception goes on to the caller without the summary log.
			executor.shutdownNow();

			throw e;
		}

		logger.debug("Completed pre-fetching " + imageCount + " images, thread: " + threadId);
	}

	private int getImagingPort() {
		return Uptime.getConfiguration().getCommandPort();
	}

	private Runnable createRequestTask(final String request, final RunningTotal fetchTimes, final int totalImages) {
		return new Runnable() {
			@Override
			public void run() {
				HttpFetcher httpFetcher = new HttpFetcher();

				// give graph generation plenty of time
				httpFetcher.setTimeout(TimeInterval.seconds(0));
				try {
					long start = System.currentTimeMillis();

					httpFetcher.checkHttp(request);

					long end = System.currentTimeMillis();

					double diff = (double) (end - start);

					fetchTimes.addToTotal(diff);

					int count = fetchTimes.getCount();

					// Progress is logged about every fifth of the batch. For 10 images the
					// interval is 2, so logs come at counts 2, 4, 6 and 8, and the count-10 log is
					// left to the final summary. With fewer than 5 images the interval is 1.
					int targetLogInterval = Math.max(1, totalImages / 5);

					if ((count % targetLogInterval == 0) && (count < totalImages))
						dumpFetchTimes(fetchTimes);
				} catch (Exception e) {
					// A failed fetch is only logged and adds nothing to fetchTimes, so the counts
					// and averages cover successful fetches only.
					StackLogger.debug(ImagePrefetcher.class, e, "Pre-fetch error: %s",
							new Object[] { request });
				}
			}
		};
	}

	private void dumpFetchTimes(RunningTotal fetchTimes) {
		logger.debug("fetching " + fetchTimes.getCount() + " images took: "
					+ fetchTimes.getTotalValueAsLong() + " ms, avg:("
					+ fetchTimes.getAverageAsInteger() + " ms), thread: "
					+ Thread.currentThread().getId());
	}
}
