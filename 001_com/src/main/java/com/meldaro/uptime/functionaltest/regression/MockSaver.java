package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.erdc.ResultDataSaver;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

/**
 * Counts saveResultData calls and stores nothing, so tests can check how many times saving was
 * attempted.
 */
class MockSaver extends ResultDataSaver {
	int	callsToSave	= 0;

	@Override
	public void saveResultData (ErdcRunResult result, ErdcInstanceWrapper wrapper) {
		callsToSave++;
	}

	public int countCallsToSave () {
		return callsToSave;
	}
}
