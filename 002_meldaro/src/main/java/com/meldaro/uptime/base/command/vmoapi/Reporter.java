/*
 * Maps command outcomes to numbers and sends them back through an Answerer: operations give 0 for
 * success and 1 for failure, and monitor states give 0 to 3.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.command.Answerer;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.util.StackLogger;

import java.io.IOException;

public class Reporter {
	private enum OperationResult {
		Success(0), Failure(1);
		
		public Number value;
		
		private OperationResult(Number result) {
			value = result;
		}
	}
	
	private enum State {
		Ok(0), Warn(1), Crit(2), Unknown(3);
		
		public Number value;
		
		private State(Number result) {
			value = result;
		}
	}
	
	/**
	 * A null result is passed on as a null answer; an IOException while answering is logged at
	 * debug level and not rethrown.
	 */
	protected void answer(Answerer answerer, Number result) {
		try {
			if (result == null)
				answerer.answer(null);
			else
				answerer.answer(result.toString());
		} catch (IOException e) {
			StackLogger.debug(this, e, "Error while answering: %s", result);
		}
	}
	

	/**
	 * Checks run in the order OK, warn, crit, so a state matching none of them gives 3.
	 */
	protected Number reportState(ErdcSavedState state) {
	    if (state.isOK())
	        return State.Ok.value;
	    else if (state.isWarn())
	        return State.Warn.value;
	    else if (state.isCrit())
	        return State.Crit.value;
	    else
	        return State.Unknown.value;
	}
	
	protected Number success() {
		return OperationResult.Success.value;
	}
	
	protected Number failure() {
		return OperationResult.Failure.value;
	}
	
	protected void answerFailure(Answerer answerer) {
		answer(answerer, failure());
	}


}
