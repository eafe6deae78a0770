/*
 * Holds the cap on waiting messages that NotificationManager and its test share.
 */
package com.synero.lines98;

public final class NotificationConstants {
    /**
     * The most waiting messages that NotificationManager keeps for the summary notification
     */
    public static final int SummaryMessagesLimit = 5;
}
