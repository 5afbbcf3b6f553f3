/*
 * Acknowledges a monitor's current status as a named data-service query. It reads the instance id,
 * the user id and an optional comment, then loads the monitor. It hands the acknowledgement to
 * AckSaverAndNotifier and returns a one-row result holding a message. The session given through
 * setSession is passed to both the loader and the saver, and it stays null until set.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class AckInstanceStatus extends SimpleDataServiceQuery 
	{
	private Session session = null;
	
	public String getName() 
		{ return "ACK_INSTANCE_STATUS"; }

	public DataServiceResultSet getResultSet()
		{
		Long instanceId = getId();
		Long userId = getUserId();
		String comment = parameters.get( "comment" );
		String outputMessage = "The monitor status has been acknowledged. ";
		// A missing or empty comment gets a placeholder text, and only in that case does the
		// output message gain the second sentence about resetting to OK.
		if (comment == null || comment.length() == 0)
			{
			comment = "No comments specified...";
			outputMessage += "Monitor reset to OK state";
			}
		
		ErdcInstanceLoader loader = new ErdcInstanceLoader();
		loader.setErdcInstanceId(instanceId);
		ErdcInstance erdcInstance = loader.load(session);
		// An unknown id ends here with a message row, before anything is saved or notified.
		if (erdcInstance == null) return getResultMessage("No such monitor: " + instanceId);
		
		AckSaverAndNotifier acknowledgementSaver = new AckSaverAndNotifier();
		acknowledgementSaver.setErdcInstance(erdcInstance);
		acknowledgementSaver.setUserId(userId);
		acknowledgementSaver.setComment(comment);
		acknowledgementSaver.setOutputMessage(outputMessage);
		acknowledgementSaver.save(session);
		
		return getResultMessage(outputMessage);
		}

	public void setSession(Session session)
		{ this.session = session; }
	
	/**
	 * Wraps one message in a single-row result set under the column "message".
	 */
	private DataServiceResultSet getResultMessage(String message)
		{
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		resultSet.makeNewRow();
		resultSet.setValue("message", message);
		return resultSet;
		}
	}
