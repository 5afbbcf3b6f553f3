/*
 * Lists the users visible to the caller as result-set rows sorted by last name. With no user id,
 * or for an administrator, the unfiltered BasicUserInfoListLoader is used; for any other user it
 * is swapped for the loader filtered by that user's id. Each row carries first and last name,
 * username, user id and friendly name.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.users.BasicUserInfo;
import com.meldaro.uptime.base.users.BasicUserInfoListByUserLoader;
import com.meldaro.uptime.base.users.BasicUserInfoListLoader;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GetUptimeUsersQuery extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_VISIBLE_USERS";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        Long userId = getUserId();

        BasicUserInfoListLoader loader = new BasicUserInfoListLoader();
        if(userId != null){
            UserLoader userLoader = new UserLoader();
            userLoader.setId(userId);
            User user = userLoader.execute();

            if(!user.isAdministrator()){
                BasicUserInfoListByUserLoader temp= new BasicUserInfoListByUserLoader();
                temp.setUserId(userId);
                loader = temp;
            }
        }
        List<BasicUserInfo> users = (List) loader.execute();
        List<BasicUserInfo> sortedVisibleUsers = sort(users);

        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();

        for(BasicUserInfo user : sortedVisibleUsers){
            resultSet.makeNewRow();
            resultSet.setValue("first_name", user.getFirstName());
            resultSet.setValue("last_name", user.getLastName());
            resultSet.setValue("username", user.getUsername());
            resultSet.setValue("user_id", user.getUserId());
            resultSet.setValue("friendly_name", user.getFriendlyName());
        }

        return resultSet;
    }

    private List<BasicUserInfo> sort(List<BasicUserInfo> users) {
        // Collections.sort works in place, so the list returned is the same loaded list, now
        // reordered.
        Collections.sort(users, new DisplayNameComparator());

        return users;
    }

    public static class DisplayNameComparator implements Comparator<BasicUserInfo>{

        @Override
        public int compare(BasicUserInfo arg0, BasicUserInfo arg1) {
            // A null last name is replaced by an empty string on the compared object itself, so
            // such users sort first and their last_name column is later written as empty.
            if(arg0.getLastName() == null){
                arg0.setLastName("");
            }
            if(arg1.getLastName() == null){
                arg1.setLastName("");
            }
            // The comparison is case-sensitive, so uppercase letters order before lowercase: "Zhu"
            // comes before "adams".
            return arg0.getLastName().compareTo(arg1.getLastName());
        }

    }
}
