/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry here serves. It acts as an
 * installed Weibo app whose user goes through with the share: the share is written to the log and
 * ends in WbShareCallback.onWbShareSuccess. Written from the app's callers.
 */
package com.sina.weibo.sdk.api;

public class TextObject {

    public String text;
}
