/*
 * Contract for fetching a configuration from connection parameters or from an existing
 * communicator, with the last error readable afterwards.
 */
package com.meldaro.uptime.erdc.configuration;

import com.meldaro.uptime.base.entity.configuration.Configuration;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.Communicator;

public interface ConfigurationRetriever<T extends Configuration,S extends Communicator> {

    T retrieve(Parameters parameter) throws Exception;

    T retrieve(S communicator) throws Exception;
    String getErrorMessage();
}
