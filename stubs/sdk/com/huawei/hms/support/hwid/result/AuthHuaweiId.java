// Stand-in for Huawei ID's AuthHuaweiId: a signed-in account. Sign-in never succeeds here, so none
// is ever made.
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {

    private String authorizationCode;
    private String email;

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getEmail() {
        return email;
    }
}
