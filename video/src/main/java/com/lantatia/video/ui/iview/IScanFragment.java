/*
 * Empty interface with no methods for implementers.
 */
package com.lantatia.video.ui.iview;

public interface IScanFragment {
}
