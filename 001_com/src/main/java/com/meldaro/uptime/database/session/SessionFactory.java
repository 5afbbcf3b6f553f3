/*
 * Creates Session objects; SessionManager holds one implementation and can swap it.
 */
package com.meldaro.uptime.database.session;

import com.meldaro.uptime.database.Session;

import java.sql.SQLException;

public interface SessionFactory {
    Session create() throws SQLException;
}
