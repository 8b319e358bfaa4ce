/*
 * Holds the scan screen's on/off switches as a Serializable bean, so it can be stored as an Intent
 * or Bundle extra. The defaults turn the beep on and vibration off, and show the bottom layout,
 * flashlight and album controls. Each field has a plain getter and setter with no checks.
 */
package com.dorvitro.jzt.newzing.bean;

import java.io.Serializable;

/**
 * 二维码扫描参数配置
 */
public class ZxingConfigs implements Serializable {

	private boolean isPlayBeep = true;
	/**
	 * The only switch that starts as false.
	 */
	private boolean isShake = false;
	private boolean isShowbottomLayout = true;
	private boolean isShowFlashLight = true;
	private boolean isShowAlbum = true;

	public ZxingConfigs() {
	}

	public boolean isPlayBeep() {
		return isPlayBeep;
	}

	public void setPlayBeep(boolean isPlayBeep) {
		this.isPlayBeep = isPlayBeep;
	}

	public boolean isShake() {
		return isShake;
	}

	public void setShake(boolean isShake) {
		this.isShake = isShake;
	}

	public boolean isShowbottomLayout() {
		return isShowbottomLayout;
	}

	public void setShowbottomLayout(boolean isShowbottomLayout) {
		this.isShowbottomLayout = isShowbottomLayout;
	}

	public boolean isShowFlashLight() {
		return isShowFlashLight;
	}

	public void setShowFlashLight(boolean isShowFlashLight) {
		this.isShowFlashLight = isShowFlashLight;
	}

	public boolean isShowAlbum() {
		return isShowAlbum;
	}

	public void setShowAlbum(boolean isShowAlbum) {
		this.isShowAlbum = isShowAlbum;
	}
}
