/*
 * Starts a user-authentication synchronization on demand: it loads the LDAP parameters, builds a
 * UserAuthenticationBackgroundSynchronizer with them and calls its run method. Because run is
 * called directly rather than start, the work executes on the current thread, and the answer is
 * sent only after it returns.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.users.authentication.LdapParameterLoader;
import com.meldaro.uptime.base.users.authentication.LdapParameters;
import com.meldaro.uptime.base.users.authentication.UserAuthenticationBackgroundSynchronizer;

import java.io.IOException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class UserAuthenticationSynchronizationCommand extends BaseCommand{
    private static final Logger logger = LogManager.getLogger(UserAuthenticationSynchronizationCommand.class);

    @Override
    public void execute() throws IOException {
        LdapParameters parameters = loadParameters();

        logger.debug("Running On-Demand User Authentication Synchronization...");
        Thread synchronizer = new UserAuthenticationBackgroundSynchronizer(parameters);
        synchronizer.run();

        Answerer communicator = getCommunicator();
        communicator.answer("User Synchronization running in background.");
    }

    private LdapParameters loadParameters(){
        LdapParameterLoader loader = new LdapParameterLoader();
        return loader.load();
    }
}
