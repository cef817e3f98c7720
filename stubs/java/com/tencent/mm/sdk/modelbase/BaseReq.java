/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry here serves; no WeChat
 * app is on this device, so nothing is ever sent to it. Written from the app's callers.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * A request to the WeChat app.
 */
public abstract class BaseReq {
}
