/*
 * Stand-in for the QiYu SDK's user.
 */
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
}
