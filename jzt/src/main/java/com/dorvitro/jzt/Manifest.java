package com.dorvitro.jzt;

/** Application manifest constants.
 */
public final class Manifest {

  /**
   * Permission name strings; each embeds the package com.dorvitro.jzt and must match exactly.
   */
  public static final class permission {

    public static final String JPUSH_MESSAGE = "com.dorvitro.jzt.permission.JPUSH_MESSAGE";

    /**
     * 小米推送权限
     */
    public static final String MIPUSH_RECEIVE = "com.dorvitro.jzt.permission.MIPUSH_RECEIVE";

    /**
     * 个推权限
     */
    public static final String jzt = "getui.permission.GetuiService.com.inwish.jzt";
  }
}
