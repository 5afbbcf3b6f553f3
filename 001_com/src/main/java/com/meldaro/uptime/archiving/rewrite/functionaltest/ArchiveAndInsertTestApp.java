/*
 * Manual run that overlaps archiving with inserting. It empties the archives directory, starts an
 * archive task on its own thread, then saves 1000 data samples on the calling thread while that
 * task runs. Samples use host 1 and instance 3, with times starting one day back and spaced five
 * minutes apart.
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

@SuppressWarnings("deprecation")
public class ArchiveAndInsertTestApp {

    public static void main(final String[] args) throws SQLException {
        // The archives directory must exist, since listFiles returns null otherwise and the loop
        // would throw.
        final File dir = new File("archives");
        for (File file : dir.listFiles()) {
            file.delete();
        }

        ArchiveDataTask archiveTask = new ArchiveDataTask();
        archiveTask.setRunImmediately(true);
        Thread archiveThread = new Thread(archiveTask, "Archive Now Thread");
        archiveThread.start();

        final Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -1);
        for (int samp = 0; samp < 1000; samp++) {
            final Session session = SessionManager.getSession();
            // Each iteration opens its own session, sets read-uncommitted isolation on it before
            // saving, and closes it afterwards.
            session.connection().setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);

            final DataSample sample = new DataSample();
            sample.setHostId(1L);
            sample.setSampleTime(cal.getTime());
            sample.setInstanceId(3L);

            DataSampleSaver saver = new DataSampleSaver();
            saver.setSample(sample);
            saver.save(session);

            session.close();

            // 1000 steps of 5 minutes span 5000 minutes, about 83 hours, so sample times run from
            // one day back to roughly 59 hours ahead of now.
            cal.add(Calendar.MINUTE, 5);
            System.err.println(samp);
        }
        System.err.println("DONE");
    }
}
