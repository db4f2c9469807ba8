/*
 * Holds the gift package response: a code, a message, and data with the received list.
 */
package com.ld.sdk.account.api.result;

import java.util.List;

/**
 * 礼包列表。
 */
public class PackageResultInfo {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        /**
         * FunctionGridAdapter counts new gifts from this list.
         */
        public List<ReceivedlistBean> receivedlist;

        /**
         * 一个礼包；giftCode 为已领取的礼包码。
         */
        public static class ReceivedlistBean {
            public int id;
            public int gameid;
            public String gameName;
            public String packageName;
            public String packageDesc;
            public String packageContent;
            public String packageFunction;
            public String packageSltUrl;
            public int unusedAmount;
            /**
             * The redeem code of a gift the user has already claimed.
             */
            public String giftCode;
        }
    }
}
