/*
 * Background loop that, every five seconds, takes a snapshot of the tracker's results and saves
 * each one in a fresh session. Every saved result is stamped with the current stage and the
 * scanned range. isDone is read before the snapshot, so the pass that sees the run finished still
 * writes the latest results and then exits. If that last pass finds no results, it saves one
 * placeholder row so the range still gets a record.
 */
package com.meldaro.uptime.autodiscovery;

import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;

import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class AutoDiscoveryResultWriterTask implements Runnable {

    private static final Logger logger = LogManager.getLogger(AutoDiscoveryResultWriterTask.class);
    private final AutoDiscoveryResultTracker tracker;
    private final String ipGroup;
    private Session session;

    public AutoDiscoveryResultWriterTask(AutoDiscoveryResultTracker tracker, String ipGroup) {
        this.tracker = tracker;
        this.ipGroup = ipGroup;
    }

    public void run() {
        boolean finalPass = false;
        while (!finalPass) {
            try {
                Thread.sleep(5000L);
                // Read before the snapshot, so stages that finish after this check are caught on
                // the next pass. Once this is true, the current pass is the last one.
                finalPass = tracker.isDone();
                session = SessionManager.getSession();
                List<AutoDiscoveryResult> autodiscoveryResults = tracker.getOrderedResults();
                writeResultsToDatabase(autodiscoveryResults);
                if (finalPass && autodiscoveryResults.isEmpty()) {
                    saveNoResultFound();
                }
                session.commit();
            } catch (InterruptedException e) {
                // An interrupt during the sleep skips this pass's write, but the loop keeps
                // polling until isDone.
                logger.debug("Interrupted while writing auto-discovery result.");
            } catch (SQLException e) {
                // A failure here is logged and the same rows are written again on the next pass.
                // If this was the final pass, the loop still ends.
                StackLogger.debug(this, e, "Error writing auto-discovery result.");
            } finally {
                if (session != null) {
                    // Closed and cleared on every pass, so each write uses a new session.
                    session.close();
                    session = null;
                }
            }
        }
    }

    private void saveNoResultFound() {
        AutoDiscoveryResult autoDiscoveryResult = new AutoDiscoveryResult();
        autoDiscoveryResult.setCurrentProgress(getTaskBeingWorkedOn());
        autoDiscoveryResult.setScannedIpRange(ipGroup);
        InstanceSaverCollection.save(autoDiscoveryResult, session);
    }

    private void writeResultsToDatabase(List<AutoDiscoveryResult> results) {
        for (AutoDiscoveryResult autoDiscoveryResult : results) {
            autoDiscoveryResult.setCurrentProgress(getTaskBeingWorkedOn());
            autoDiscoveryResult.setScannedIpRange(ipGroup);
            InstanceSaverCollection.save(autoDiscoveryResult, session);
        }
    }

    private String getTaskBeingWorkedOn() {


        // Checked from the last stage back, returning the stage after the latest one that is done.
        // The stage order is ping, added, agent, wmi, snmp. For example, with ping and added
        // systems done but agent not done, the result is "agent".
        if (tracker.isDoneSnmp()) {
            return "done";
        }
        if (tracker.isDoneWmi()) {
            return "snmp";
        }
        if (tracker.isDoneAgent()) {
            return "wmi";
        }

        if (tracker.isDoneAddedSystems()) {
            return "agent";
        }

        if (tracker.isDonePing()) {
            return "added";
        }

        return "ping";
    }

}
