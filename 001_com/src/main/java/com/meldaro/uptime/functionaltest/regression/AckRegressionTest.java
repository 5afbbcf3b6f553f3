/*
 * Drives an FTP monitor instance through failure and then acknowledgement against the session's
 * database. It checks the result in two places: the ack_history table with its single
 * Acknowledgement row, and the host's status transitions in a window around now. Each test calls
 * createMonitor first, because failMonitor, acknowledgeFailure and findAckTransitions all read the
 * instance field it sets. The acknowledgement is made only after the failed status has been saved.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.display.queries.EntityServiceStatusTransitionLoader;
import com.meldaro.uptime.base.display.report.svcout.AcknowledgedStatusTransition;
import com.meldaro.uptime.base.display.report.svcout.StatusTransition;
import com.meldaro.uptime.base.erdc.Acknowledgement;
import com.meldaro.uptime.base.erdc.AcknowledgementMetaData;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.erdc.ErdcCurrentStatusSaver;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.dataservice.simple.AckInstanceStatus;
import com.meldaro.uptime.erdc.MonitorFTP;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class AckRegressionTest extends RegressionTestBase {
	/**
	 * Set by createMonitor and read by every later helper; it is null until then.
	 */
	private ErdcInstance instance;
	
	
	public void testAckNormalMonitor() throws Exception {
        createMonitor(MonitorFTP.class);
        failMonitor();
        acknowledgeFailure();
        assertEquals(1, getRecordCount("ack_history"));
        Acknowledgement ack = singleAcknowledgement();
        assertNotNull(ack.getAckTime());
        // The expected user id 1 is the "userId" value that acknowledgeFailure puts into the
        // parameters.
        assertEquals(1L, ack.getUserId().longValue());
 	}

	private Acknowledgement singleAcknowledgement() {
		InstanceListLoader<Acknowledgement> loader = new InstanceListLoader<Acknowledgement>(new AcknowledgementMetaData());
		loader.setConnectorFromSession(session);
		// Takes the first loaded row; the calling test has already asserted that ack_history holds
		// exactly one row, so index 0 is that acknowledgement.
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
		instance = helper.newErdcInstance(monitorClass, "elinux");
		helper.save(instance);
	}

	private void failMonitor() {
		// CRIT_RETRY is set on the in-memory status first, and the saver then writes the
		// instance's current status through the test session.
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
       // The result set is discarded; the call is made for its effect of recording an
       // acknowledgement for the instance id and user given above.
       status.getResultSet();
	}

	private List<AcknowledgedStatusTransition> findAckTransitions() {
		EntityServiceStatusTransitionLoader loader = new EntityServiceStatusTransitionLoader();
		loader.setConnectorFromSession(session);
		Long hostId = instance.getHostId();
		loader.setEntityId(hostId);
		// The window runs from one day before the current time to one day after it, so a
		// transition recorded during this test falls inside it at any time of day.
		loader.setStart(yesterday());
		loader.setEnd(tomorrow());
		// The loader's result is cast through a raw List so it can be read as StatusTransitions;
		// the loop below keeps only those that are AcknowledgedStatusTransition.
		List<StatusTransition> x = (List) loader.execute();
		List<AcknowledgedStatusTransition> acks = new ArrayList<AcknowledgedStatusTransition>();
		for (Iterator<StatusTransition> iter = x.iterator(); iter.hasNext();) {
			StatusTransition transition = iter.next();
			if (transition instanceof AcknowledgedStatusTransition)
				acks.add((AcknowledgedStatusTransition) transition);
		}
		return acks;
	}
}
