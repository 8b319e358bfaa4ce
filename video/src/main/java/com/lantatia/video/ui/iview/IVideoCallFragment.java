/*
 * Declares no methods, so implementing it adds nothing.
 */
package com.lantatia.video.ui.iview;

public interface IVideoCallFragment {
}
