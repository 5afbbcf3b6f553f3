/*
 * Regression tests that drive an FTP monitor instance through a failure and an acknowledgement in
 * the test database, then check what was recorded. Each test first creates and saves the instance,
 * which is kept in the shared field. It then moves the instance's current status to CRIT_RETRY and
 * saves it, and finally submits an acknowledgement through AckInstanceStatus using the instance
 * id. The checks read either the acknowledgement history table or the host's status transitions
 * over a window around the current time.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.display.queries.EntityServiceStatusTransitionLoader;
import com.meldaro.uptime.base.display.report.svcout.AcknowledgedStatusTransition;
import com.meldaro.uptime.base.display.report.svcout.StatusTransition;
import com.meldaro.uptime.base.erdc.Acknowledgement;
import com.meldaro.uptime.base.erdc.AcknowledgementHistoryTable;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.erdc.ErdcCurrentStatusSaver;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.dataservice.simple.AckInstanceStatus;
import com.meldaro.uptime.erdc.MonitorFTP;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AckRegressionTest extends RegressionTestBase {
    /**
     * Set by createMonitor and read by failMonitor, acknowledgeFailure and findAckTransitions, so
     * createMonitor must run first or those helpers dereference null.
     */
    private ErdcInstance instance;

    public void testAckNormalMonitor() throws Exception {
        createMonitor(MonitorFTP.class);
        failMonitor();
        acknowledgeFailure();
        // One failure and one acknowledgement should produce exactly one history row.
        assertEquals(1, getRecordCount("ack_history"));
        Acknowledgement ack = singleAcknowledgement();
        assertNotNull(ack.getAckTime());
        // Matches the "userId" value of "1" passed in acknowledgeFailure.
        assertEquals(1L, ack.getUserId().longValue());
    }

    /**
     * Loads the whole acknowledgement history and returns the first entry; it relies on at least
     * one row existing, which the caller asserts just before.
     */
    private Acknowledgement singleAcknowledgement() {
        InstanceListLoader<Acknowledgement> loader = new InstanceListLoader<Acknowledgement>(new AcknowledgementHistoryTable());
        loader.setConnectorFromSession(session);
        Acknowledgement ack = loader.execute().get(0);
        return ack;
    }

    public void testServiceOutages() {
        createMonitor(MonitorFTP.class);
        failMonitor();
        acknowledgeFailure();
        List<AcknowledgedStatusTransition> acks = findAckTransitions();
        assertEquals(1, acks.size());
    }

    /**
     * Paired with yesterday() to give a window of one day either side of now, so transitions
     * written during the test fall inside it.
     */
    private Calendar tomorrow() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);
        return cal;
    }

    private Calendar yesterday() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return cal;
    }

    private void createMonitor(Class<MonitorFTP> monitorClass) {
        instance = helper.newErdcInstance(monitorClass, "monitor-host.example");
        helper.save(instance);
    }

    private void failMonitor() {
        // The transition changes only the in-memory status; the saver below writes it to the
        // database through the test session.
        instance.getCurrentStatus().transitionToState(ErdcSavedState.CRIT_RETRY);
        ErdcCurrentStatusSaver saver = new ErdcCurrentStatusSaver();
        saver.setSession(session);
        saver.save(instance.getCurrentStatus());
    }

    private void acknowledgeFailure() {
        Parameters params = new Parameters();
        params.put("userId", "1");
        params.put("id", instance.getId().toString());
        params.put("message", "I know about it :)");
        AckInstanceStatus status = new AckInstanceStatus();
        status.setSession(session);
        status.setParameters(params);
        // Called for its effect of recording the acknowledgement; the returned result set is
        // ignored.
        status.getResultSet();
    }

    private List<AcknowledgedStatusTransition> findAckTransitions() {
        EntityServiceStatusTransitionLoader loader = new EntityServiceStatusTransitionLoader();
        loader.setConnectorFromSession(session);
        // Transitions are queried by the instance's host id, not by the instance id.
        Long hostId = instance.getHostId();
        loader.setEntityId(hostId);
        loader.setStart(yesterday());
        loader.setEnd(tomorrow());
        List<StatusTransition> x = loader.execute();
        List<AcknowledgedStatusTransition> acks = new ArrayList<AcknowledgedStatusTransition>();
        // Keeps only the acknowledged transitions and drops every other kind of status transition.
        for(StatusTransition transition : x) {
            if(transition instanceof AcknowledgedStatusTransition) {
                acks.add((AcknowledgedStatusTransition) transition);
            }
        }
        return acks;
    }


}
