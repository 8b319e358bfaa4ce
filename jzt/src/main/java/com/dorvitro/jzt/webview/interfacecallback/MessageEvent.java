/*
 * Empty class; an instance holds no data, only its type.
 */
package com.dorvitro.jzt.webview.interfacecallback;

public class MessageEvent {
}
