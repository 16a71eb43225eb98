package com.calbezo.sdk.app;

/**
 *
 * AppMsg String Constant Class,Best Effort to Avoid Misspelling
 */

public class UnityAppMsg {
    /**
     * Init SDK Return
     */
    public static final String SDKInit = "SDKInit";
    public static final String SDKError = "SDKError";
    public static final String SDKGameCustomReportData = "SDKGameCustomReportData";
    //game report
    public static final String SDKGameStarted = "SDKGameStarted";

    /**
     * login
     */
    public static final String AccountLogined = "AccountLogined";
    public static final String AccountLoginOut = "AccountLoginOut";
    public static final String SDKwallow = "SDKwallow";
    public static final String SDKQuerySystemRed = "SDKQuerySystemRed";


    /**
     * pay
     */
    public static final String SDKPay = "SDKPay";
    // create order interface
    public static final String SDKGateway = "SDKGateway";
    //give SDK to goods data
    public static final String SDKGoodsData = "SDKGoodsData";
    public static final String EnterGameReport = "EnterGameReport";
    public static final String QuitGameReport = "QuitGameReport";
}
