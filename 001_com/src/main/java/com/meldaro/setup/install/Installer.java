/*
 * Base for setup steps: install() hands this installer to an InstallerSaver, which calls
 * install(Session), and subclasses check the database type through isMssql, isOracle and
 * getDialect.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.datastore.DatabaseType;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.schema.SqlDialect;

import java.io.File;

public abstract class Installer
{
    protected File sourceRoot = null;

    /**
     * Stays MYSQL unless setDatabaseType is called, so isMssql and isOracle return false by
     * default.
     */
    private DatabaseType dbType = DatabaseType.MYSQL;

    public void install() {
        InstallerSaver saver = new InstallerSaver();
		saver.setInstaller(this);
		saver.save();
	}

    abstract public void install(Session session) throws Exception;

    public void setSourceRoot(File root) {
        sourceRoot = root;
    }

    public void setDatabaseType(DatabaseType dbType) {
        this.dbType = dbType;
    }

    protected boolean isMssql() { return (dbType == DatabaseType.MSSQL); }

    protected boolean isOracle() { return  (dbType == DatabaseType.ORACLE); }

    protected SqlDialect getDialect() { return dbType.getDialect(); }
}
