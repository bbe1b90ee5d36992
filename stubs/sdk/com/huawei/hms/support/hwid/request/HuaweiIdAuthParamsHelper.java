// Stand-in for Huawei ID's HuaweiIdAuthParamsHelper: builds sign-in parameters from a base.
package com.huawei.hms.support.hwid.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.List;

public class HuaweiIdAuthParamsHelper {

    private final List<Scope> scopes;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams base) {
        scopes = new ArrayList<>(base.scopes);
    }

    public HuaweiIdAuthParamsHelper setScopeList(List<Scope> scopeList) {
        scopes.addAll(scopeList);
        return this;
    }

    public HuaweiIdAuthParamsHelper setProfile() {
        scopes.add(new Scope("profile"));
        return this;
    }

    public HuaweiIdAuthParamsHelper setAuthorizationCode() {
        scopes.add(new Scope("authorization_code"));
        return this;
    }

    public HuaweiIdAuthParamsHelper setEmail() {
        scopes.add(new Scope("email"));
        return this;
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams(scopes);
    }
}
