/*
 * A single mutable static switch, enabled, shared process-wide and starting as true.
 */
package com.lantatia.video.config;

public class AppFlags {
    public static boolean enabled = true;
}
