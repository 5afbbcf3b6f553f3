package com.meldaro.uptime.database.session;

import com.mysql.jdbc.exceptions.MySQLTransientException;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.Session;

import java.sql.SQLException;
import java.sql.SQLRecoverableException;
import java.sql.SQLTransientException;
import java.util.Random;
import java.util.concurrent.Callable;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * A template for calling database integrated code inside sessions with commits and closing handled for the caller.
 * <p/>
 * A session {@code callback} can be executed immediately with {@link #execute} or scheduled for execution with
 * {@link #callable}.
 * <p/>
 * The template transparently handles sessions and retrying. The following features for database interactions
 * are supported:
 * <ul>
 * <li>opens a session for the callback</li>
 * <li>closes the session after the callback</li>
 * <li>does not commit a session when the callback throws an exception</li>
 * <li>commits a session when there is no exception from the callback</li>
 * <li>converts all checked exceptions into {@link RuntimeException}s</li>
 * </ul>
 * <p/>
 * The retry feature with {@link #executeWithRetry} executes {@code callback}s more than once if they throw certain
 * exceptions. These exceptions should indicate that an identical follow-up execution could succeed. Retried exceptions:
 * <ul>
 * <li>any transient database errors: {@link MySQLTransientException}, {@link SQLTransientException} and
 * {@link SQLRecoverableException}</li>
 * <li>deadlock errors, including an SQLState of {@code 40001} and an Oracle SQLState of {@code 61000} with an
 * error code of {@code 60}</li>
 * </ul>
 * <p/>
 * Note that {@link #executeWithRetry} waits for a random number of milliseconds between 0 (inclusive) and 1000
 * (exclusive) between the last attempt and the next attempt while retrying.
 * <p/>
 * Some useful examples should be found in {@link SessionTemplateTest}.
 */
public class SessionTemplate {

	/**
	 * Deadlock SQLState retried whatever the vendor error code.
	 */
	private static final String SQLStateDeadlock = "40001";      // generic SQL92 
	/**
	 * Oracle uses this generic SQLState for many errors, so it counts as a deadlock only together
	 * with error code 60.
	 */
	private static final String SQLStateOracleError = "61000";   // Oracle
	private static final int OracleDeadlock = 60;
	private static final Logger logger = LogManager.getLogger(SessionTemplate.class);

	/**
	 * Executes {@code callback} in a session with handled commit and close.
	 *
	 * See the class level documentation for more details.
	 *
	 * @throws NullPointerException if {@code callback} is {@code null}
	 */
	public static <T> T execute(SessionCallback<T> callback) {
		// A single attempt, so no exception is retried.
		return executeWithRetry(callback, new DefaultSessionHandler(), 1, null);
	}

	/**
	 * Executes {@code callback} in a session with handled commit and close, retrying very few kinds of
	 * errors.
	 *
	 * See the class level documentation for more details, particularly on what kinds of exceptions this method retries.
	 *
	 * @throws NullPointerException if {@code callback} is {@code null}
	 */
	public static <T> T executeWithRetry(SessionCallback<T> callback) {
		// Up to three attempts in total, so at most two retries.
		return executeWithRetry(callback, new DefaultSessionHandler(), 3, null);
	}

	/**
	 * Executes {@code callback} in a session with handled commit and close; runs no more than
	 * {@code maxRetries} times, retrying certain kinds of errors.
	 *
	 * See the class level documentation for more details, particularly on what kinds of exceptions this method retries.
	 *
	 * @throws NullPointerException     if {@code callback} or {@code sessionHandler} is {@code null}
	 * @throws IllegalArgumentException if {@code maxRetries} is not positive
	 */
	public static <T> T executeWithRetry(SessionCallback<T> callback, SessionHandler sessionHandler, int maxRetries,
			String logPrefix) {
		if (callback == null) {
			throw new NullPointerException("Callback must not be null");
		}
		if (sessionHandler == null) {
			throw new NullPointerException("Session handler must not be null");
		}
		if (maxRetries < 1) {
			throw new IllegalArgumentException("Max retries must be positive");
		}
		if (logPrefix == null) {
			logPrefix = "";
		}
		// Each attempt opens its own session through the callable, so a failed attempt never
		// reuses a session whose work was not committed.
		final Random random = new Random();
		// Exceptions are not logged inside the callable here, because this loop logs retries
		// itself.
		Callable<T> callable = new SessionCallbackCallable<T>(callback, sessionHandler, false);
		T ret = null;
		int attempt = 1;
		// maxRetries counts total attempts. With 3, a retriable failure on attempts 1 and 2
		// sleeps, and a third failure is rethrown.
		while (attempt <= maxRetries) {
			try {
				ret = callable.call();
			} catch (Exception e) {
				if (isRetriableException(e)) {
					// The final attempt rethrows rather than sleeping, so the caller sees the last
					// failure, wrapped if it was checked.
					if (attempt == maxRetries) {
						throw asRuntimeException(e);
					}
					StackLogger.debug(SessionTemplate.class, e, logPrefix + "Caught retriable Exception (attempt %d of %d)", new Object[]{attempt, maxRetries});
					try {
						//random sleep time up to a second
						Thread.sleep((long) (random.nextDouble() * 1000));
					} catch (InterruptedException ie) {
						//no problem
					}
				} else {
					throw asRuntimeException(e);
				}
				attempt++;
				continue;
			}
			// A success after at least one retry is logged.
			if (attempt > 1) {
				logger.debug(logPrefix + "Succeeded after retrying (attempt " + attempt + " of " + maxRetries + ")");
			}
			break;
		}
		return ret;
	}

	/**
	 *
	 * @throws NullPointerException if {@code callback} is {@code null}
	 */
	public static <T> Callable<T> callable(SessionCallback<T> callback) {
		return callable(callback, new DefaultSessionHandler());
	}

	/**
	 *
	 * @throws NullPointerException if {@code callback} or {@code sessionHandler} is {@code null}
	 */
	public static <T> Callable<T> callable(SessionCallback<T> callback, SessionHandler sessionHandler) {
		if (callback == null) {
			throw new NullPointerException("Callback must not be null");
		}
		if (sessionHandler == null) {
			throw new NullPointerException("Session handler must not be null");
		}
		// Callables made here log exceptions themselves, since no retry loop sits around them.
		return new SessionCallbackCallable<T>(callback, sessionHandler, true);
	}

	/** Runs the callback in a session obtained from the session handler. */
	private static class SessionCallbackCallable<T> implements Callable<T> {
		private final SessionCallback<T> callback;
		private final SessionHandler sessionHandler;
		private final boolean logExceptions;

		SessionCallbackCallable(SessionCallback callback, SessionHandler sessionHandler, boolean logExceptions) {
			this.callback = callback;
			this.sessionHandler = sessionHandler;
			this.logExceptions = logExceptions;
		}

		/**
		 * Commit happens only after the callback returns normally; any exception skips the commit,
		 * and the session is still closed in finally.
		 */
		public T call() {
			T ret;
			Session session = null;
			try {
				session = sessionHandler.getSession();
				ret = callback.doInSession(session);
				sessionHandler.commitSession(session);
			} catch (Exception e) {
				if (logExceptions) {
					StackLogger.debug(this, e, "Error in session callback.");
				}
				throw asRuntimeException(e);
			} finally {
				// Null if getSession itself failed, in which case there is nothing to close.
				if (session != null) {
					sessionHandler.closeSession(session);
				}
			}
			return ret;
		}
	}
	
	private static boolean isRetriableException(Exception e) {
	    if (e instanceof SQLException) {
            return isRetriableSQLException((SQLException) e);
        } else if (e instanceof RuntimeException && e.getCause() instanceof SQLException) {
    		return isRetriableSQLException((SQLException) e.getCause());
    	}
    	return false;
	}

	private static boolean isRetriableSQLException(SQLException e) {
		return e instanceof SQLTransientException ||
				e instanceof SQLRecoverableException ||
				e instanceof MySQLTransientException ||
				SQLStateDeadlock.equals(e.getSQLState()) ||
				(SQLStateOracleError.equals(e.getSQLState()) && e.getErrorCode() == OracleDeadlock);
	}

	private static RuntimeException asRuntimeException(Exception e) {
		// Runtime exceptions keep their original type, so callers can catch, for example,
		// NullPointerException thrown by a callback.
		return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
	}

}
