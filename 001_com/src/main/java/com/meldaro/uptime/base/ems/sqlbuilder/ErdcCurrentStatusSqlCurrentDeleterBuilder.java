/*
 * Builds a delete of every local row whose status retention id has a remainder mod 1000 equal to
 * this data center's offset. For offset 555, id 7555 (remote 7 mapped as 1000*7+555) leaves 555
 * and is deleted.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;

public class ErdcCurrentStatusSqlCurrentDeleterBuilder extends MetaDataSqlBuilder {

    @Override
    public String buildSql(AbstractColumnMapper mapper) {
        return new StringBuilder()
                .append("delete from ")
                .append(mapper.getTableName())
                .append(" where mod(erdc_status_retention_id,")
                .append(1000)
                .append(")=").append(dataCenterDetails.getOffset())
                .toString();
    }

}
