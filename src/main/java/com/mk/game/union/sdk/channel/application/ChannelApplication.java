package com.mk.game.union.sdk.channel.application;

import android.app.Application;

/**
 * 渠道的 Application 基类
 */
public class ChannelApplication extends Application {
}
