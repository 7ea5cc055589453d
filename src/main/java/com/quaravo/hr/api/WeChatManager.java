/*
 * Wraps the WeChat Open SDK for login, web page sharing and OAuth token refresh. init must run
 * first: it reads WxAppid from config.properties, creates and registers the shared IWXAPI, and
 * keeps the id that refreshToken puts in its URL. login and shareWXWebPage only send a request
 * when api exists and WeChat is installed, and otherwise show a toast. refreshToken calls the
 * WeChat refresh endpoint asynchronously through OkHttp, and analysis turns the JSON reply into a
 * cc.AnysdkMgr.refreshTokenCb(...) string handed to JavaScript through HRSdkEvent.
 */
package com.quaravo.hr.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.brasaren.api.util.PropertiesUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quaravo.hr.HRSdkEvent;
import com.quaravo.hr.util.ResourceUtil;
import com.brasaren.api.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class WeChatManager {
    /**
     * Null until init; login and share treat a null api the same as WeChat not being installed.
     */
    public IWXAPI api;
    private final String TAG = "WeChatManager";
    private static volatile WeChatManager manager;
    /**
     * Null before init, in which case the refresh URL contains "appid=null".
     */
    private String wxAppid;

    public static WeChatManager getInstance() {
        if (manager == null) {
            synchronized (WeChatManager.class) {
                if (manager == null) {
                    manager = new WeChatManager();
                }
            }
        }
        return manager;
    }

    public void init(Activity activity) {

        wxAppid = PropertiesUtil.getString(activity, "config.properties", "WxAppid");
        api = WXAPIFactory.createWXAPI(activity, wxAppid, true);
        api.registerApp(wxAppid);
    }

    public void login(Activity activity) {
        // Before init, or without WeChat, the not-installed event fires instead of the login
        // event.
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtil.showToast(activity, "请先安装微信");
            HRSdkEvent.sendWXNotInstallEvent(activity);
        } else {
            HRSdkEvent.sendLoginEvent(activity);
            final SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for access to the user's profile, and WeChat returns the state
            // value with the auth result.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }
    }


    public void shareWXWebPage(Activity activity, String host, String inviteCode, String shareType) {
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtil.showToast(activity, "请先安装微信");
        } else {
            shareWebPage(api, activity, host, inviteCode, shareType);
        }
    }


    private void shareWebPage(IWXAPI msgApi, Context context, String host, String inviteCode, String shareType) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://" + host + "/?yqcode" + "=" + inviteCode;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        String title = PropertiesUtil.getString(context, "config.properties", "ShareTitle");
        String description = PropertiesUtil.getString(context, "config.properties", "ShareDescription");
        msg.title = title;
        msg.description = description;
        // The thumbnail is the launcher icon, looked up by name among mipmap resources at run
        // time.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), ResourceUtil.getIdentifier(context, "ic_launcher", "mipmap"));
        msg.thumbData = bmpToByteArray(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = getShareType(shareType);
        msgApi.sendReq(req);
    }


    private byte[] bmpToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] bytes = out.toByteArray();
        try {
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    private String buildTransaction(final String req) {
        // Gives each request a unique-ish transaction id, "webpage" followed by the current
        // milliseconds; a null prefix gives the milliseconds alone.
        return (req == null) ? String.valueOf(System.currentTimeMillis()) : req + System.currentTimeMillis();
    }

    /**
     * "1" maps to the timeline and every other string to a chat; a null argument throws
     * NullPointerException, as switch on a null String does.
     */
    private int getShareType(String s) {
        int scene = SendMessageToWX.Req.WXSceneSession;
        switch (s) {
            case "1":
                scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case "0":
                scene = SendMessageToWX.Req.WXSceneSession;
                break;
            default:
                scene = SendMessageToWX.Req.WXSceneSession;
                break;
        }
        return scene;
    }

    public void refreshToken(String refresh_token) {
        // The refresh token is concatenated into the query without encoding.
        String refreshUrl = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=" + wxAppid + "&grant_type=refresh_token&refresh_token=" + refresh_token;
        Log.i(TAG, "refreshToken request, appid: " + wxAppid);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(refreshUrl).get().build();
        Call call = client.newCall(request);
        // OkHttp calls these callbacks on its own background thread, so analysis and the
        // JavaScript call run off the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // After a network failure, JavaScript gets no callback at all.
                Log.e(TAG, "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body; if that read fails, the IOException leaves the
                // callback and JavaScript is not called.
                String body = response.body().string();
                analysis(body);
            }
        });

    }

    private void analysis(String body) {
        try {
            JSONObject object = new JSONObject(body);
            // The presence of errcode alone selects the error branch; if errmsg is then missing,
            // getString throws and the catch below only logs it.
            if (object.has("errcode")) {
                String errcode = object.getString("errcode");
                String msg = object.getString("errmsg");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("errcode", errcode);
                jsonObject.put("msg", msg);
                // 转义后放入 JS 单引号字符串
                String jsStr = "cc.AnysdkMgr.refreshTokenCb('" + jsonObject.toString().replace("\\", "\\\\").replace("'", "\\'") + "')";
                HRSdkEvent.AndroidCallJs(jsStr);
            } else {
                // All three keys are required, and any missing one ends in the catch with no
                // callback; other fields of the reply are not forwarded.
                String access_token = object.getString("access_token");
                String openid = object.getString("openid");
                String refresh_token = object.getString("refresh_token");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("access_token", access_token);
                jsonObject.put("openid", openid);
                jsonObject.put("refresh_token", refresh_token);
                // 转义后放入 JS 单引号字符串
                String jsStr = "cc.AnysdkMgr.refreshTokenCb('" + jsonObject.toString().replace("\\", "\\\\").replace("'", "\\'") + "')";
                HRSdkEvent.AndroidCallJs(jsStr);
            }
        } catch (JSONException e) {
            // Each JSON failure, including a body that is not JSON, is only logged, and JavaScript
            // waits without a callback.
            Log.e(TAG, "JSONException: " + e.getMessage());
        }

    }

}
