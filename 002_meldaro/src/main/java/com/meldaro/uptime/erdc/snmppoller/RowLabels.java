/*
 * Ways of labelling table rows, stored by constant name in row_labels.
 */
package com.meldaro.uptime.erdc.snmppoller;

public enum RowLabels {
    InterfaceNames, TableColumn
}
