/*
 * Entry point for the consent check. It skips the prompt and reports agree() at once when SPUtil
 * already holds the stored consent; otherwise it builds a PolicyDialog with the configured link
 * and reminder count.
 */
package com.evrimex.libmetax.internal;

import android.app.Activity;

import com.evrimex.libmetax.inter.IUserChoose;
import com.evrimex.libmetax.util.SPUtil;

public final class PrivacyEr {
    private String mUrl = "";
    private final Activity mActivity;
    private int nHint = 0;

    /**
     * Privacy Statement(隐私弹框处理)
     *
     * @param activity Activity
     */
    public PrivacyEr(Activity activity) {
        mActivity = activity;
    }

    public void setConfig(int hint, String url) {
        nHint = hint;
        mUrl = url;
    }

    /**
     * SPUtil.initSp must have run first. Call setConfig beforehand, since the defaults give an
     * inert link and exit on the first cancel.
     */
    public void beginCheck(IUserChoose userChoose) {
        if (SPUtil.checkAgree()) {
            userChoose.agree();
        } else {
            loadPrivacyDialog(userChoose);
        }
    }

    private void loadPrivacyDialog(IUserChoose userChoose) {
        PolicyDialog policyDialog = new PolicyDialog(mActivity);
        policyDialog.createContent(mUrl);
        policyDialog.showPrivacy(userChoose, nHint);
    }
}
