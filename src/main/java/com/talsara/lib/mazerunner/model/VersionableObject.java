/*
 * Keeps one version counter shared by every instance, advanced through nextVersion and wrapping to
 * 0 on reaching 999999999.
 */
package com.talsara.lib.mazerunner.model;

public class VersionableObject {
    private static long version;
    private static long MAX_SEQUENCE = 999999999;

    protected static synchronized void nextVersion() {
        version++;
        if (version == MAX_SEQUENCE) {
            version = 0;
        }
    }

    public long getVersion() {
        return version;
    }
}
