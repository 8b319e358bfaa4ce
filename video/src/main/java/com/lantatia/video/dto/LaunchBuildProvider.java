/*
 * getLaunchBuild never returns: throw null raises a NullPointerException on every call.
 */
package com.lantatia.video.dto;

import com.lantatia.video.comm.LaunchBuild;

public class LaunchBuildProvider {
    public LaunchBuild getLaunchBuild(){
        throw null;
    }
}
