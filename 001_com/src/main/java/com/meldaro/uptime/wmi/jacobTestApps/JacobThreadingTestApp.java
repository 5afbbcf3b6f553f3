/*
 * Times concurrent WMI use with 45 tasks on a pool of 45 threads. Each task connects to the local
 * CIMV2 namespace and fetches the MOF text of every class listed by meta_class, discarding it.
 * main waits for the pool and prints the elapsed milliseconds. Each task calls ComThread.InitMTA
 * and Release itself, because COM initialization applies per thread.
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

public class JacobThreadingTestApp {

    /**
     * Sets both the pool size and the number of tasks, so every task can run at the same time.
     */
    private static final int Threads = 45;

    public static void main(final String[] args) throws InterruptedException {
        final ExecutorService executor = Executors.newFixedThreadPool(Threads);
        final JacobThreadingTestApp app = new JacobThreadingTestApp();
        final Calendar start = Calendar.getInstance();
        for (int j = 1; j <= Threads; ++j) {
            // JacobThread is a non-static inner class, so each one is created through the app
            // instance.
            final JacobThread jacobThread = app.new JacobThread(j);
            executor.submit(jacobThread);
        }
        executor.shutdown();
        // shutdown lets the submitted tasks finish. The result of the wait is ignored, so after
        // 1200 seconds the duration is printed even if tasks are still running.
        executor.awaitTermination(1200, TimeUnit.SECONDS);

        final Calendar end = Calendar.getInstance();
        final long duration = end.getTimeInMillis() - start.getTimeInMillis();
        System.err.println("Duration = " + duration + "ms");
    }

    private class JacobThread implements Runnable {

        /**
         * Used only to label the finish message.
         */
        private int threadNum = 0;

        public JacobThread(final int threadNum) {
            this.threadNum = threadNum;
        }

        @Override
        public void run() {
            ComThread.InitMTA();
            final String connectionString = "winmgmts:\\\\localhost\\root\\CIMV2";
            final ActiveXComponent connection = new ActiveXComponent(connectionString);

            final String query = "Select * from meta_class";
            final EnumVariant enumVariant = query(connection, query);

            try {
                while (enumVariant.hasMoreElements()) {
                    final Dispatch item = enumVariant.nextElement().toDispatch();
                    Dispatch.call(item, "GetObjectText_");
                }
            } catch (final Exception e) {
                System.err.println("broke");
            } finally {
                ComThread.Release();
            }
            // Printed after Release, whether or not the enumeration failed.
            System.err.println("finished " + threadNum);
        }

        private EnumVariant query(final ActiveXComponent connection, final String query) {
            final Variant vCollection = connection.invoke("ExecQuery", query);
            return new EnumVariant(vCollection.toDispatch());
        }
    }

}
