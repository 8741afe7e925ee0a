/*
 * Base for one-URI sources; execute fetches and reports through the callback fixed at
 * construction.
 */
package com.rallevel.ads.lib.data.factory;

/**
 * DataSource
 */
public abstract class DataSource<T> {

    protected String mUri;

    protected DataCallback<T> mDataCallback;

    public DataSource(String uri, DataCallback<T> dataCallback) {
        this.mUri = uri;
        this.mDataCallback = dataCallback;
    }

    public abstract void execute();
}
