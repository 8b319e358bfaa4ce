package com.quanodor.utils;

/**
 * The positions chosen in the map's drop-down menus, kept across adapter instances so a menu
 * reopens where it was left. MapGaodeActivity's reset (Im_disappear) restores these values.
 */
public class ConfigUtil {
    public static int freeSelectedPosition = 0;
    public static int oneSelectedPosition = 0;
    public static int twoSelectedPosition = 0;
    public static int threeSelectedPosition = 0;
    public static int dreeSelectedPosition = 0;
    public static int temporarystorage = -1;
    public static int temporarystorage2 = -1;
    public static int temporarystorage3 = 0;
    public static int temporarystorage4 = -1;
    public static int temporarystorage5 = -1;
    public static int temporarystorage6 = -1;
    public static int temporarystorage7 = -1;
}
