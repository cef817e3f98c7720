/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry here serves. It acts as an
 * installed WeChat app whose user goes through with what the app asks: each request is written to
 * the log, and a login request is answered through the app's wxapi.WXEntryActivity. Written from
 * the app's callers.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * A request to the WeChat app.
 */
public abstract class BaseReq {
}
