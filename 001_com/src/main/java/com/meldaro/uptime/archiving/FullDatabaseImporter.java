/*
 * Command-line tool that imports a gzip-compressed XML dump into the database. It expects exactly
 * one argument, the dump file, and first drops one foreign key on entity_group. It then runs
 * ArchiveFileImporter with output to standard output and sequence updates on Oracle enabled.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.setup.upgrade.ObsoleteForeignKeyDropperInstaller;
import com.meldaro.uptime.archiving.rewrite.read.ArchiveFileImporter;
import com.meldaro.uptime.base.Uptime;

import java.io.File;
import java.io.IOException;

public class FullDatabaseImporter
{
    public static void main(String[] args) throws IOException
    {
        // Any other argument count prints the usage line and returns before touching the database.
        if(args.length != 1)
        {
            System.out.println("Usage: fulldatabaseimport <filetoimport>.xml.gz");
            return;
        }
        dropProblematicForeignKeyConstraint();
        
        String filename = args[0];
        ArchiveFileImporter importer = new ArchiveFileImporter();
        importer.setOutputToStdout(true);
        importer.setUpdateSequenceOnOracle(true);

        importer.importArchive(new GZipFileReader(new File(filename)));
    }

    private static void dropProblematicForeignKeyConstraint()
    {
        ObsoleteForeignKeyDropperInstaller dropper = new ObsoleteForeignKeyDropperInstaller();
        dropper.addKeyToDrop("entity_group", "FK3F8B87236F6B1CDB");
        // The drop uses the database type from the startup configuration and runs before any
        // archive data is read.
        dropper.setDatabaseType(Uptime.getStartupConfig().getConnectionDefinition().getDatabaseType());
        dropper.install();
    }
}
