package com.rallevel.ads.lib.data.model;

import com.google.gson.Gson;

/**
 * 数据类基类
 */

public abstract class BaseData {

    /**
     * json 转对象
     *
     * @param json  JSON字符串
     * @param model Class
     */
    public static <T> T fromJson(String json, Class<T> model) {
        // Each call builds a new default Gson, so no custom adapters or naming policy apply; the
        // result is null when json is null or empty.
        return new Gson().fromJson(json, model);
    }

    /**
     * 对象转json
     *
     * @return json
     */
    public String toJson() {
        // Serializes the runtime subclass's fields, not only those declared here.
        return new Gson().toJson(this);
    }
}
