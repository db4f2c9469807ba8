package com.lib.jsmaster.sdk;

import android.app.Application;

/**
 * Empty Application subclass with no behaviour of its own.
 */
public class JSMasterApplication extends Application {

}
