/*
 * Base class for command-driven savers. Subclasses parse a command in populate and write it in
 * save(session). The no-argument save and delete open a session from SessionManager, run the work
 * inside a transaction, commit, and close the session in a finally block.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.Transaction;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

public abstract class DataServiceSaver {
	/**
	 * Sets up a new saver
	 * @param commandElements
	 */
	public abstract void populate(Parameters commandElements);
	
	/**
	 * Uses the commandElements to save the data in the passed in session
	 * 
	 * @param session
	 */
	public abstract void save(Session session);

	
	public void save() {
		Session session = SessionManager.getSession();
		try {
			Transaction transaction = session.beginTransaction();
			// If the work throws, the commit is skipped but the session is still closed.
			save(session);
			transaction.commit();
		} finally {
			session.close();
		}
	}

	public void delete() {
		Session session = SessionManager.getSession();
		try {
			Transaction transaction = session.beginTransaction();
			delete(session);
			transaction.commit();
		} finally {
			session.close();
		}
	}
    /**
     * By default delete does nothing. Only subclasses that override it delete anything.
     */
    public void delete(Session session) {
        
    }

	protected Long getId(Parameters commandParms) {
    	Long id = commandParms.getLong("id");
    	// An id of 0 is treated as absent, so both 0 and a missing "id" mean "create new".
    	if (new Long(0).equals(id)) {
    		id = null;
    	}
    	return id;
    }
   
	/**
	 * Always gives a single row with result "done", whatever happened.
	 */
	public DataServiceResultSet getLastResult() {
		BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		
		result.makeNewRow();
		result.setValue("result", "done");
		
		return result;
	}

	
}
