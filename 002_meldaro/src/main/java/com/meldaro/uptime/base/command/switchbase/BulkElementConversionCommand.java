/*
 * Command that reads the "convertTo" target and the "entities" id list from its parameters, then
 * runs the matching bulk conversion. It answers the caller with the formatted errors for elements
 * that couldn't be reached.
 */
package com.meldaro.uptime.base.command.switchbase;

import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.io.IOException;
import java.util.List;

public class BulkElementConversionCommand extends BaseCommand {
    @Override
    public void execute() throws IOException {
        Parameters parameters = getParameters();
        TargetType targetType = TargetType.createFrom(parameters);
        List<Long> entitiesToConvert = parameters.getListOfLongs("entities");
        ValidationErrors errors = convert(targetType, entitiesToConvert);
        answer(errors);
    }

    private ValidationErrors convert(TargetType targetType, List<Long> entitiesToConvert) {
        BulkConvertToTarget bulkConvertion;
        // Picks the WMI or agent variant of BulkConvertToTarget; both go through the same
        // convertAll flow.
        if (targetType.isWmi()) {
            bulkConvertion = new BulkConvertToWmi();
        } else {
            bulkConvertion = new BulkConvertToAgent();
        }
        return bulkConvertion.convertAll(entitiesToConvert);
    }

    private void answer(ValidationErrors unreachableErrors) {
        try {
            // An IOException while replying is swallowed, so execute finishes normally even when
            // the answer couldn't be sent.
            getCommunicator().answer(unreachableErrors.getFormattedErrors());
        } catch (IOException e) {
        }
    }

    public enum TargetType {
        WMI, Agent;

        public static TargetType createFrom(Parameters parameters) {
            String input = parameters.getString("convertTo");
            // The match is exact and case-sensitive: "WMI", a missing value or any other string
            // all fall through to Agent.
            if ("wmi".equals(input)) {
                return WMI;
            }
            return Agent;
        }

        public boolean isWmi() {
            return this == WMI;
        }
    }
}
