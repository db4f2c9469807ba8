/*
 * Shows a push message in a one-button dialog, taking the title and the content from the message
 * body when that body parses as a JSON object.
 */
package com.ld.sdk.account.ui.dlg;

import android.app.Activity;
import android.app.AlertDialog;

import com.brinonex.net.service.event.PushMsgEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 推送消息弹窗：消息体是 JSON 时显示其 title 和 content，否则显示消息体本身。
 */
public class PushMsgDialog extends AlertDialog {

    public PushMsgDialog(Activity activity) {
        super(activity);
    }

    public void showMessage(PushMsgEvent event) {
        String title = "消息";
        String content = event.getMsgbody();
        // Any parse failure, a body that is not an object, or a field that is not a string keeps
        // the defaults, so a body of hello shows the generic title with hello as text; a field
        // read before the failure is kept.
        try {
            JsonObject body = JsonParser.parseString(content).getAsJsonObject();
            if (body.has("title")) {
                title = body.get("title").getAsString();
            }
            if (body.has("content")) {
                content = body.get("content").getAsString();
            }
        } catch (Exception ignored) {
        }
        setTitle(title);
        setMessage(content);
        setButton(BUTTON_POSITIVE, "知道了", (dialog, which) -> dismiss());
        show();
    }
}
