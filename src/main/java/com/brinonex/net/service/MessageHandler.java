package com.brinonex.net.service;

import com.brinonex.net.message.GatewayMessage;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a processor method as the handler of the message class given; {@link DispatchGameMessageService} calls it
 * with (message, GameClientChannelContext, GameClientConfig).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MessageHandler {
    /**
     * The message class routed to this method. RUNTIME retention lets getAnnotation see it, and
     * the method must be public.
     */
    Class<? extends GatewayMessage> value();
}
