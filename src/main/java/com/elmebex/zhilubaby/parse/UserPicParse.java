/*
 * Converts a JSON response into a list of UserPicEntity records, one for each element of the
 * responseBody array, kept in array order. JSONException is thrown to the caller, and a
 * responseCode other than "0" yields an empty list.
 */
package com.elmebex.zhilubaby.parse;

import com.elmebex.zhilubaby.bean.UserPicEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPicParse {
    public static ArrayList<UserPicEntity> parse(String string) throws JSONException {
        ArrayList<UserPicEntity> picEntities = new ArrayList<>();
        JSONObject json = new JSONObject(string);
        JSONArray responseBody = json.optJSONArray("responseBody");
        if ("0".equals(json.getString("responseCode"))) {
            for (int i = 0; i < responseBody.length(); i++) {
                JSONObject picJson = responseBody.optJSONObject(i);
                UserPicEntity userPicEntity = new UserPicEntity();
                // Copies id, phoneNo as a long, picUrl and picType; a missing key falls back to
                // the opt default.
                userPicEntity.setId(picJson.optInt("id"));
                userPicEntity.setPhoneNo(picJson.optLong("phoneNo"));
                userPicEntity.setPicUrl(picJson.optString("picUrl"));
                userPicEntity.setPicType(picJson.optInt("picType"));
                picEntities.add(userPicEntity);
            }
        }

        return picEntities;
    }
}
