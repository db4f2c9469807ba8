package com.midevio.master.api;

/**
 * 截屏回调, 由 setScreenCapturer 保存
 */
public interface JSScreenCapturer {
}
