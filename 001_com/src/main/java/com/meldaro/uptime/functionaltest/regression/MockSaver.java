/*
 * Test double for result data saving: it counts calls to saveResultData, stores nothing and always
 * reports success.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.erdc.ResultDataSaver;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

class MockSaver extends ResultDataSaver {
	int	callsToSave	= 0;

	@Override
	public boolean saveResultData (ErdcRunResult result) {
		callsToSave++;
		return true;
	}

	public int countCallsToSave () {
		return callsToSave;
	}
}
