/*
 * Records a user's acknowledgement of a monitor instance and then sends notifications about it.
 * save first marks the instance's current status as acknowledged and stores that status. It then
 * writes an Acknowledgement history row tied to the instance's latest transition. Finally it
 * processes notifications using the updated status. save reads all four values supplied through
 * the setters, so they are set before it runs.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.Acknowledgement;
import com.meldaro.uptime.base.erdc.AcknowledgementMetaData;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.erdc.ErdcCurrentStatusSaver;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.NotificationStatus;
import com.meldaro.uptime.base.notification.Notification;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

import java.util.Date;

public class AckSaverAndNotifier extends Saver
	{
	private Long userId;
	private String comment;
	private String outputMessage; 
	private ErdcInstance erdcInstance;
	
	@Override
	public void save(Session session)
		{
		// Without a session, save falls back to the inherited no-argument save and skips every
		// step below.
		if (session == null)
			{
			save();
			return;
			}
		
		ErdcInstanceWrapper wrapper = new ErdcInstanceWrapper(erdcInstance);
		// The status returned here is the same object that sendNotification receives and may move
		// to another state.
		ErdcCurrentStatus updatedStatus = updateAckForStatus(session, wrapper.getCurrentStatus());
		saveAckHistory(session);
		sendNotification(session, updatedStatus, wrapper);
		}

	private void sendNotification(Session session, ErdcCurrentStatus status, ErdcInstanceWrapper wrapper)
		{
		//send notifications
		NotificationStatus notificationStatus = NotificationStatus.ACK;
		
		// External monitors, except data-center health checks, are moved to OK_RECOVERY and
		// notified as a recovery, while every other monitor is notified as an acknowledgement.
		// This state change happens after updateAckForStatus has already saved the status.
		if (wrapper.isExternal() && !wrapper.isDataCenterHealthCheck())
			{
			status.transitionToState( ErdcSavedState.OK_RECOVERY );
			notificationStatus = NotificationStatus.RECOVERY;
			}
		
		Notification.processNotifications(session, wrapper, notificationStatus, status);
		}

	private void saveAckHistory(Session session)
		{
		// The history row points at the newest transition log entry for this instance, so that id
		// is looked up before the row is built.
		Long transitionId = latestTransitionId(erdcInstance.getId(), session);
		
		Acknowledgement acknowlegement = buildAckObject(transitionId);
		
		InstanceSaver<Acknowledgement> ackSaver = new InstanceSaver<Acknowledgement>(new AcknowledgementMetaData());
		ackSaver.setConnectorFromSession(session);
		ackSaver.setObjectToSave(acknowlegement);
		ackSaver.execute();
		}

	private Acknowledgement buildAckObject(Long transitionId)
		{
		Acknowledgement acknowlegement = new Acknowledgement();
		acknowlegement.setMessage(comment);
		// The acknowledgement time is the server clock at the moment the row is built.
		acknowlegement.setAckTime(new Date());
		acknowlegement.setTransitionLogId(transitionId);
		acknowlegement.setUserId(userId);
		return acknowlegement;
		}

	private ErdcCurrentStatus updateAckForStatus(Session session, ErdcCurrentStatus erdcCurrentStatus)
		{
		// Changes the passed-in status object in place and returns that same object, so the
		// caller's wrapper status carries the acknowledgement fields too.
		ErdcCurrentStatus status = erdcCurrentStatus;
		status.setAcknowledged(true);
		status.setAcknowledgedComment(comment);
		status.setCurrentOutput(outputMessage);
		status.setAcknowledgedByUserId(userId);

		ErdcCurrentStatusSaver saver = new ErdcCurrentStatusSaver();
		saver.setSession(session);
		saver.save(status);
		
		return status;
		}
	
	/**
	 * Asks the latest-transition loader for the newest transition id of the given instance over
	 * the session's connection.
	 */
	private Long latestTransitionId(long instanceId, Session session)
		{
		LatestTransitionByErdcInstanceIdLoader loader = new LatestTransitionByErdcInstanceIdLoader();
		loader.setConnectorFromSession(session);
		loader.setInstanceId(instanceId);

		return loader.execute();
		}
	
	public void setErdcInstance(ErdcInstance erdcInstance)
		{ this.erdcInstance = erdcInstance; }
	
	public void setUserId(Long userId)
		{ this.userId = userId; }
	
	public void setComment(String comment)
		{ this.comment = comment; }
	
	public void setOutputMessage(String outputMessage)
		{ this.outputMessage = outputMessage; }

	}
