/*
 * API paths appended to DataManager's host and matched by MockDataSource.
 */
package com.rallevel.ads.lib.data;

/**
 * Api path definitions
 */
public interface RequestApI {

    String API_GET_ADS = "/api/v1/get_ads";
    String API_GET_AD = "/api/v1/get_ad";
}
