/*
 * Sets up and runs one archive pass. Unless the configuration is missing or the archiver is
 * disabled, it builds an ArchiveDataRunner with the current time, new collaborators and an
 * archives directory. It then runs the runner inside a Saver, which passes a database session to
 * save. Progress messages go both to the log and to the archive status in LogRepository.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.support.LogRepository;

import java.io.File;
import java.util.Date;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ArchiveDataTask
    implements Runnable
{
    /**
     * Static, so runs started from any number of task instances never overlap within one JVM.
     */
    private static final Object lockObject = new Object();
    
    private Logger logger = LogManager.getLogger(ArchiveDataTask.class);
    private static final LogRepository logRepository = LogRepository.getInstance();
    
    private boolean runImmediately = false;

    public static void main(String[] args)
    {
        Uptime.getStartupConfig();
        ArchiveDataTask t = new ArchiveDataTask();
        t.run();
    }

    public void run()
    {
        synchronized( lockObject )
        {
            UptimeConfig config = Uptime.getConfiguration();
            // With no configuration the task returns without writing any status message.
            if( config != null )
            {
                if( !config.isArchiverEnabled() )
                {
                    log( "Archiver has been disabled." );
                    return;
                }

                final ArchiveDataRunner runner = new ArchiveDataRunner();

                Date now = new Date();
                runner.setNow(now);
                runner.setPolicyLoader(new ArchivePolicyListLoader());
                runner.setPolicyDeleter(new DataSampleDeletionTagger());
                runner.setDumper(new PerformanceDataDumper());
                runner.setOutputDirectory(getDefaultArchiveDirectory());

                log( "Starting archive" );

                runner.setRunImmediately(runImmediately);

                // The runner receives its session only inside save, where setSession precedes
                // archive and follows every other setter called above.
                Saver archiveSaver = new Saver()
                {
                    public void save(Session session)
                    {
                        runner.setSession(session);
                        runner.archive();
                    }
                };
                archiveSaver.save();

                log( "Archive process complete" );
            }
        }
    }

    private void log(String msg)
    {
        logRepository.addArchiveStatus( msg );
        logger.info( msg );
    }

    private File getDefaultArchiveDirectory()
    {
        // A relative path, so the directory is created under the process's working directory when
        // it is missing.
        File archiveDir = new File("archives");
        archiveDir.mkdirs();
        return archiveDir;
    }

    public void setRunImmediately(boolean runImmediately)
    {
        this.runImmediately = runImmediately;
    }
}
