/*
 * Declares a presenter for ISelfHelpRegistrationFragment that adds nothing beyond BasePresenter.
 */
package com.lantatia.video.presenter;

import com.lantatia.video.comm.mvp.BasePresenter;
import com.lantatia.video.ui.iview.ISelfHelpRegistrationFragment;

public class SelfHelpRegistrationPresenter extends BasePresenter<ISelfHelpRegistrationFragment> {


}
