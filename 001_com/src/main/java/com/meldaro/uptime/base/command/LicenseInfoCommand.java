/*
 * Answers with the license details from SupportGateway, copying each key-value pair into a
 * ProtocolDataFormatter column named by its key and sending the formatter's response.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.KeyValuePair;
import com.meldaro.uptime.base.SupportGateway;
import com.meldaro.uptime.dataservice.ProtocolDataFormatter;

import java.io.IOException;
import java.util.Set;

public class LicenseInfoCommand extends BaseCommand {

    @Override
    public void execute() throws IOException {
        SupportGateway gateway = new SupportGateway();

        Set<KeyValuePair<String, String>> pairs = gateway.createLicensePartPairs();

        ProtocolDataFormatter formatter = new ProtocolDataFormatter();
        for (KeyValuePair<String, String> pair : pairs) {
            formatter.setColumnValue(pair.getKey(), pair.getValue());
        }


        Answerer communicator = getCommunicator();
        communicator.answer(formatter.getResponse());
    }
}
