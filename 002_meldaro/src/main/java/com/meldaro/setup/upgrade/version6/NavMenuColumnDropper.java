/*
 * Names the single column erdc_base_class of the nav_menu table for the inherited column-dropping
 * installer to remove.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.upgrade.ColumnDropperInstaller;

import java.util.ArrayList;
import java.util.List;

public class NavMenuColumnDropper extends ColumnDropperInstaller {
    @Override
    public List<String> getColumns() {
        ArrayList<String> columnsToDrop =  new ArrayList<String>();
        columnsToDrop.add("erdc_base_class");
        return columnsToDrop;
    }

    @Override
    public String getTable() {
        return "nav_menu";
    }
}
