/*
 * Queues pairs of table and foreign-key name through addKeyToDrop. On install it builds one
 * ForeignKeyDropper from the session and the installer's dialect, then passes each queued pair to
 * dropKey in the order the pairs were added. dropKey is the hook for each pair, and subclasses can
 * override it to capture the pairs without dropping anything.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;

public class ObsoleteForeignKeyDropperInstaller extends Installer {

    private List<ForeignKeyInfo> foreignKeys = new ArrayList<ForeignKeyInfo>();
    private ForeignKeyDropper fkDropper;

    @Override
    public void install(Session session) throws Exception {
        // This is built here because the session only arrives at install time, and dropKey uses
        // the field.
        fkDropper = new ForeignKeyDropper(session, getDialect());
        for (ForeignKeyInfo info: foreignKeys) {
            dropKey(info);
        }
    }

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

    class ForeignKeyInfo {
        String table;

        String foreignKeyName;
    }
}
