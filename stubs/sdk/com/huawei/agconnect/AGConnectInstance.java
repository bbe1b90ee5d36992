// Stand-in for Huawei AppGallery Connect's AGConnectInstance: there are no Huawei services here,
// so there is nothing to set up.
package com.huawei.agconnect;

import android.content.Context;

public abstract class AGConnectInstance {

    public static void initialize(Context context) {
    }
}
