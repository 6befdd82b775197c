/*
 * Collects fixed values shared across the app: argument keys for activities and fragments,
 * language codes, streaming connection defaults that AppConfig copies in its constructor, the
 * service base address, a page size and year bounds. It also holds three mutable session values
 * (token, username, broker id) as static fields with accessors. These start as empty strings and
 * live only in memory.
 */
package com.telvevan.atihamrah.core;

public class AppConstants {


    public static final String HOMEACTIVITY_CREATE_ARGUMENT = "homepageOrEditHomePage";
    public static final String BOTTOMBAR_HOMEPAGE_ARGUMENT = "editOrsendOrderBottomBarFragment";
    public static final String ENGLISH_LANGUAGE_VALUE = "ENGLISH LANGUAGE IS SELECTED";
    public static final String PERISIAN_LANGUAGE_VALUE = "PERSIAN LANGUAGE IS SELECTED";
    public final static String CONNECTION_ADAPTER = "STOCKLISTDEMO_REMOTE";
    public final static String TRADER_PACKAGE = "com.telvevan.trading";


    public final static String PUSH_SERVER_URL = "http://push.streaming.example";


    /**
     * AppConfig's constructor copies these three timeouts into its own fields, and its setters may
     * replace them at runtime.
     */
    public final static int STREAMING_TIMEOUT = 0;
    public final static int RECONNECTION_TIMEOUT = 0;
    public final static int CONNECTION_TIMEOUT = 30000;

    public final static String SERVICE_URL = "http://www1.brokerage.example:6000/services/";

    /**
     * These three are not final, so any class can reassign them through the setters.
     */
    public static String lsToken = "";
    public static String username = "";
    public static String brokerId = "";

    /**
     * This can return the constant declared further down because it is a compile-time constant.
     */
    public static String getPublicationDate() {

        return PUBLICATION_DATE;
    }

    public static String getBrokerId() {

        return brokerId;
    }

    public static void setBrokerId(String brokerId) {

        AppConstants.brokerId = brokerId;
    }

    public static String getUsername() {

        return username;
    }

    public static void setUsername(String username) {

        AppConstants.username = username;
    }

    public static void setLsToken(String ls) {

        AppConstants.lsToken = ls;
    }

    public static String getLsToken() {

        return lsToken;
    }

    public static final String LANGUAGE_ADAPTER_TAG = "LANGUAGE_ADAPTER_SETTING_TAG";
    public static final String BROKER_ADAPTER_TAG = "BROKER_ADAPTER_SETTING_TAG";
    public static final String PUBLICATION_DATE = "1394/07/12";
    public static final String LANGUAGE_FA = "fa";
    public static final String LANGUAGE_EN = "en";

    public static final int BAZAR_DETAIL_TABLE_ROW_COUNT = 3;

    public static final int HISTORY_BILL_PAGE_SIZE = 5;
    /**
     * MIN_YEAR/MAX_YEAR and MIN_YEAR_EN/MAX_YEAR_EN are two separate range pairs; callers choose
     * which pair to use.
     */
    public static final int MIN_YEAR = 1385;
    public static final int MAX_YEAR = 1397;
    public static final int MIN_YEAR_EN = 2005;
    public static final int MAX_YEAR_EN = 2018;

}
