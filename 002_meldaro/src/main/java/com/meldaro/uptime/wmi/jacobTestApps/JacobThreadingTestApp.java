/*
 * Runs WMI access from many threads at once: 45 tasks on a fixed pool of the same size, each
 * opening its own COM apartment, connecting to the local root\CIMV2 namespace, querying all
 * meta_class entries and fetching every class's text. The main thread waits up to 1200 seconds for
 * the pool, then prints the elapsed wall time in milliseconds.
 */
package com.meldaro.uptime.wmi.jacobTestApps;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.EnumVariant;
import com.jacob.com.Variant;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class JacobThreadingTestApp
{
	/**
	 * Sets both the pool size and the number of submitted tasks, so each task gets its own thread
	 * and none wait in the queue.
	 */
	private static final int Threads = 45;
	
	public static void main(String[] args) throws InterruptedException {
		ExecutorService executor = Executors.newFixedThreadPool(Threads);
		
		Calendar start = Calendar.getInstance();
		
        for (int j = 1; j <= Threads; j++) {
            JacobThread jacobThread = new JacobThread(j);
			executor.submit(jacobThread);
        }
        executor.shutdown();
		// shutdown refuses new tasks but lets submitted ones finish; awaitTermination returns when
		// all finish or after the timeout, so a timed-out run prints about 1200000 ms.
		executor.awaitTermination(1200, TimeUnit.SECONDS);
		Calendar end = Calendar.getInstance();
		long duration = end.getTimeInMillis() - start.getTimeInMillis();
        System.err.println("Duration = "+ duration + "ms");
	}
	
	private static class JacobThread implements Runnable {
		private int threadNum = 0;
		
		public JacobThread(int threadNum) {
			this.threadNum = threadNum;
		}
		
		@Override
		public void run() {
			// COM apartments are per thread, so each pool thread initialises its own; the Release
			// in finally pairs with this call.
			ComThread.InitMTA();
				String connectionString = "winmgmts:\\\\localhost\\root\\CIMV2";
				ActiveXComponent connection = new ActiveXComponent(connectionString);
				String query = "Select * from meta_class";
				EnumVariant enumVariant = query(connection, query);
				try {
					while ( enumVariant.hasMoreElements() ) {
						Dispatch item = enumVariant.nextElement().toDispatch();
						Dispatch.call(item, "GetObjectText_");
					}
				} catch (Exception e) {
					System.err.println("broke");
				} finally {
					ComThread.Release();
				}
			System.err.println("finished " + threadNum);
		}
		
		private EnumVariant query(ActiveXComponent connection, String query) {
			Variant vCollection = connection.invoke("ExecQuery", query);
			return new EnumVariant(vCollection.toDispatch());
		}
	}
}
