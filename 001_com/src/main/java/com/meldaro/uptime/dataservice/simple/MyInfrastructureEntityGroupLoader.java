/*
 * Loads the entity group whose name is the value returned by MyInfrastructureName.getName(), using
 * the by-name group loader.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.group.EntityGroupByNameLoader;
import com.meldaro.uptime.base.util.MyInfrastructureName;

public class MyInfrastructureEntityGroupLoader extends EntityGroupByNameLoader {

  public MyInfrastructureEntityGroupLoader() {
    super(MyInfrastructureName.getName());
  }

}
