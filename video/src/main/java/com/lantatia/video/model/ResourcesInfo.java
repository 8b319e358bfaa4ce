/*
 * Groups four independent lists of PerformInfo named cj, dj, qz and zh. Each is null until set,
 * and the list references are stored and returned without copying or merging.
 */
package com.lantatia.video.model;

import java.util.List;

public class ResourcesInfo {
    private List<PerformInfo> cj;
    private List<PerformInfo> dj;
    private List<PerformInfo> qz;
    private List<PerformInfo> zh;

    public List<PerformInfo> getCj() {
        return cj;
    }

    public List<PerformInfo> getDj() {
        return dj;
    }

    public List<PerformInfo> getQz() {
        return qz;
    }

    public List<PerformInfo> getZh() {
        return zh;
    }

    public void setCj(List<PerformInfo> cj) {
        this.cj = cj;
    }

    public void setDj(List<PerformInfo> dj) {
        this.dj = dj;
    }

    public void setQz(List<PerformInfo> qz) {
        this.qz = qz;
    }

    public void setZh(List<PerformInfo> zh) {
        this.zh = zh;
    }
}
