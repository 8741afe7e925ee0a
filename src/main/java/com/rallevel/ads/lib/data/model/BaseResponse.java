/*
 * Models the server's reply envelope of a status code, a message and a generic payload. Parsing
 * first peeks at whether the payload is a JSON array or an object, then hands the whole text to
 * GsonUtil with a matching generic type.
 */
package com.rallevel.ads.lib.data.model;

import com.rallevel.ads.lib.util.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 描述：服务器返回给app的数据格式
 * <p>
 * 结果成功：
 * {"code":0,"msg":"成功","data":{}}
 */

public class BaseResponse<T> {

    public static final int RESULT_CODE_SUCCESS = 0;               // 成功

    /**
     * Gson fills code from either the code key or the status key; if neither is present, code
     * stays 0, which isSuccess counts as success.
     */
    @SerializedName(value = "code", alternate = {"status"})
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * json字符串转对象
     * 本方法可解析Bean对象和List数据
     *
     * @param json  json字符串
     * @param clazz class类
     */
    public static BaseResponse fromJson(String json, Class clazz) {
        // 判断data为数组还是对象
        boolean isDataArray = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing data key, or text that is not a JSON object, leaves isDataArray false, so
            // parsing falls back to the object form.
            if (jsonObject.has("data")) {
                String data = jsonObject.getString("data");
                // Tokenising the data text again tells an array such as [1,2] apart from an object
                // such as {}.
                Object obj = new JSONTokener(data).nextValue();
                if (obj instanceof JSONArray) {
                    isDataArray = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any Gson failure is printed and swallowed, so callers get null rather than an exception.
        BaseResponse result = null;
        try {
            if (isDataArray) {
                result = GsonUtil.fromJsonArray(json, clazz);
            } else {
                result = GsonUtil.fromJsonObject(json, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 对象转json字符串
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this, BaseResponse.class);
    }

    /**
     * 判断返回码
     */
    public boolean isSuccess() {
        return code == RESULT_CODE_SUCCESS;
    }

    @Override
    public String toString() {
        return "{" +
                " code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                " }";
    }
}
