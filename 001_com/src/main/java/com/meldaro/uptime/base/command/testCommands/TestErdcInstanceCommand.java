/*
 * Answers a request to run one monitor instance at once. execute reads erdc_instance_id, loads the
 * instance, runs it and answers with the text from ErdcRunFormatter. A missing or unparsable id,
 * or an instance that does not load, ends instead in a one-line error answer. The formatter
 * receives the instance's base id before formatting, so variable labels are looked up under that
 * base.
 */
package com.meldaro.uptime.base.command.testCommands;

import com.meldaro.uptime.base.command.Answerer;
import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceRunner;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapperLoader;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import java.io.IOException;

public class TestErdcInstanceCommand extends BaseCommand
{
	/**
	 * Kept as a field so setErdcInstanceLoader can replace it. It is reused across calls, with
	 * setInstanceId before each load.
	 */
	private ErdcInstanceWrapperLoader instanceLoader = new ErdcInstanceWrapperLoader();
	
	@Override
	public void execute() throws IOException
	{
		Answerer communicator = getCommunicator();
		
		Long instanceId = getInstanceId();
		if(instanceId == null) {communicator.answer("Missing required parameter."); return;}
		
		ErdcInstanceWrapper instance = getErdcInstance(instanceId);
		if(instance == null) {communicator.answer("Couldn't load service (it may have been deleted)."); return;}
		
		String response = getFormattedResultFromErdcRun(instance);
		communicator.answer(response);
	}

	/**
	 * Protected so TestMonitorApp in this package can run an instance without a communicator.
	 */
	protected String getFormattedResultFromErdcRun(ErdcInstanceWrapper instance)
	{
		ErdcInstanceRunner runner = new ErdcInstanceRunner();
		ErdcRunResult result = runner.runNow(instance);
		ErdcRunFormatter formatter = new ErdcRunFormatter();
		Long erdcBaseId = getErdcBaseId(instance);
		formatter.setErdcBaseId(erdcBaseId);
		return formatter.getFormattedResponse(result);
	}
	
	private Long getErdcBaseId(ErdcInstanceWrapper instance)
	{
		Long erdcBaseId = null;
		if (instance != null) {
			return instance.getErdcBaseId();
		}
		return erdcBaseId;
	}

	private ErdcInstanceWrapper getErdcInstance(Long instanceId)
	{
		instanceLoader.setInstanceId(instanceId);
		return instanceLoader.load();
	}

	private Long getInstanceId()
	{
		try {
			// An absent parameter also lands in the catch, because new Long(null) throws
			// NumberFormatException, so both cases answer "Missing required parameter."
			return new Long(params.get("erdc_instance_id"));
		} catch (NumberFormatException e) {
			return null;
		}
	}
	
	public void setErdcInstanceLoader(ErdcInstanceWrapperLoader loader)
	{
		instanceLoader = loader;
	}
}
