/*
 * Turns a JSON response string into a NetWorkUserModel for one user. The nested responseBody
 * object is read only when the top-level responseCode is the string "0". Each field is copied with
 * an opt getter, so a missing key leaves 0 or an empty string instead of failing. A JSONException
 * is printed and swallowed, so the caller still gets a model and cannot tell a parse failure from
 * a non-zero code.
 */
package com.elmebex.zhilubaby.parse;

import com.elmebex.zhilubaby.bean.NetWorkUserModel;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWorldInfoParse {
    public static NetWorkUserModel parse(String string) {
        NetWorkUserModel userModel = new NetWorkUserModel();
        try {
            JSONObject json = new JSONObject(string);
            String responseCode = json.getString("responseCode");
            // Any other code, such as "1", skips the block and returns the freshly built model
            // with no setter called.
            if (responseCode.equals("0")) {
                JSONObject responseBody = json.getJSONObject("responseBody");
                // Keys are case-sensitive and mixed: marketNO, phoneNO and groupsNO use uppercase
                // NO, while pSignat and pHobby start lowercase; phoneNO, birthday and createTime
                // are read as long.
                userModel.setId(responseBody.optInt("id"));
                userModel.setMarketNo(responseBody.optInt("marketNO"));
                userModel.setPhoneNo(responseBody.optLong("phoneNO"));
                userModel.setNickName(responseBody.optString("nickName"));
                userModel.setHeadPic(responseBody.optString("headPic"));
                userModel.setSex(responseBody.optInt("sex"));
                userModel.setMaritalStatus(responseBody.optInt("maritalStatus"));
                userModel.setPositionId(responseBody.optInt("positionId"));
                userModel.setPosition(responseBody.optString("position"));
                userModel.setBirthday(responseBody.optLong("birthday"));
                userModel.setIdCard(responseBody.optString("idCard"));
                userModel.setGroupsNo(responseBody.optInt("groupsNO"));
                userModel.setStarLevel(responseBody.optInt("starLevel"));
                userModel.setShengXiao(responseBody.optString("shengXiao"));
                userModel.setXingZuo(responseBody.optString("xingZuo"));
                userModel.setPsignat(responseBody.optString("pSignat"));
                userModel.setPhobby(responseBody.optString("pHobby"));
                userModel.setCreateTime(responseBody.optLong("createTime"));
                userModel.setQrCode(responseBody.optString("qrCode"));
                userModel.setIsVip(responseBody.optInt("isVip"));

            }
        } catch (JSONException e) {
            // Only parsing, the responseCode lookup and the responseBody lookup can throw here,
            // and all come before any setter, so the model is either fully filled or untouched.
            e.printStackTrace();
        }
        return userModel;
    }
}
