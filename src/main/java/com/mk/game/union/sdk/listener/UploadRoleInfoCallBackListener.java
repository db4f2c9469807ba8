/*
 * Callback for a role-info upload, receiving an untyped result object on success or a code and
 * message on failure.
 */
package com.mk.game.union.sdk.listener;

public interface UploadRoleInfoCallBackListener {

    void onSuccess(Object data);

    void onFailure(int code, String message);
}
