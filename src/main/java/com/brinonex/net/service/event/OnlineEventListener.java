/*
 * Receives OnlineEvent: onlineEvent for status 1, outlineEvent otherwise.
 */
package com.brinonex.net.service.event;

import java.util.EventListener;

public interface OnlineEventListener extends EventListener {
    void onlineEvent(OnlineEvent event);

    void outlineEvent(OnlineEvent event);
}
