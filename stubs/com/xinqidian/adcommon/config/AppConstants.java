// Stand-in for the ad library's constants.
package com.xinqidian.adcommon.config;

public class AppConstants {
    // Placeholder key of the customer-service QQ group.
    public static final String QQ_GROUP_KEY = "qq-group-key-placeholder";
}
