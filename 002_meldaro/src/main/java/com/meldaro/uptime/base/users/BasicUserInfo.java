package com.meldaro.uptime.base.users;

/**
 * The few user fields the user lists show: id, username and names.
 */
public class BasicUserInfo {
    /**
     * Any of these fields may be null; the name fields go to UserFriendlyName unchanged.
     */
    private Long userId;
    private String username;
    private String firstName;
    private String lastName;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * @return "last, first (username)", as {@link UserFriendlyName} builds it
     */
    public String getFriendlyName() {
        return UserFriendlyName.from(username, firstName, lastName);
    }
}
