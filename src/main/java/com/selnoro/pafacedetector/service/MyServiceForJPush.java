/*
 * Empty subclass that gives the app its own JPush common service class.
 */
package com.selnoro.pafacedetector.service;

import cn.jpush.android.service.JCommonService;

public class MyServiceForJPush extends JCommonService {
}
