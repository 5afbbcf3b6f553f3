/*
 * Finds out what kind of system the user's parameters describe and collects its configuration. The
 * result goes into a DiscoveredSystem for SystemAdder. discoverPlatform looks up the entity
 * subtype by the "systemSubtype" id and asks it for the ERDC base name. checkForErrors turns an
 * "ERR"-prefixed answer into an exception. discover then uses that base name to pick a retriever
 * from ErdcBaseToConfigurationRetrieverMap and runs it. Every failure is raised as
 * AddSystemException, whose message is meant for the user.
 */
package com.meldaro.uptime.base.command.helper;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.configuration.Configuration;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.Communicator;
import com.meldaro.uptime.erdc.configuration.ConfigurationRetriever;

import java.io.IOException;
import java.net.UnknownHostException;

import org.apache.commons.lang.StringUtils;

public class SystemDiscoverer {

    public DiscoveredSystem discover(Parameters parameters) throws AddSystemException {
        // Platform detection runs first because its base name is the key for choosing the
        // retriever.
        String erdcBaseName = discoverPlatform(parameters);
        ErdcBaseToConfigurationRetrieverMap baseToRetrieverMap = new ErdcBaseToConfigurationRetrieverMap();
        ConfigurationRetriever<? extends Configuration, ? extends Communicator> retriever = baseToRetrieverMap.getConfigurationRetrieverFor(erdcBaseName);
        // A base name with no registered retriever still counts as a successful discovery, just
        // without a configuration.
        if (retriever == null) {
            return new DiscoveredSystem(erdcBaseName, parameters);
        }
        Configuration configuration;
        try {
            configuration = retriever.retrieve(parameters);
        } catch (Exception e) {
            // The retriever's own error message is preferred over the exception text when it is
            // not empty.
            if (retrieverHasErrorMessage(retriever)) {
                throw new AddSystemException(retriever.getErrorMessage(), e);
            }
            throw new AddSystemException(e.getMessage(), e);
        }
        // A null configuration with no exception counts as a failure, and the retriever's error
        // message is reported.
        if (configuration == null) {
            throw new AddSystemException(retriever.getErrorMessage());
        }
        return new DiscoveredSystem(erdcBaseName, parameters, configuration);
    }

    private boolean retrieverHasErrorMessage(ConfigurationRetriever<? extends Configuration, ? extends Communicator> retriever) {
        return StringUtils.isNotEmpty(retriever.getErrorMessage());
    }

    private String discoverPlatform(Parameters parameters) throws AddSystemException {
        Integer systemSubtype = parameters.getInteger("systemSubtype");
        EntitySubTypes subtypes = new EntitySubTypes();
        // The subtype comes from the "systemSubtype" integer parameter.
        EntitySubType subtype = subtypes.getSubTypeById(systemSubtype);
        try {
            String erdcBaseName = subtype.discoverErdcBaseName(parameters);
            checkForErrors(erdcBaseName, subtype);
            return erdcBaseName;
        } catch (UnknownHostException uhe) {
            throw new AddSystemException("Could not resolve hostname", uhe);
        } catch (IOException e) {
            throw new AddSystemException(e.getMessage(), e);
        }
    }

    /**
     * Discovery reports errors in-band: a name starting with "ERR" is a failure, and the rest of
     * the string is the message. For example "ERRTimeout" gives "Timeout". A bare "ERR" gets a
     * default message that depends on whether the subtype is a node.
     */
    private void checkForErrors(String discoveryString, EntitySubType subtype) throws AddSystemException {
        if (discoveryString.startsWith("ERR")) {
            String errorString = discoveryString.substring(3);
            if ("".equals(errorString)) {
                if (subtype.isNode()) {
                    errorString = "Unable to ping the node.  Please verify that is it online.";
                } else {
                    errorString = "An error has occurred trying to identify the system.  Please verify the system type.";
                }
            }
            throw new AddSystemException(errorString);
        }
    }
}
