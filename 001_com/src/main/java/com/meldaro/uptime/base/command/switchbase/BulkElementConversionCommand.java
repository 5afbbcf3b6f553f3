/*
 * Command that converts a list of entities to WMI or agent collection. execute reads the target
 * type and the entity ids from the request parameters and hands them to the matching
 * BulkConvertToTarget subclass. It then writes back the formatted errors for the hosts that could
 * not be reached.
 */
package com.meldaro.uptime.base.command.switchbase;

import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;
import com.meldaro.uptime.database.Session;

import java.io.IOException;
import java.util.List;

public class BulkElementConversionCommand extends BaseCommand {

    private Session session;

    public enum TargetType {
        WMI, Agent;

        /**
         * Only the exact lower-case value wmi selects WMI. Any other value, including WMI in upper
         * case, falls back to Agent.
         */
        public static TargetType createFrom(Parameters parameters) {
            String input = parameters.getString("convertTo");
            if ("wmi".equals(input)) {
                return TargetType.WMI;
            }
            return TargetType.Agent;
        }

        public boolean isWmi() {
            return this == WMI;
        }
    };

    @Override
    public void execute() throws IOException {
        Parameters parameters = getParameters();
        TargetType targetType = TargetType.createFrom(parameters);
        List<Long> entitiesToConvert = parameters.getListOfLongs("entities");
        ValidationErrors errors = convert(targetType, entitiesToConvert);
        // The reply is sent after every conversion, even when no host failed, carrying whatever
        // getFormattedErrors gives for the list.
        answer(errors);
    }

    private ValidationErrors convert(TargetType targetType, List<Long> entitiesToConvert) {
        BulkConvertToTarget bulkConvertion;
        if (targetType.isWmi()) {
            bulkConvertion = new BulkConvertToWmi();
        } else {
            bulkConvertion = new BulkConvertToAgent();
        }
        return bulkConvertion.convertAll(session, entitiesToConvert);
    }

    private void answer(ValidationErrors unreachableErrors) {
        try {
            getCommunicator().answer(unreachableErrors.getFormattedErrors());
        } catch (IOException e) {
            // odd, we shouldn't get an exception when only writing.
        }
    }
}
