/*
 * Static settings shared process-wide; other classes read these fields directly.
 */
package com.talsara.lib.resources;

public class AlphabetGameConfig {
    public static Class homeClass;
    public static String externalCacheDir;
}
