/*
 * Functional test that runs archiving and sample inserts at the same time. It empties the local
 * archives directory and starts an ArchiveDataTask, set to run immediately, on its own thread.
 * Meanwhile the main thread saves 1000 DataSample rows for host 1 and instance 3 through
 * DataSampleSaver, each in a separate session.
 */
package com.meldaro.uptime.archiving.rewrite.functionaltest;

import com.meldaro.uptime.archiving.ArchiveDataTask;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.DataSampleSaver;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;

public class ArchiveAndInsertTestApp {
    public static void main(String[] args) throws SQLException {
        File dir = new File("archives");
        for (File file : dir.listFiles()) {
            file.delete();
        }
        ArchiveDataTask archiveTask = new ArchiveDataTask();
        archiveTask.setRunImmediately(true);
        Thread archiveThread = new Thread(archiveTask, "Archive Now Thread");
        archiveThread.start();

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        // Sample times start one day back and advance 5 minutes per sample. The first is at now
        // minus 1440 minutes, and after 999 steps the last is at now plus 3555 minutes.
        for (int samp = 0; samp < 1000; samp++) {
            Session session = SessionManager.getSession();
            try {
                // Each session reads uncommitted data and is closed in finally, even when save
                // throws. The loop counter is printed to stderr as progress.
                session.connection().setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
                DataSample sample = new DataSample();
                sample.setHostId(1L);
                sample.setSampleTime(cal.getTime());
                sample.setInstanceId(3L);
                DataSampleSaver saver = new DataSampleSaver();
                saver.setSample(sample);
                saver.save(session);
            } finally {
                session.close();
            }
            cal.add(Calendar.MINUTE, 5);
            System.err.println(samp);
        }
        System.err.println("DONE");
    }
}
