/*
 * Runs one monitor check and returns its result. The one-argument runEvent opens a session and
 * transaction and wraps the two-argument form, which callers that already hold a session can call
 * directly. External monitors return the result the event already carries; all others run an
 * ERDCRunner synchronously on the given session.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.Transaction;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.erdc.helper.ERDCRunner;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import org.apache.log4j.Logger;

public class ErdcEventRunner {
    private static final Logger logger = Logger.getLogger(ErdcEventRunner.class);

    /**
     * The finally block commits and closes the session whether the run returns or throws, so an
     * exception still reaches the caller, but only after the commit.
     */
    public ErdcRunResult runEvent(ERDCEvent event) throws Exception {
        Session session = SessionManager.getSession();
        Transaction tx = session.beginTransaction();
        try {
            return runEvent(event, session);
        } finally {
            tx.commit();
            session.close();
        }
    }

    public ErdcRunResult runEvent(ERDCEvent event, Session session) throws Exception {
        ErdcInstanceWrapper erdcInstance = event.getErdcInstance();
        ErdcRunResult result;
        if (erdcInstance.isExternal()) {
            result = event.getExternalRunResult();
            logger.debug("External check returned:\nStatus:" +
                    result.getStatus() + "\nMessage:" + result.getMessage());

        } else {
            ERDCRunner plugin = new ERDCRunner(erdcInstance);
            plugin.setSession(session);
            result = plugin.call();
        }

        return result;
    }
}
