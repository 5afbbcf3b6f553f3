/*
 * Runs one archiving pass, either as a Runnable or from main after startup config, logging and
 * configuration are loaded. run holds a static lock so passes never overlap, even across
 * instances. It returns early when there is no configuration or the archiver is disabled.
 * Otherwise it builds an ArchiveDataRunner with fresh collaborators and the archives directory,
 * and runs it inside a Saver, whose save(Session) override hands the session to the runner.
 * Progress messages go to both the log and the LogRepository archive status.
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

public class ArchiveDataTask implements Runnable {
    
    /**
     * Static, so separate ArchiveDataTask instances on different threads still run one at a time.
     */
    private static final Object lockObject = new Object();

    private static final Logger logger = LogManager.getLogger(ArchiveDataTask.class);
    
    private static final LogRepository logRepository = LogRepository.getInstance();
    
    private boolean runImmediately = false;
    
    public static void main(String [] args) {
        Uptime.getStartupConfig();
        Uptime.reloadLogging();
        Uptime.loadConfig();
        ArchiveDataTask t = new ArchiveDataTask();
       t.run();
    }

    public void run() {
        synchronized(lockObject) {
            UptimeConfig config = Uptime.getConfiguration();
            
            // A null configuration ends the run silently, without logging a status message.
            if (config != null) {
                if (!config.isArchiverEnabled()) {
                    log("Archiver has been disabled.");
                    return;
                }
                
                ArchiveDataRunner runner = new ArchiveDataRunner();
                
                Date now = new Date();
                runner.setNow(now);
                runner.setPolicyLoader(new ArchivePolicyListLoader());
                runner.setPolicyDeleter(new DataSampleDeletionTagger());
                runner.setDumper(new PerformanceDataDumper());
                runner.setOutputDirectory(getDefaultArchiveDirectory());
                
                log("Starting archive");
                runner.setRunImmediately(runImmediately);
                Saver archiveSaver = new Saver() {
					@Override
					public void save(Session session) {
						// setSession must come before archive, since archive's policy loader needs
						// the connector that setSession installs.
						runner.setSession(session);
						runner.archive();
					}
				};
				archiveSaver.save();
                log("Archive process complete");
            }
        }
    }

    private void log(String msg) {
        logRepository.addArchiveStatus(msg);
        logger.info(msg);
    }

    private File getDefaultArchiveDirectory() {
        // The relative path resolves against the process working directory; mkdirs creates it and
        // any parents if they are missing.
        File archiveDir = new File("archives");
        
        archiveDir.mkdirs();
        
        return archiveDir;
    }

    public void setRunImmediately(boolean runImmediately) {
        this.runImmediately = runImmediately;
    }
}
