/*
 * Rebuilds each Message that UnityPlayer.UnitySendMessage logged under UnityPlayer.TAG by cutting
 * the "EventsProxy Receive " prefix from the log line and deserializing the rest; last throws when
 * nothing was sent.
 */
package com.melvevel.unity.eventsproxy;

import com.unity3d.player.UnityPlayer;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages that reached the Unity stand-in during this test, in order.
 */
public final class UnityMessages {
    public static List<Message> sent() {
        List<Message> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            sent.add(Message.deserialize(item.msg.substring("EventsProxy Receive ".length())));
        }
        return sent;
    }

    public static Message last() {
        List<Message> sent = sent();
        return sent.get(sent.size() - 1);
    }
}
