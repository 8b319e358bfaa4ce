/*
 * Static helpers for the screens. An input filter strips surrogate and other-symbol characters,
 * and other methods check for the navigation bar, hide the keyboard, test network and foreground
 * state, match identity numbers, set the status bar icon tone, log volumes and build an MD5 hex
 * digest. The only state they share is the log tag and the compiled identity-number pattern. Each
 * method reads what it needs from the Context or Activity passed in.
 */
package com.lantatia.video.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lantatia.video.log.LogUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens.
 */
public class CommonUtils {
    private static final String TAG = "CommonUtils";
    /**
     * Checks the shape only: six digits not starting with 0, a birth year from 18xx to 20xx, month
     * 01–12, day 01–31, three digits, and a final digit or X. The check character is not computed,
     * and day 31 is accepted for every month.
     */
    private static final Pattern ID_CARD = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$");

    /**
     * An input filter that drops emoji and other symbols outside the Basic Multilingual Plane.
     */
    public static InputFilter createInputFilter(Context context) {
        // Under the InputFilter contract, returning null keeps the typed text as it is, and
        // returning a string replaces the range from start to end with it.
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // Dropping both halves of a surrogate pair removes every character outside the
                // Basic Multilingual Plane, including most emoji. The OTHER_SYMBOL test also
                // removes symbols of that category that sit inside the plane.
                if (Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL) {
                    continue;
                }
                kept.append(c);
            }
            // Null when nothing was removed, so the original text and its spans stay. For example,
            // typing "a😀b" (4 chars) keeps "ab" of length 2, which differs from 4, so "ab" is
            // returned.
            return kept.length() == end - start ? null : kept.toString();
        };
    }

    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework's config_showNavigationBar boolean by name. An id of 0 means the
        // resource does not exist, and the answer is false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Gives the same result as isEmpty: true for null or for no elements.
     */
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * An 18-character resident identity number: area, birth date, sequence, check character.
     */
    public static boolean isIdCard(String idCard) {
        return idCard != null && ID_CARD.matcher(idCard).matches();
    }

    /**
     * True when this app is not in front (the phone's launcher or another app is).
     */
    public static boolean isLauncherForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list counts as the app not being in front.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process whose name equals the package name is checked; processes of the app
            // under other names are ignored.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // If the app's own process is not in the list, that also counts as not in front.
        return true;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Connected here means the active network reports a connection, not that a given server is
        // reachable.
        return info != null && info.isConnected();
    }

    public static void logAudioVolumes(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Logs each stream's current volume index, not a percentage; each stream has its own
        // maximum.
        LogUtil.logInfo(TAG, "音量 通话=" + am.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
                + ",媒体=" + am.getStreamVolume(AudioManager.STREAM_MUSIC)
                + ",铃声=" + am.getStreamVolume(AudioManager.STREAM_RING));
    }

    /**
     * light true gives dark status bar icons for a light background.
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Sets or clears only the light-status-bar bit and keeps the other system UI flags as they
        // were. This flag exists from API 23.
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Same as setLightStatusBar, with the same meaning of light.
     */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        setLightStatusBar(activity, light);
    }

    /**
     * MD5 of the text as lower-case hex.
     */
    public static String sign(String text) {
        try {
            // A missing algorithm or a null text throws; the catch turns either into "" instead of
            // an exception.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x formats a negative byte as its unsigned value, so -1 becomes ff and every
                // byte gives exactly two characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
