/*
 * Formats monitor-variable results so that each value is returned unchanged, with no encoding
 * applied.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.command.testCommands.MonitorVariableErdcResultFormatter;

public class MonitorVariableErdcResultPlainMessageFormatter extends MonitorVariableErdcResultFormatter {
    @Override
    public String encodeValue(String value) {
        return value;
    }
}
