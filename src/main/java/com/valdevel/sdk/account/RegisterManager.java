/*
 * Sends registration-related requests for the current client and drives a polling task every 10
 * seconds until both responses are in. configReady is set by RegisterConfigCallback, which also
 * calls stopTimer once apiReady is true as well. stopTimer cancels and clears the single static
 * Timer so that startPolling can create a new one later. Requests that carry a device get it from
 * getDeviceId, which reads it from ClientConfigHolder for the SDK's current activity.
 */
package com.valdevel.sdk.account;

import android.content.Context;
import android.util.Log;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.SdkState;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.config.ClientConfigHolder;
import com.valdevel.xutils.HttpUtils;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.client.HttpRequest;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterManager {

    static  boolean configReady = false;
    static boolean apiReady = false;
    private static Timer timer;

    public static void reportAddNumber(){
        RequestParams params = new RequestParams();
        String clientId = SdkState.clientId;
        params.addQueryStringParameter("client_id", clientId);
        String device = getDeviceId();
        // A missing or empty device id is sent as "0", so the device parameter is always present.
        if(device == null ||"".equals(device)){
            device ="0";
        }
        params.addQueryStringParameter("device", device);
        HttpUtils http = new HttpUtils();
        String url = SdkConstants.apiHttpsUrl + SdkConstants.addNumberPath;
        Log.d("registered_add_number", "请求 url + "+url + "参数: clientId:"+clientId + "   device:"+device );
        // The response goes to AddNumberCallback; nothing here waits for it.
        http.send(HttpRequest.HttpMethod.POST, url, params, new AddNumberCallback());
    }

    /**
     * 每10秒执行一次轮询任务，计时器已存在时不重复创建
     */
    public static void startPolling(Context ctx,final String clientId){
        if(timer == null){
            // java.util.Timer runs the task on its own background thread, starting at once with
            // delay 0 and repeating every 10000 ms.
            timer =  new Timer();
            TimerTask task = new RegisterPollTask(ctx,clientId);
            timer.schedule(task,0L,10000L);
        }
    }

    public static String getDeviceId(){
        // Both calls use whatever activity ValdeVelSDK holds at the moment of the call.
        ClientConfigHolder clientConfigHolder = ClientConfigHolder.getInstance(ValdeVelSDK.getInstance().getActivity());
        return clientConfigHolder.getDeviceId(ValdeVelSDK.getInstance().getActivity());
    }

    /**
     * 调用游戏配置接口
     */
     static void fetchClientConfig(Context context,final String clientId){
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("client_id",clientId);
        HttpUtils http = new HttpUtils();
        String url = SdkConstants.apiHttpsUrl + SdkConstants.gameConfigPath;
        http.send(HttpRequest.HttpMethod.POST, url, params, new RegisterConfigCallback(clientId));
    }

    /**
     * 请求设备的注册数量接口
     */
    static void reportRegisteredCount(Context context,final String clientId){
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("client_id", clientId);
        String device = getDeviceId();
        if(device == null ||"".equals(device)){
            device ="0";
        }
        params.addQueryStringParameter("device", device);
        HttpUtils http = new HttpUtils();
        String url = SdkConstants.apiHttpsUrl + SdkConstants.registerNumberPath;
        Log.d("registered_count_api", "请求参数: clientId:" + clientId + "   device:" + device);
        http.send(HttpRequest.HttpMethod.POST, url, params, new RegisteredCountCallback());
    }

    static void stopTimer(){
        // A cancelled Timer cannot schedule again, so nulling the field lets a later startPolling
        // create a fresh one.
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
