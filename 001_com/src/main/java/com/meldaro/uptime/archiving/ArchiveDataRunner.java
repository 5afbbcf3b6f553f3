/*
 * Runs each archive policy that is due. For each one it writes the policy's old data to a dump
 * file, then either deletes that data at once or tags it in archive_delenda for the background
 * deleter, and finally stores the run month on the policy. The caller sets now and the policy
 * loader and may swap collaborators. Only then does it call setSession, which wires the session
 * into the loader, dumper, tagger and saver, and archive comes last. A failure in one policy is
 * logged and the loop moves on to the next.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ArchiveDataRunner
{
    private Logger logger = LogManager.getLogger(ArchiveDataRunner.class);

    /**
     * Reference time for the due checks, the cutoff dates and the stored last-run month; it must
     * be set before archive.
     */
    private Date now = null;
    private ArchivePolicyListLoader policyLoader = null;
    private PerformanceDataDumper dumper = new PerformanceDataDumper();
    private DataSampleDeletionTagger deletionTagger = new DataSampleDeletionTagger();
    private InstanceSaver<ArchivePolicy> saver = new InstanceSaver<>(new ArchivePolicyMetaData());
    private File outputDirectory = new File(".");
    /**
     * When true, every loaded policy runs regardless of isTimeToRun.
     */
    private boolean runImmediately = false;
    private Session session;
    
    public void archive()
    {
        List<ArchivePolicy> policyList = policyLoader.execute();
        for (ArchivePolicy policy : policyList)
        {
            if (!runImmediately && !policy.isTimeToRun(now))
                continue;

            executePolicy(policy);
        }
    }

    private void executePolicy(ArchivePolicy policy)
    {
        Date cutOffDate = policy.getCutoffDate(now);
        logger.info("Archiving all data for policy '" + policy.getType().name()
                + "' from before " + cutOffDate.toString());
        
        // The last run is stored only if dumping and the delete or tag step finish without an
        // exception; otherwise the policy's stored lastRun is left unchanged.
        try
        {
            dumpAndScheduleDeletion(cutOffDate, policy);
            updateLastRun(policy);
        }
        catch (Exception e)
        {
            logger.error("Unable to archive data: ", e);
        }
    }

    private void dumpAndScheduleDeletion(Date cutOffDate, ArchivePolicy policy)
            throws Exception
    {
        PolicyType type = policy.getType();
        int dumpedRows = dumpData(cutOffDate, type);
        // With nothing dumped, nothing is deleted or tagged, yet executePolicy still records the
        // run.
        if (dumpedRows > 0)
        {
            if(type.isImmediateDelete())
            {
                deleteRetainedData(cutOffDate, type);
            }
            else
            {
                markDumpedDataForDeletion(cutOffDate, policy);
            }
        }
    }

    /**
     * Deletes rows older than the cutoff directly from each mapped table, reusing one deleter and
     * changing only its table name between tables.
     */
    private void deleteRetainedData(Date cutOffDate, PolicyType type)
    {
        SimpleDataDeleter simpleDataDeleter = new SimpleDataDeleter();
        simpleDataDeleter.setCutOffDate(cutOffDate);
        
        for (String tableName : type.getMappedTableNames())
        {
            simpleDataDeleter.setTableName(tableName);
            simpleDataDeleter.delete(session);
        }
    }

    private void updateLastRun(ArchivePolicy policy)
    {
        String lastRunDate = getLastRunDate(now);
        policy.setLastRun(lastRunDate);
        saver.setObjectToSave(policy);
        saver.execute();
    }

    private void markDumpedDataForDeletion(Date cutOffDate, ArchivePolicy policy)
    {
        deletionTagger.setPolicy(policy);
        deletionTagger.setCutOffDate(cutOffDate);
        deletionTagger.execute();
    }

    private int dumpData(Date cutOffDate, PolicyType type) throws Exception
    {
        dumper.setWritingDirectory(outputDirectory);
        dumper.setCutOffDate(cutOffDate);
        dumper.setPolicyType(type);
        
        return dumper.dump();
    }

    private String getLastRunDate(Date now)
    {
        // Only year and month are kept, so any two runs in the same month store the same lastRun
        // string.
        SimpleDateFormat lastRunFormat = new SimpleDateFormat("yyyy-MM");
        return lastRunFormat.format(now);
    }
    
    public Date getNow()
    {
        return now;
    }
    public void setNow(Date now)
    {
        this.now = now;
    }
    public void setPolicyLoader(ArchivePolicyListLoader policyLoader)
    {
        this.policyLoader = policyLoader;
    }
    public PerformanceDataDumper getDumper()
    {
        return dumper;
    }
    public void setDumper(PerformanceDataDumper dumper)
    {
        this.dumper = dumper;
    }
    public DataSampleDeletionTagger getPolicyDeleter()
    {
        return deletionTagger;
    }
    public void setPolicyDeleter(DataSampleDeletionTagger policyDeleter)
    {
        this.deletionTagger = policyDeleter;
    }
    public File getOutputDirectory()
    {
        return outputDirectory;
    }
    public void setOutputDirectory(File outputDirectory)
    {
        this.outputDirectory = outputDirectory;
    }
    public void setRunImmediately(boolean runImmediately)
    {
        this.runImmediately = runImmediately;
    }

    /**
     * policyLoader must already be set, or this call throws a NullPointerException. A dumper,
     * tagger or policy loader swapped in after this call would have no session wired in.
     */
    public void setSession(Session session)
    {
        saver.setConnectorFromSession(session);
        dumper.setSession(session);
        deletionTagger.setConnectorFromSession(session);
        policyLoader.setConnectorFromSession(session);
        this.session = session;
    }
}
