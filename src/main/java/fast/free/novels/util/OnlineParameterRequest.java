/*
 * Sends one POST, decrypts the reply with EncryptionAES and copies four trimmed strings from its
 * "data" object into static fields that every instance shares. Two of these strings are split on
 * "|" into arrays, and the switch methods scan those arrays for a fixed channel name. initRequest
 * must run before the switch and alert getters, because they read these fields directly. splashADS
 * instead combines the remote splash setting with values saved through SharedPrefUtils.
 */
package fast.free.novels.util;

import android.content.Context;
import android.util.Log;

import fast.free.novels.net.HttpRequest;

import org.json.JSONObject;

/**
 * 请求远程接口获取参数
 */
public class OnlineParameterRequest {
    private static String splashSetting;//开屏设置
    private static String alertText;//弹窗文字
    private static String alertOpenChannel;//开启弹窗的渠道
    private static String leadingInSetting;//导量设置
    private static String response = null;
    private static String[] alertTextSplit;
    private static String[] alertList;
    private Context context;

    public OnlineParameterRequest(Context context) {
        // Clears the shared response left by any earlier instance; the parsed setting fields keep
        // their previous values.
        response = null;
        this.context = context;
    }

    public void initRequest() {
        // 发送 POST 请求
        response = HttpRequest.sendPost("http://api.config-server.example/params", "");
        try {
            // Any failure in decrypting or parsing is caught below, so no exception reaches the
            // caller and the fields keep their earlier values or stay null.
            String jsonStr = EncryptionAES.Decrypt(response);
            Log.i("json","result:"+jsonStr);
            JSONObject obj = new JSONObject(jsonStr);
            JSONObject itemObj = obj.optJSONObject("data");
            // The JSON keys are given as Unicode escapes and must match the server's field names
            // exactly, or optString yields an empty string.
            leadingInSetting = itemObj.optString("\u5bfc\u91cf\u8bbe\u7f6e").trim();
            splashSetting = itemObj.optString("\u5f00\u5c4f\u8bbe\u7f6e").trim();
            alertText = itemObj.optString("\u5f39\u7a97\u5f00").trim();
            alertOpenChannel = itemObj.optString("\u5f00\u542f\u5f39\u7a97\u6e20\u9053").trim();
            // split takes a regex, so the pipe is escaped; a value with no pipe gives a
            // one-element array holding the whole text.
            alertTextSplit = alertText.split("\\|");//分割字符串保存在数组中
            alertList = alertOpenChannel.split("\\|");//分割字符串保存在数组中
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String[] getAlertList() {
        // Returns null instead of an empty array; once initRequest has set the field, split yields
        // at least one element.
        return alertList != null && alertList.length > 0 ? alertList : null;
    }

    public boolean splashADS() {
        String splash = SharedPrefUtils.readStringFromSP(context, "splash");
        String[] savedAlertList = SharedPrefUtils.readStringArrayToSp(context, "alertList");
        // True only when splash is on, through the remote setting "1" or a stored "splash" value
        // "1", and the stored "alertList" array holds the fixed channel name. Example: a stored
        // "a#b#" reads back as [a, b], so there is no match and the result is false.
        if ((splashSetting != null && splashSetting.equals("1") || splash.equals("1"))
                && (alertOpenChannel != null || savedAlertList != null) && savedAlertList.length > 0) {
            for (int i = 0; i < savedAlertList.length; i++) {
                if ("XiaoMiMarket".equals(savedAlertList[i])) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public boolean SplashADSwitch() {
        SharedPrefUtils.readStringFromSP(context, "splash");
        // Any non-empty setting other than "0" counts as on, such as "2"; the match uses the
        // remote alertList, not the stored one.
        if (splashSetting != null && !splashSetting.equals("") && !splashSetting.equals("0")) {
            for (int i = 0; i < alertList.length; i++) {
                if ("XiaoMiMarket".equals(alertList[i])) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public boolean LeadingInSwitch() {
        // Same on rule as the splash switch (anything except empty or "0"), with no channel check.
        return leadingInSetting != null && !leadingInSetting.equals("") && !leadingInSetting.equals("0");
    }

    public boolean AlertSwitch() {
        boolean bool = false;
        // The loop does not stop at the first match; the result is true if any element equals the
        // channel name.
        if (alertText != null && !alertText.equals("")) {
            for (int i = 0; i < alertList.length; i++) {
                if ("XiaoMiMarket".equals(alertList[i])) {
                    bool = true;
                }
            }
        }
        return bool;
    }

    public String getAlert() {
        return !alertText.equals("") ? alertText : null;
    }

    public boolean isEvaluateAlert() {
        // The alert counts as an evaluation prompt only when it has exactly three pipe-separated
        // parts, such as "x|y|z".
        return !alertText.equals("") && alertTextSplit.length == 3;
    }

    public String getAlertText() {
        // Returns the text before the first pipe, or the whole alert when it contains none.
        return alertTextSplit[0];
    }

}
