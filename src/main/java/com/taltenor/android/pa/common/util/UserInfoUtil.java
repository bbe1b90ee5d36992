/*
 * Parses a JSON string into a UserInfo object with Jackson and returns null instead of throwing
 * when the input cannot be read.
 */
package com.taltenor.android.pa.common.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltenor.android.pa.rest.model.UserInfo;

public class UserInfoUtil {

    //=================================================================================================
    // Attributes
    private static ObjectMapper mObjectMapper;

    //=================================================================================================
    // Public methods
    public static final UserInfo convertUserInfoStringToObject(String json) {
        mObjectMapper = new ObjectMapper();
        UserInfo userInfo = null;
        try {
            userInfo = mObjectMapper.readValue(json, UserInfo.class);
        } catch (Exception e) {
            // Any exception from parsing is printed, and the method then returns null.
            e.printStackTrace();
        }
        return userInfo;
    }
}
