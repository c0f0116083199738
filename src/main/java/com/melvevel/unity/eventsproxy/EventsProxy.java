/*
 * Two-way bridge between Java code and the Unity side, keyed by handler id. send serializes a
 * Message and passes it to the Receive method of the Unity object EventsProxy. receive parses text
 * coming the other way and hands the Message to the listeners for its handler id, then to every
 * global listener. Each listener also gets the cached sender for that handler id, so replies carry
 * the same id. All registries are static, so their state is shared across the whole process.
 */
package com.melvevel.unity.eventsproxy;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventsProxy {

    /**
     * One sender per handler id, created on first request and kept for the life of the process.
     */
    private static HashMap<String, IEventsSender> senders = new HashMap<String, IEventsSender>();
    private static HashMap<String, List<OnEventReceiveListener>> listeners = new HashMap<String, List<OnEventReceiveListener>>();
    private static ArrayList<OnEventReceiveListener> globalListeners = new ArrayList<OnEventReceiveListener>();

    public static void send(Message message) {
        Log.i("EventsProxy", "SEND: " + message.serialize());
        UnityPlayer.UnitySendMessage("EventsProxy", "Receive", message.serialize());
    }

    public static interface OnEventReceiveListener {
        void onReceive(Message message, IEventsSender eventsSender);
    }

    public static void receive(String messageText) {
        Log.i("EventsProxy", "RECEIVE: " + messageText);
        // Throws for text that Message.deserialize cannot parse, and then no listener is called.
        Message message = Message.deserialize(messageText);

        // Handler listeners run in registration order, before the global ones. A listener must not
        // register or unregister on the same list from inside onReceive, since that list is being
        // iterated.
        if(listeners.containsKey(message.getHandlerId())) {
            for (OnEventReceiveListener listener: listeners.get(message.getHandlerId())) {
                listener.onReceive(message, getEventsSender(message.getHandlerId()));
            }
        }

        for (OnEventReceiveListener listener: globalListeners) {
            listener.onReceive(message, getEventsSender(message.getHandlerId()));
        }
    }

    /**
     * Creates the sender on first request and caches it, so the same id returns the same instance.
     */
    public static IEventsSender getEventsSender(String handlerId) {
        if(!senders.containsKey(handlerId)) {
            senders.put(handlerId, new EventsSender(handlerId));
        }

        return senders.get(handlerId);
    }

    /**
     * The list is created on first use; adding the same listener twice makes it run twice per
     * message.
     */
    public static void registerListener(String handlerId, OnEventReceiveListener listener) {
        if(!listeners.containsKey(handlerId)) {
            listeners.put(handlerId, new ArrayList<OnEventReceiveListener>());
        }

        listeners.get(handlerId).add(listener);
    }

    /**
     * Drops every listener for the handler id; global listeners are not touched.
     */
    public static void unregisterListeners(String handlerId) {
        listeners.remove(handlerId);
    }

    /**
     * Removes one occurrence, matched by equals; an unknown id is ignored.
     */
    public static void unregisterListener(String handlerId, OnEventReceiveListener listener) {
        if(listeners.containsKey(handlerId)) {
            listeners.get(handlerId).remove(listener);
        }
    }

    public static void registerListener(OnEventReceiveListener listener) {
        globalListeners.add(listener);
    }

    public static void unregisterListener(OnEventReceiveListener listener) {
        globalListeners.remove(listener);
    }

    public static interface IEventsSender {
        void send(String messageId, String data);
        void send(String messageId, String[] data);
        void send(String messageId, int data);
        void send(String messageId, long data);
        void send(String messageId, float data);
        void send(String messageId, boolean data);
        void sendParameters(String messageId, String[] keysAndValuesPairs);
        void send(String messageId, Map<String, String> parameters);
    }

    /**
     * Each send builds a fresh Message with this sender's handler id, stores the typed payload,
     * and passes the Message to EventsProxy.send.
     */
    private static class EventsSender implements IEventsSender {
        private String handlerId;

        public EventsSender(String handlerId) {
            this.handlerId = handlerId;
        }

        protected Message createMessage(String messageId) {
            return new Message(handlerId, messageId);
        }

        @Override
        public void send(String messageId, String data) {
            Message msg = createMessage(messageId);
            msg.setData(data);
            EventsProxy.send(msg);
        }

        @Override
        public void send(String messageId, String[] data) {
            Message msg = createMessage(messageId);
            msg.setData(data);
            EventsProxy.send(msg);
        }

        @Override
        public void send(String messageId, int data) {
            Message msg = createMessage(messageId);
            msg.setData(data);
            EventsProxy.send(msg);
        }

        @Override
        public void send(String messageId, long data) {
            Message msg = createMessage(messageId);
            msg.setData(data);
            EventsProxy.send(msg);
        }

        @Override
        public void send(String messageId, float data) {
            Message msg = createMessage(messageId);
            msg.setData(data);
            EventsProxy.send(msg);
        }

        @Override
        public void send(String messageId, boolean data) {
            Message msg = createMessage(messageId);
            msg.setData(data);
            EventsProxy.send(msg);
        }

        @Override
        public void sendParameters(String messageId, String[] keysAndValuesPairs) {
            Message msg = createMessage(messageId);
            msg.setDataParameters(keysAndValuesPairs);
            EventsProxy.send(msg);
        }

        @Override
        public void send(String messageId, Map<String, String> parameters) {
            Message msg = createMessage(messageId);
            msg.setDataParameters(parameters);
            EventsProxy.send(msg);

        }
    }

}
