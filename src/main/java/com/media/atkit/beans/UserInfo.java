package com.media.atkit.beans;

public class UserInfo {
    public String userId;
}
