/*
 * Process-wide holder for the saved-files folder path, read statically by other screens.
 */
package com.sytatec.worddistinguish.config;

public class StoragePaths {
    // Folder of the saved files that the home page lists; set by AdApplication.
    public static String wordDir;
}
