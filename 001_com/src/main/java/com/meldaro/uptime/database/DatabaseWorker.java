package com.meldaro.uptime.database;

import java.sql.PreparedStatement;

/**
 * Callback that runs against a statement that has already been prepared from the executor's SQL.
 */
public interface DatabaseWorker<T> {
    T doWork(PreparedStatement stmt) throws Exception;
}
