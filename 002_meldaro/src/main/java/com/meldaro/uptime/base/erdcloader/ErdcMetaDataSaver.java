/*
 * Writes a parsed ERDC definition to the database only when no ERDC base already has the same
 * name. save loads reference data, checks the name through a by-name base lookup, and hands the
 * definition and the reference data to the writer; on a name clash it logs a warning and writes
 * nothing. setParsedErdc must be called before save, and isSaved reports whether a write happened.
 */
package com.meldaro.uptime.base.erdcloader;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ErdcMetaDataSaver extends Saver {
    private final ERDCLoaderDatabaseWriter dbWriter = new ERDCLoaderDatabaseWriter();

    /**
     * Set only on a successful write and never cleared, so after one success a later rejected save
     * on the same instance still reports true.
     */
    private boolean saved = false;
    private ParsedERDC parsedErdc;
    private static final Logger logger = LogManager.getLogger(ErdcMetaDataSaver.class);



    @Override
    public void save(Session session) {
        String erdcName = parsedErdc.getName();
        ReferenceDataLoader loader = new ReferenceDataLoader();


        ERDCLoaderReferenceData referenceData = loader.load(session);
        if (isNameUnique(session, erdcName)) {
            dbWriter.writeToDatabase(parsedErdc, referenceData, session);
            saved = true;
        } else {
            logger.warn("Can't save \"" + erdcName + "\" - name is not unique.");
        }
    }

    private boolean isNameUnique(Session session, String erdcName) {
        ErdcBaseByNameLoader countLoader = new ErdcBaseByNameLoader();
        countLoader.setName(erdcName);
        ErdcBase result = countLoader.load(session);

        // A null lookup result means no base uses this name, which is the only case treated as
        // unique.
        return result == null;
    }

    public ERDCLoaderDatabaseWriter getDbWriter() {
        return dbWriter;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setParsedErdc(ParsedERDC parsed) {
        this.parsedErdc = parsed;
    }
}
