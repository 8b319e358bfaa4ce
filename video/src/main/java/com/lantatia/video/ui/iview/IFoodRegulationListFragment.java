/*
 * Receives a list of MerchantInfo on success, or a failure message.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.MerchantInfo;

import java.util.List;

public interface IFoodRegulationListFragment {

    void onMerchantInfoListSucceed(List<MerchantInfo> list);

    void onRequesFailure(String message);
}
