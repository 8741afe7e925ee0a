package com.rallevel.ads.lib.data.parser;

/**
 * Subclasses turn a raw response body into a typed result.
 */
public abstract class DataParser<T> {
    /**
     * 解析数据
     *
     * @param dataBytes 需要解析的数据(字节数组)
     */
    public abstract T parse(byte[] dataBytes);
}
