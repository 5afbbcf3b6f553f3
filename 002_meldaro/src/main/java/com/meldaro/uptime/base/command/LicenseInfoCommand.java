/*
 * Sends the license part pairs from the support gateway to the caller as protocol-formatted
 * columns, one column for each key, and only runs on a monitoring instance through its base class.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.KeyValuePair;
import com.meldaro.uptime.base.SupportGateway;
import com.meldaro.uptime.dataservice.ProtocolDataFormatter;

import java.io.IOException;
import java.util.Set;

public class LicenseInfoCommand extends LicensingCommand {

    @Override
    protected void executeLicensing() throws IOException {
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
