// Stand-in for Huawei ID's HuaweiIdAuthService: there is no Huawei account service here. Its
// sign-in intent names the HMS sign-in action, which nothing on this device handles.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;

public class HuaweiIdAuthService {

    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.signIn");
    }

    /** Nobody is signed in, so signing out is done at once. */
    public Task<Void> signOut() {
        return new Task<>(null, null);
    }
}
