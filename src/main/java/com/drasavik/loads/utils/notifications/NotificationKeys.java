/*
 * Holds two string key constants, for VIP and GPS status.
 */
package com.drasavik.loads.utils.notifications;

public class NotificationKeys {

    public static final String VIP_STATUS_KEY = "vip_status";

    public static final String GPS_STATUS_KEY = "gps_status";
}
