/*
 * Starts an on-demand user synchronization. It loads the LDAP parameters, starts a synchronizer
 * with them, and then answers with a fixed message.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.users.authentication.LdapParameterLoader;
import com.meldaro.uptime.base.users.authentication.LdapParameters;
import com.meldaro.uptime.base.users.authentication.UserAuthenticationBackgroundSynchronizer;

import java.io.IOException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class UserAuthenticationSynchronizationCommand extends BaseCommand {

    private static final Logger logger = LogManager.getLogger(UserAuthenticationSynchronizationCommand.class);

    @Override
    public void execute() throws IOException {
        // The parameters are loaded before the synchronizer is created. If loading throws, nothing
        // is started and no answer is sent.
        LdapParameters parameters = loadParameters();
        logger.debug("Running On-Demand User Authentication Synchronization...");
        UserAuthenticationBackgroundSynchronizer synchronizer = new UserAuthenticationBackgroundSynchronizer(parameters);
        synchronizer.start();

        Answerer communicator = getCommunicator();
        // Sent once start returns. The text does not report how the synchronization turned out.
        communicator.answer("User Synchronization running in background.");
    }

    private LdapParameters loadParameters() {
        LdapParameterLoader loader = new LdapParameterLoader();
        return loader.load();
    }

}
