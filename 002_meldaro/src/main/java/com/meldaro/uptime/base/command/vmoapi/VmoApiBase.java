/*
 * Runs each of these API commands: execute builds a loader over the request's session and
 * parameters, checks the password parameter, logs the call, runs the subclass's doWork and sends
 * its number back through the Reporter. The session is committed in a finally block whether the
 * call succeeds, fails validation or throws. Subclasses rely on loader being set before doWork,
 * which execute guarantees by calling setupHelper first.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.entity.EntityViewSaverDeleter;
import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;

import java.io.IOException;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public abstract class VmoApiBase extends BaseCommand {

	/**
	 * Null until setupHelper runs at the start of execute.
	 */
	protected LoaderHelper loader;
	protected Reporter report = new Reporter();
	private static final Logger logger = LogManager.getLogger(VmoApiBase.class);

    @Override
    public void execute() throws IOException {
        Session session = getSession();
        
        try {
            // Must come before validateUser, which checks the password through loader.
            setupHelper(session);
            
            String baseMessage = "VMware vCenter Orchestrator Web Service: ";
            
	        if (validateUser()) {
		        logExecuteMessage(baseMessage);

	        	executeApiCall(session);
	        } else {
	        	logger.debug(baseMessage + "invalid username / password combination");
	        	
	        	report.answerFailure(getCommunicator());
	        }
        } finally {
            commitSession();
        }
    }

    private void logExecuteMessage(String baseMessage) {
        String parameters = buildParameterString();
	    logger.debug(baseMessage + "Executing: " + this.getClass().getSimpleName() + parameters);
    }

    /**
     * For parameters hostName=web1 and password=x this yields " Parameters: hostName:web1,
     * password:*****, ", in keySet order and with a trailing separator.
     */
    private String buildParameterString() {
        Parameters parameters = getParameters();
        Set<String> parameterNames = parameters.keySet(); 
        
        StringBuilder sb = new StringBuilder();
        sb.append(" Parameters: ");
        for (String name : parameterNames) {
            String value = parameters.get(name);
            if ("password".equals(name))
            	value = "*****";
            	
            sb.append(name + ":" + value + ", ");
        }
        
        return sb.toString();
    }

    private void setupHelper(Session session) {
        loader = new LoaderHelper();
        loader.setSession(session);
        loader.setParameters(getParameters());
    }

    private void executeApiCall(Session session) {
        Number result = doWork(session);
        // A null from doWork is answered as failure, code 1.
        if (result == null)
        	report.answerFailure(getCommunicator());
        else
        	report.answer(getCommunicator(), result);
    }

	private boolean validateUser() {
		String password = getParameters().getString("password");
		// Any exception during the lookup or the check counts as an invalid password.
		try {
            return loader.usersPassword().isValidPassword(password);
        } catch (Exception e) {
            return false;
        }
	}
	
    protected abstract Number doWork(Session session);
    
    protected void populateView(EntityView view, Session session) {
		EntityViewPopulator populator = new EntityViewPopulator();
		populator.setSession(session);
		populator.populate(view);
	}

    /**
     * Saves the view as it stands in the object, using the same saver class that RemoveView
     * deletes with.
     */
    protected void saveViewWithMemberIdsOnly(EntityView newView, Session session) {
        EntityViewSaverDeleter saver = new EntityViewSaverDeleter();
        saver.setSession(session);
        saver.save(newView);
    }

}
