/*
 * Links a user id and name to an avatar URL.
 */
package com.alvatia.witkey.user.common;

import java.io.Serializable;

/**
 * UserAvatar
 */
public class UserAvatar implements Serializable {

    public String avatarUrl;

    public Integer userId;

    public String username;
}
