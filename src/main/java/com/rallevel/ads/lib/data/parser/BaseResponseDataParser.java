/*
 * Adapts DataParser to the response envelope: it keeps the payload class given at construction and
 * turns raw bytes into a BaseResponse through BaseResponse.fromJson.
 */
package com.rallevel.ads.lib.data.parser;

import com.rallevel.ads.lib.data.model.BaseResponse;

/**
 * BaseResponse（服务器数据）解析器
 */

public class BaseResponseDataParser<T> extends DataParser<BaseResponse<T>> {

    private Class<T> mDataClass;    // 需要解析的数据类类名

    public BaseResponseDataParser(Class<T> dataClass) {
        this.mDataClass = dataClass;
    }

    public Class<T> getDataClass() {
        return mDataClass;
    }

    @Override
    public BaseResponse<T> parse(byte[] dataBytes) {
        // The bytes are decoded with the platform default charset.
        String json = new String(dataBytes);
        return BaseResponse.fromJson(json, mDataClass);
    }
}
