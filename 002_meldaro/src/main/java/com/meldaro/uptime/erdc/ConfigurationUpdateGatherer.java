/*
 * Runs one configuration collection and puts the outcome, state and host id into a
 * ConfigurationErdcResult held in erdcResult. monitor() first tries the retrieval: success gives
 * the fixed text "Configuration Collected", and an exception gives an error built from its
 * message. It then sets state and message under the subclass's identification and only after that
 * builds the result, which copies them.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.entity.configuration.Configuration;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;
import com.meldaro.uptime.erdc.communication.Communicator;
import com.meldaro.uptime.erdc.configuration.ConfigurationRetriever;
import com.meldaro.uptime.erdc.helper.ConfigurationErdcResult;

/**
 * Gathers a configuration through a ConfigurationRetriever and Communicator supplied by subclasses
 * and stores it in a ConfigurationErdcResult.
 * @param <T> Configuration inheritor
 * @param <S> Communicator inheritor
 */

public abstract class ConfigurationUpdateGatherer<T extends Configuration, S extends Communicator> extends PlatformERDC {

	/**
	 * Written only when retrieve() returns; the result carries whatever value the field holds at
	 * that moment.
	 */
	private T configuration;

	@Override 
	protected void monitor() {
		OutputMessageWithState message = getConfigurationOutputMessage();
		setStateAndMessage(getIdentification(), message);

		createConfigurationErdcResult();
	}

	protected abstract String getIdentification();

	private OutputMessageWithState getConfigurationOutputMessage() {
		// Catching here means a failed retrieval still produces a result rather than aborting
		// monitor().
		try {
			String response = collectConfigStats();
			return new OutputMessageWithState(response);
		} catch (Exception e) {
			return OutputMessageWithState.createError(e.getMessage());
		}
	}

	protected abstract S getCommunicator();

	protected abstract ConfigurationRetriever<T, S> getConfigurationRetriever();
	
	private String collectConfigStats() throws Exception {
		configuration = getConfigurationRetriever().retrieve(getCommunicator());
		return "Configuration Collected";
	}

	private void createConfigurationErdcResult() {
		// Must follow setStateAndMessage, because it copies the state and message current at this
		// point.
		ConfigurationErdcResult configurationErdcResult = new ConfigurationErdcResult(getErdcTransientState(), getMessage());
		configurationErdcResult.setConfiguration(configuration);
		configurationErdcResult.setHostId(getHostId());
		erdcResult = configurationErdcResult;
	}
}
