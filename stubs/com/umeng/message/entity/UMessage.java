// Stand-in for Umeng's UMessage: a push message with its custom payload.
package com.umeng.message.entity;

public class UMessage {
    public String custom;

    /**
     * Unlike Umeng's UMessage, which is built from a JSONObject, this stub takes the custom string
     * directly.
     */
    public UMessage(String custom) { this.custom = custom; }
}
