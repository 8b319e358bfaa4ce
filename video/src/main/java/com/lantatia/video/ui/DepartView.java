package com.lantatia.video.ui;

/**
 * 我的部门
 */

public class DepartView {
}
