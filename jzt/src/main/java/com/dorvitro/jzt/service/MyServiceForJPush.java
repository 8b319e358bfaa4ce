/*
 * Subclass of the JPush common service that adds no behaviour.
 */
package com.dorvitro.jzt.service;

import cn.jpush.android.service.JCommonService;

public class MyServiceForJPush extends JCommonService {
}
