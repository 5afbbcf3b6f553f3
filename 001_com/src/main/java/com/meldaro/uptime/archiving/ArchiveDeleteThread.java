/*
 * Background thread that deletes tagged archive samples in chunks of 50 until none remain, then
 * idles. After an initial one-minute pause, each pass opens its own session and transaction, lets
 * ArchiveChunkedDeleter remove one chunk, and reports progress to the archive status. An interrupt
 * during any sleep ends the thread.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.Transaction;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.support.LogRepository;

import java.sql.SQLException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ArchiveDeleteThread extends Thread
{
   private static final LogRepository logRepository = LogRepository.getInstance();
   private static Logger logger = LogManager.getLogger(ArchiveDeleteThread.class);
   private static final long LONG_WAIT = new Minutes(1).asMillisecondsAsLong();
   private static final long SHORT_WAIT = 500L;
   private static final int ROWS_PER_DELETE = 50;

   public void run()
   {
       try
       {
           // The first pass waits a full minute after the thread starts.
           sleep(LONG_WAIT);
       }
       catch (InterruptedException e)
       {
           return;
       }
       while(true)
       {
           try {
               logRepository.addArchiveStatus("Checking for rows to delete...");
               boolean finished = deleteSomeRows();
               if(finished)
               {
                   logRepository.addArchiveStatus("Archive deletion complete.");
                   sleep(LONG_WAIT);
               }
               else
               {
                   logRepository.addArchiveStatus("Archive deleter has deleted some rows...");
                   // More rows may remain, so the next chunk follows after half a second instead
                   // of a minute.
                   sleep(SHORT_WAIT);
               }

           } catch(InterruptedException e)
           {
               return;
           } 
           catch( Throwable t )
           {
               logError( t );
               try
               {
                   sleep(LONG_WAIT);
               }
               catch (InterruptedException e)
               {
                   return;
               }
           }
       }
   }

    private void logError( Throwable t )
    {
        String msg = "Exception in archive deletion thread";
        logRepository.addArchiveStatus(msg + ": " + t.getMessage());
        logger.error( msg, t );
    }

    private boolean deleteSomeRows() throws SQLException
    {
        Session session = SessionManager.getSession();
        boolean finished = true;

        try
        {
            // If deleteSomeRows throws, commit is skipped and only the session close runs.
            Transaction tx = session.beginTransaction();
            ArchiveChunkedDeleter deleter = new ArchiveChunkedDeleter();
            deleter.setRowsToDelete(ROWS_PER_DELETE);
            finished = deleter.deleteSomeRows(session);
            tx.commit();
        }
        finally
        {
            session.close();
        }
        return finished;
    }
}
