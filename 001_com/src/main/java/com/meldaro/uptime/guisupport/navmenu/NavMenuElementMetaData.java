/*
 * Describes the nav_menu table for the generic table layer. The constructor registers id as the
 * primary key and ten more columns, each pairing a NavMenuElement property with a ColumnType and a
 * column name, and createRowObject supplies an empty NavMenuElement.
 */
package com.meldaro.uptime.guisupport.navmenu;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class NavMenuElementMetaData extends TableMetaData<NavMenuElement> {
    
    public NavMenuElementMetaData() {
        setTableName("nav_menu");
        // The primary key is given only its name, with no type or separate column name.
        setPrimaryKey(new ColumnMetaData("id"));
        addColumn(new ColumnMetaData("displayTab", ColumnType.INTEGER, "display_tab"));
        addColumn(new ColumnMetaData("defaultRenderer", ColumnType.BOOLEAN, "default_renderer"));
        addColumn(new ColumnMetaData("erdcBaseClass", ColumnType.STRING, "erdc_base_class"));
        // Unlike its neighbours, this column name is camel case and matches the property name
        // exactly.
        addColumn(new ColumnMetaData("uniqueSection", ColumnType.STRING, "uniqueSection"));
        addColumn(new ColumnMetaData("parentSection", ColumnType.STRING, "parent_section_name"));
        addColumn(new ColumnMetaData("sectionName", ColumnType.STRING, "section_name"));
        addColumn(new ColumnMetaData("renderClass", ColumnType.STRING, "render_class"));
        addColumn(new ColumnMetaData("renderClassSubsection", ColumnType.STRING, "render_class_subsection"));
        // The property displayForReplicatedElement is stored under the shortened name
        // display_for_rep_element.
        addColumn(new ColumnMetaData("displayForReplicatedElement", ColumnType.BOOLEAN, "display_for_rep_element"));
        addColumn(new ColumnMetaData("displayOnEms", ColumnType.BOOLEAN, "display_on_ems"));
    }
    
    /* (non-Javadoc)
     * @see com.meldaro.uptime.database.metadata.TableMetaData#createRowObject()
     */
    @Override
    protected NavMenuElement createRowObject() {
        return new NavMenuElement();
    }

}
