/*
 * Handles the response to the client configuration request and copies its flags and registration
 * limits into SdkState. A success response marks configReady and, once apiReady is also set, stops
 * the polling timer in RegisterManager. Only a body whose "code" is "100" is applied, and each
 * data field is copied only when present, so absent fields keep their earlier values.
 */
package com.valdevel.sdk.account;

import android.util.Log;

import com.valdevel.sdk.SdkState;
import com.valdevel.sdk.store.TrackedRequest;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterConfigCallback extends TrackedRequest {
    /**
     * clientId is used only to log the request this response answers.
     */
    final String clientId;

    RegisterConfigCallback(String clientId) {
        this.clientId = clientId;
    }
    @Override
    public void onFailure(final HttpException exception, String message) {
        super.onFailure(exception, message);
        Log.d("注册配置", "=========  请求失败"+message+"\n"+exception);
    }

    @Override
    public void onSuccess(final ResponseInfo responseInfo) {
        super.onSuccess(responseInfo);
        // configReady is set before the body is parsed, so any delivered response counts toward
        // stopping the timer, even one with a non-"100" code or bad JSON.
        RegisterManager.configReady = true;
        if(RegisterManager.configReady && RegisterManager.apiReady){
            RegisterManager.stopTimer();
        }
        String result = (String) responseInfo.result;
        Log.d("init_reg_config", "请求参数: clientId:"+this.clientId);
        Log.d("init_reg_config", "==========  响应数据" + result);
        try {
            JSONObject jo = new JSONObject(result);

            String code = jo.has("code")?jo.getString("code"):"";//成功失败
            if(!"100".equals(code)){
                return ;
            }
            if(jo.has("data")){
                JSONObject jdata = jo.getJSONObject("data");
                if(jdata.has("is_account")) {
                    int isAccount = jdata.getInt("is_account");
                    SdkState.isInitialized = 1 == isAccount;
                }
                if(jdata.has("device_number")) {
                    int deviceNum = jdata.getInt("device_number");
                    // submitLogin compares deviceRegisterLimit with registeredCount when a device
                    // id exists; 0 turns that check off.
                    SdkState.deviceRegisterLimit = deviceNum;
                }
                if(jdata.has("ip_number")) {
                    int ipNum = jdata.getInt("ip_number");
                    // ipRegisterLimit plays the same role in submitLogin when no device id is
                    // available.
                    SdkState.ipRegisterLimit = ipNum;
                }
                if(jdata.has("certification")) {
                    int certification = jdata.getInt("certification");
                    SdkState.isPaying = 1 == certification;
                }
            }
        } catch (JSONException e) {
            // A malformed body is printed and dropped; any fields assigned before the failing key
            // stay applied.
            e.printStackTrace();
        }
    }
}
