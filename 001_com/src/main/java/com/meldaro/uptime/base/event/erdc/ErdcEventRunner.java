/*
 * Runs one ERDC event and returns its result. External events already carry their result, while
 * other events are run through ERDCRunner with a database session. The one-argument runEvent opens
 * its own session around the two-argument one, which can instead reuse a session the caller
 * already has.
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
    private static Logger logger = Logger.getLogger(ErdcEventRunner.class);

    /**
     * The finally block commits and closes even when the run throws, so any partial work is
     * committed and the exception still reaches the caller.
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
            // A missing external result is logged and returned as null, so callers must handle
            // null.
            if (result == null) {
                logger.error("External check had no result.\n");
            } else {
                logger.debug("External check returned:\n" + "Status:" + result.getStatus() + "\n" + "Message:" + result.getMessage());
            }
        } else {
            ERDCRunner plugin = new ERDCRunner(erdcInstance);
            plugin.setSession(session);
            result = plugin.call();
        }
        return result;
    }
}
