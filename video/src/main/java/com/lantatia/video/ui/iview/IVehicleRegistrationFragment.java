/*
 * Reports vehicle registration success or failure, each with a message.
 */
package com.lantatia.video.ui.iview;

public interface IVehicleRegistrationFragment {
    void onCarRegistSucceed(String msg);

    void onCarRegistFailure(String msg);
}
