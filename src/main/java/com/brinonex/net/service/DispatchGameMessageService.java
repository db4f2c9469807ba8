/*
 * Builds its routing once, by scanning the public methods of each processer; each message class
 * maps to one processer object and one annotated method. It then invokes the matching method with
 * the message, the channel context and the config.
 */
package com.brinonex.net.service;

import android.util.Log;

import com.brinonex.config.GameClientConfig;
import com.brinonex.net.message.GatewayMessage;
import com.brinonex.net.service.impl.GameClientChannelContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes each received message to the processor method annotated {@code @MessageHandler} with its class.
 */
public class DispatchGameMessageService {
    private final Map<Class<?>, Object> processers = new HashMap<>();
    /**
     * Both maps are keyed by the exact message class; if a later processer annotates the same
     * class, it replaces the earlier one.
     */
    private final Map<Class<?>, Method> methods = new HashMap<>();

    public DispatchGameMessageService(Object... processers) {
        for (Object processer : processers) {
            for (Method method : processer.getClass().getMethods()) {
                MessageHandler handler = method.getAnnotation(MessageHandler.class);
                if (handler != null) {
                    this.processers.put(handler.value(), processer);
                    methods.put(handler.value(), method);
                }
            }
        }
    }

    public void callMethod(GatewayMessage message, GameClientChannelContext context, GameClientConfig config) {
        // The lookup uses the runtime class, so a subclass of a registered message class finds no
        // handler.
        Method method = methods.get(message.getClass());
        if (method == null) {
            Log.d("push", "no processer for message " + message.getHeader().getMessageId());
            return;
        }
        try {
            method.invoke(processers.get(message.getClass()), message, context, config);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // An exception thrown inside the processer arrives wrapped in
            // InvocationTargetException and is rethrown unchecked on the caller's thread.
            throw new IllegalStateException(e);
        }
    }
}
