/*
 * Load-tests a report endpoint on localhost port 9996. It first empties GUI/reportcache, then
 * queues 500 POSTs on a ten-thread pool, each sending the same form fields with a different
 * entities value.
 */
package com.meldaro.uptime.base.display.functionaltest;

import com.meldaro.uptime.erdc.http.HttpChecker;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RemoteReportTestApp 
{
	public static void main(String args[]) 
	{
		final String str = "section=Graphing&outputtype=ChartDirector&graph=ChartCPUStats&sampleDatetimeStart=2008-06-05+00%3A00%3A00&sampleDatetimeEnd=2008-06-05+12%3A15%3A56";
		
		// The directory must exist: listFiles returns null for a missing path, and the loop would
		// then throw.
		File f = new File("GUI/reportcache");
		for (File item : f.listFiles() )
		{
			item.delete();
		}
		
		ExecutorService executor = Executors.newFixedThreadPool(10);
		for(int i=1;i<=500;i++)
		{
			// Copies i into a final local so the Runnable can capture it; task i posts entities=i.
			final int counter = i;
			executor.submit(new Runnable(){
				public void run() 
				{
					String postString = str + "&entities=" + counter;

					HttpChecker checker = new HttpChecker();
					checker.setPostString(postString);
					String st = checker.checkHttp(false, "localhost", 9996, "/report");
					if(st==null)
						System.err.println(checker.getMessage());
					else
						System.out.println(counter);
				}		
			});
		}
		// Lets queued tasks finish. The pool's non-daemon threads keep the JVM running after main
		// returns.
		executor.shutdown();
	}
}
