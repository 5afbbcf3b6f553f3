/*
 * Reads the URL-encoded "mib" parameter, decodes it as UTF-8 and loads it through ERDCLoader, then
 * answers with the new base ID. Any failure is logged and answered as text starting with "#ERROR#"
 * and the exception message.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.erdcloader.ERDCLoader;
import com.meldaro.uptime.base.event.erdc.ERDCEventProcessor;

import java.io.IOException;
import java.io.StringReader;
import java.net.URLDecoder;

import org.apache.log4j.Logger;

public class AddMibCommand extends BaseCommand {

    private static Logger logger = Logger.getLogger(ERDCEventProcessor.class);

    @Override
    public void execute() throws IOException {
        String mibData = params.get("mib");
        String mib;
        try {
            mib = URLDecoder.decode(mibData,"UTF-8");
            ERDCLoader erdc = new ERDCLoader(new StringReader(mib));
            erdc.launchErdcLoading();
            getCommunicator().answer(erdc.getErdcBaseID().toString());
        } catch (Exception e) {
            logger.error("Unable to load custom MIB file.",e);
            getCommunicator().answer("#ERROR#\nUnable to load custom MIB file: " + e.getMessage());
        }
    }
}
