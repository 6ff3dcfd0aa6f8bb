/*
 * Holds five distinct int constants, 10000 through 10004, for other code to use as codes.
 */
package com.elvotec.topay.utils;

public class MsgManage {

    public static final int GET_FAILURE = 10000;
    public static final int GET_RESPONSE = 10001;
    public static final int SEND_FORRESULT = 10002;
    public static final int ASSETS_FORRESULT = 10003;
    public static final int WALLET_FORRESULT = 10004;


}
