/*
 * Variant of MonitorCustomScriptRunner that adds no behaviour of its own.
 */
package com.meldaro.uptime.erdc;

public class MonitorCustomVariables extends MonitorCustomScriptRunner {

}
