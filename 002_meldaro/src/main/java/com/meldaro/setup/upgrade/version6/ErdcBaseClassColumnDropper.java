/*
 * Drops the single column class from the erdc_base table by handing the table name and column list
 * to the inherited column-dropping installer.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.upgrade.ColumnDropperInstaller;

import java.util.ArrayList;
import java.util.List;

public class ErdcBaseClassColumnDropper extends ColumnDropperInstaller {

    @Override
    public List<String> getColumns() {
        ArrayList<String> columnsToDrop = new ArrayList<String>();

        columnsToDrop.add("class");

        return columnsToDrop;
    }

    @Override
    public String getTable() {
        return "erdc_base";
    }
}
