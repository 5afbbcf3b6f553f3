/*
 * Describes the nav_menu table for the generic table metadata base class. The constructor names
 * the table, declares id as the primary key and adds ten columns, each pairing a NavMenuElement
 * property with a type and a column name. createRowObject supplies the element instance for a row.
 */
package com.meldaro.uptime.guisupport.navmenu;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class NavMenuTable extends TableMetaData<NavMenuElement> {

    public static final String name = "nav_menu";

    public NavMenuTable() {
        this.setTableName(name);

        // The primary key is given only by its property name, with no type or column name.
        this.setPrimaryKey(new ColumnMetaData("id"));

        // Each column lists the NavMenuElement property name, then its type, then the database
        // column name.
        this.addColumn(new ColumnMetaData("displayTab",
                ColumnType.INTEGER, "display_tab"));
        this.addColumn(new ColumnMetaData("defaultRenderer",
                ColumnType.BOOLEAN, "default_renderer"));
        this.addColumn(new ColumnMetaData("menuKey", ColumnType.STRING,
                "menu_key"));
        // Unlike the other columns, the database column name here is the property name unchanged.
        this.addColumn(new ColumnMetaData("uniqueSection",
                ColumnType.STRING, "uniqueSection"));
        // The parentSection property maps to a column with a different name, parent_section_name.
        this.addColumn(new ColumnMetaData("parentSection",
                ColumnType.STRING, "parent_section_name"));
        this.addColumn(new ColumnMetaData("sectionName", ColumnType.STRING,
                "section_name"));
        this.addColumn(new ColumnMetaData("renderClass", ColumnType.STRING,
                "render_class"));
        this.addColumn(new ColumnMetaData("renderClassSubsection",
                ColumnType.STRING, "render_class_subsection"));

        this.addColumn(new ColumnMetaData("displayForReplicatedElement",
                ColumnType.BOOLEAN, "display_for_rep_element"));
        this.addColumn(new ColumnMetaData("displayOnEms", ColumnType.BOOLEAN,
                "display_on_ems"));
    }

    @Override
    protected NavMenuElement createRowObject() {
        return new NavMenuElement();
    }
}
