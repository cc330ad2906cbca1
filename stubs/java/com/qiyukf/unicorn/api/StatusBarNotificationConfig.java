/*
 * Stand-in for the QiYu SDK's notification settings.
 */
package com.qiyukf.unicorn.api;

public class StatusBarNotificationConfig {
}
