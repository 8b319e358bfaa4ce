/*
 * Fluent builder that collects extras into a Bundle and starts an activity with them, plus an int
 * extra naming the fragment to show. Callers chain the put methods and setFlag, then call
 * navigation. navigation needs a Context, given either to the constructor or through setContext.
 */
package com.lantatia.video.comm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

public class LaunchBuild {

    /**
     * -1 means no flags were chosen; navigation then applies NEW_TASK together with
     * EXCLUDE_FROM_RECENTS.
     */
    private int flag = -1;
    private Context context;

    public static final String FRAGMENTID = "fragmentId";

    private int fragmentId;
    private Bundle bundle;
    private Class<?> actClass;


    /**
     * No context is stored here, so setContext must be called before navigation.
     */
    public LaunchBuild(int fragmentId, Class<?> clazz) {
        this.fragmentId = fragmentId;
        bundle = new Bundle();
        this.actClass = clazz;
    }

    public LaunchBuild(Context context,int fragmentId, Class<?> clazz) {
        this.context = context;
        this.fragmentId = fragmentId;
        bundle = new Bundle();
        this.actClass = clazz;
    }

    public LaunchBuild(Context context,Class<?> clazz) {
        this.context = context;
        // -1 is sent as the fragment id when the caller names none.
        this.fragmentId = -1;
        bundle = new Bundle();
        this.actClass = clazz;
    }

    public int getFragmentId() {
        return fragmentId;
    }

    public void setFragmentId(int fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void navigation() {
        Intent intent = new Intent(context, actClass);
        intent.putExtra(FRAGMENTID, fragmentId);
        // Bundle extras are added after FRAGMENTID, so a bundle entry under the same key replaces
        // the fragment id.
        intent.putExtras(bundle);
        // NEW_TASK is what lets startActivity work from a non-Activity context; setFlag(0) gives
        // no flags at all, while setFlag(-1) restores the default pair.
        intent.setFlags(flag == -1 ? (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS) : flag);
        context.startActivity(intent);
    }

    public LaunchBuild putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public LaunchBuild putByteArray(String key, byte[] value) {
        bundle.putByteArray(key, value);
        return this;
    }

    public LaunchBuild putCharArray(String key, char[] value) {
        bundle.putCharArray(key, value);
        return this;
    }

    public LaunchBuild putFloatArray(String key, float[] value) {
        bundle.putFloatArray(key, value);
        return this;
    }

    public LaunchBuild putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public LaunchBuild putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public LaunchBuild putShortArray(String key, short[] value) {
        bundle.putShortArray(key, value);
        return this;
    }

    public LaunchBuild putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public LaunchBuild putStringArrayList(String key, ArrayList<String> value) {
        bundle.putStringArrayList(key, value);
        return this;
    }

    public LaunchBuild setContext(Context context) {
        this.context = context;
        return this;
    }

    public LaunchBuild setFlag(int flag) {
        // Replaces the whole default set rather than adding to it.
        this.flag = flag;
        return this;
    }
}
