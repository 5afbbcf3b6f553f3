/*
 * Grouping modes for the inventory summary, passed to TableGrouper.
 */
package com.meldaro.uptime.base.display.report.inventory;

public enum GroupBy {

    None,
    SystemGroups
}
