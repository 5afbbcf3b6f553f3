/*
 * Applies archive policies. archive loads the policies and, for each one that is due at now (or
 * for all when runImmediately is set), dumps data older than that policy's cutoff to files in
 * outputDirectory. It then either deletes that data from the mapped tables at once or tags it for
 * later chunked deletion, and saves the run's year and month as the policy's lastRun. setNow and
 * setPolicyLoader must come before setSession, and setSession before archive. setSession pushes
 * the session only into the loader, dumper and tagger present at that moment.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ArchiveDataRunner {
 	private static final Logger logger = LogManager.getLogger(ArchiveDataRunner.class);
	
	/**
	 * One instant drives the due check, the cutoff and the lastRun value, so all three agree
	 * within a run.
	 */
	private Date now = null;
	private ArchivePolicyListLoader policyLoader = null; 
	private PerformanceDataDumper dumper = new PerformanceDataDumper();
	private DataSampleDeletionTagger deletionTagger = new DataSampleDeletionTagger();
	/**
	 * Always writes through ArchivePolicyTable; unlike the dumper and tagger it has no setter.
	 */
	private final InstanceSaver<ArchivePolicy> saver = new InstanceSaver<ArchivePolicy>(new ArchivePolicyTable());
	private File outputDirectory = new File(".");
	private boolean runImmediately = false;
	private Session session;
	
	public void archive() {
		@SuppressWarnings("unchecked")
        List<ArchivePolicy> policyList = policyLoader.execute();
		
		for (ArchivePolicy policy : policyList) {
			if (runImmediately || policy.isTimeToRun(now))
				executePolicy(policy);
		}
	}

	private void executePolicy(ArchivePolicy policy) {
		Date cutOffDate = policy.getCutoffDate(now);
		logger.info("Archiving all data for policy '" + policy.getType().name() + "' from before " + cutOffDate.toString());
		
		try {
			dumpAndScheduleDeletion(cutOffDate, policy);
			updateLastRun(policy);
		} catch (Exception e) {
			StackLogger.error(this, e, "Unable to archive data.");
		}
	}

	private void dumpAndScheduleDeletion(Date cutOffDate, ArchivePolicy policy) throws Exception {
		PolicyType type = policy.getType();
		
		int dumpedRows = dumpData(cutOffDate, type);
		
		// When the dump writes zero rows, nothing is deleted or tagged, but lastRun is still
		// updated afterwards.
		if (dumpedRows > 0) {
			if (type.isImmediateDelete()) {
				deleteRetainedData(cutOffDate, type);
			} else {
				markDumpedDataForDeletion(cutOffDate, policy);
			}
		}
	}

	private void deleteRetainedData(Date cutOffDate, PolicyType type) {
        // A single deleter is reused for every mapped table; only the table name changes between
        // calls and the cutoff stays the same.
        SimpleDataDeleter<?> simpleDataDeleter = new SimpleDataDeleter<>();
        simpleDataDeleter.setCutOffDate(cutOffDate);
        
        for (String tableName : type.getMappedTableNames()) {
        	simpleDataDeleter.setTableName(tableName);
        	simpleDataDeleter.delete(session);
        }
	}

	private void updateLastRun(ArchivePolicy policy) {
		String lastRunDate = getLastRunDate(now);
		policy.setLastRun(lastRunDate);
		saver.setObjectToSave(policy);
		saver.execute();
	}

	private void markDumpedDataForDeletion(Date cutOffDate, ArchivePolicy policy) {
		deletionTagger.setPolicy(policy);
		deletionTagger.setCutOffDate(cutOffDate);
		deletionTagger.execute();
	}

	private int dumpData(Date cutOffDate, PolicyType type) throws Exception {
		dumper.setWritingDirectory(outputDirectory);
		dumper.setCutOffDate(cutOffDate);
		dumper.setPolicyType(type);
		return dumper.dump();
	}
	
	private String getLastRunDate(Date now) {
		// Only year and month are kept, so two runs in the same month store the same lastRun
		// string.
		SimpleDateFormat lastRunFormat = new SimpleDateFormat("yyyy-MM");
		return lastRunFormat.format(now);
	}

	public Date getNow() {
    	return now;
    }

	public void setNow(Date now) {
    	this.now = now;
    }

	public void setPolicyLoader(ArchivePolicyListLoader policyLoader) {
    	this.policyLoader = policyLoader;
    }

	public PerformanceDataDumper getDumper() {
    	return dumper;
    }

	public void setDumper(PerformanceDataDumper dumper) {
    	this.dumper = dumper;
    }

	public DataSampleDeletionTagger getPolicyDeleter() {
    	return deletionTagger;
    }

	public void setPolicyDeleter(DataSampleDeletionTagger policyDeleter) {
    	this.deletionTagger = policyDeleter;
    }

	public File getOutputDirectory() {
    	return outputDirectory;
    }

	public void setOutputDirectory(File outputDirectory) {
    	this.outputDirectory = outputDirectory;
    }

	public void setRunImmediately(boolean runImmediately) {
    	this.runImmediately = runImmediately;
    }

	public void setSession(Session session) {
		// Any dumper or tagger swapped in after this call would not receive the session, and a
		// null policyLoader fails here.
		saver.setConnectorFromSession(session);
		dumper.setSession(session);
		deletionTagger.setConnectorFromSession(session);
		policyLoader.setConnectorFromSession(session);
		this.session = session;
    }
}
