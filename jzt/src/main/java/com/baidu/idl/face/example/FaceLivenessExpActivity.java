package com.baidu.idl.face.example;

import com.baidu.idl.face.platform.ui.FaceLivenessActivity;

/**
 * The liveness check a page starts (request 1004) with the person's id and name; its result
 * goes back as result 1001 with the extra "result".
 */
public class FaceLivenessExpActivity extends FaceLivenessActivity {
}
