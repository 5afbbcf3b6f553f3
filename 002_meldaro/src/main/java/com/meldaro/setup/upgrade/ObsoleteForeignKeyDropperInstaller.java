/*
 * Drops a list of foreign keys, each given by table and constraint name. Callers queue the pairs
 * with addKeyToDrop before install. install then creates one dropper for the session and the
 * database dialect and drops each pair in the order it was added.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;

public class ObsoleteForeignKeyDropperInstaller extends Installer {

    /**
     * A new dropper is created in each install call, so dropKey works only while install is
     * running.
     */
    private ForeignKeyDropper fkDropper;
    private final List<ForeignKeyInfo> foreignKeys = new ArrayList<ForeignKeyInfo>();

    @Override
    public void install(Session session) throws Exception {
        fkDropper = new ForeignKeyDropper(session, getDialect());
        for (ForeignKeyInfo info : foreignKeys) {
            dropKey(info);
        }
    }

    /**
     * This method is protected so that a subclass can change how a single key is dropped.
     */
    protected void dropKey(ForeignKeyInfo info) {
        fkDropper.drop(info.table, info.foreignKeyName);
    }

    public void addKeyToDrop(String table, String foreignKeyName) {
        ForeignKeyInfo info = createPair(table, foreignKeyName);
        foreignKeys.add(info);
    }

    private ForeignKeyInfo createPair(String table, String foreignKeyName) {
        ForeignKeyInfo info = new ForeignKeyInfo();
        info.table = table;
        info.foreignKeyName = foreignKeyName;
        return info;
    }

    static class ForeignKeyInfo {
        protected String table;
        protected String foreignKeyName;
    }
}
