/*
 * Background thread that drains archived samples. After a one-minute start delay it loops: open a
 * session, delete one chunk through ArchiveChunkedDeleter in its own transaction, then sleep 500
 * ms if more may remain, or a minute when done or after an error. An interrupt during any sleep
 * ends the thread. Status messages go to LogRepository.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.Transaction;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.support.LogRepository;

public class ArchiveDeleteThread extends Thread {
	private static final LogRepository logRepository = LogRepository.getInstance();

	private static final long LONG_WAIT = new Minutes(1).asMillisecondsAsLong();
	private static final long SHORT_WAIT = 500L;
	
	@Override
	public void run() {
		try {
            sleep(LONG_WAIT);
        } catch (InterruptedException e) {
            return;
        }
		
		// The chunk size is read once when the thread starts, so later configuration changes are
		// not seen.
		Integer samplesToDelete = getSamplesToDelete();
		
		while (true) {
			try {
				logRepository.addArchiveStatus("Checking for rows to delete...");
				boolean finished = deleteSomeRows(samplesToDelete);
				if (finished) {
					logRepository.addArchiveStatus("Archive deletion complete.");
					sleep(LONG_WAIT);
				} else {
					logRepository.addArchiveStatus("Archive deleter has deleted some rows...");
					sleep(SHORT_WAIT);
				}
			} catch (InterruptedException e) {
				return;
			} catch (Throwable t) {
				logError(t);
				try {
					sleep(LONG_WAIT);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
	
	private Integer getSamplesToDelete() {
	    return Uptime.getStartupConfig().getArchivingTuning().delendaSamplesToDelete;
    }

	private void logError(Throwable t) {
		String msg = "Exception in archive deletion thread";
		StackLogger.error(this, t, msg +".");
		logRepository.addArchiveStatus(msg + ": " + t.getMessage());
	}

	private boolean deleteSomeRows(Integer numberOfSamplesToDelete) {
		Session session = SessionManager.getSession();
		boolean finished = true;
		
		try {
			Transaction tx = session.beginTransaction();
			
			ArchiveChunkedDeleter deleter = new ArchiveChunkedDeleter(numberOfSamplesToDelete);
			finished = deleter.deleteChunk(session);
			
			// Commit happens only when deleteChunk returns normally; on an exception the
			// transaction is never committed and the finally block still closes the session.
			tx.commit();
		} finally {
			session.close();
		}
		
		return finished;
	}

}
