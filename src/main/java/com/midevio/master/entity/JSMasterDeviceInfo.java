package com.midevio.master.entity;

/**
 * 设备信息, JSMasterBaseSDK.deviceInfo 保存它
 */
public class JSMasterDeviceInfo {
}
