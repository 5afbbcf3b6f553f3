/*
 * Turns command outcomes into numbers and sends them to an Answerer: operation results are 0 for
 * success and 1 for failure, and monitor states map Ok, Warn, Crit and Unknown to 0 through 3.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.command.Answerer;
import com.meldaro.uptime.base.erdc.ErdcSavedState;

import java.io.IOException;

/**
 * Reports results
 */
public class Reporter {

	private enum OperationResult {
		Success(0), Failure(1);
		public Number value;

		OperationResult(Number result) {
			value = result;
		}
	};

	/**
	 * An enumeration of the state of the uptime monitor
	 *
	 */
	private enum State {
		Ok(0), Warn(1), Crit(2), Unknown(3);
		public Number value;

		State(Number result) {
			value = result;
		}
	};

	/**
	 * Sends the number's text, for example "1" for failure, or null when no number is given; an
	 * IOException is printed and not rethrown.
	 */
	protected void answer(Answerer answerer, Number o) {
		try {
			if (o != null) {
				answerer.answer(o.toString());
			} else {
				answerer.answer(null);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * The checks run in the order OK, warn, crit, so the first flag that holds wins and a state
	 * with none set reports 3.
	 */
	protected Number reportState(ErdcSavedState state) {
		if (state.isOK()) {
			return State.Ok.value;
		} else if (state.isWarn()) {
			return State.Warn.value;
		} else if (state.isCrit()) {
			return State.Crit.value;
		} else {
			return State.Unknown.value;
		}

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
