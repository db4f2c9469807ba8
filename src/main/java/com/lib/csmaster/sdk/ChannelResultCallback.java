/*
 * Receives each channel action's result, tagged by ActionCode: payload or error code.
 */
package com.lib.csmaster.sdk;

public interface ChannelResultCallback<T> {

    public void onSuccess(ActionCode actionCode, T data);

    public void onFailure(ActionCode actionCode, int code, String msg);
}
