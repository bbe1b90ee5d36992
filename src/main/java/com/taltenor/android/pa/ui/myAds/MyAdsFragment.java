/*
 * Base for the my-ads tab fragments: subclasses load their data and report credit changes to a
 * listener.
 */
package com.taltenor.android.pa.ui.myAds;

import androidx.fragment.app.Fragment;

public abstract class MyAdsFragment extends Fragment {

    public abstract void initData();
    public abstract void setCreditInfoListener(CreditInfoListener listener);

    public interface CreditInfoListener {

        void creditInfoUpdated(String newCreditString);
    }
}
