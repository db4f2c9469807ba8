package com.h5.micro.game.mk.utils.notch.core;

/**
 * Replacement (stand-in) of the vendored open-source notch helper's property type: the project only names it in
 * OnNotchCallBack and reads no member of it.
 */
public class NotchProperty {
}
