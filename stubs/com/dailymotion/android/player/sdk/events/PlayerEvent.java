// Stand-in for the Dailymotion Player SDK's com.dailymotion.android.player.sdk.events.PlayerEvent
// (com.dailymotion.dailymotion-sdk-android, which no registry serves): one event the player page
// reported, by name ("start", "play", "pause", "end", "fullscreen_toggle_requested", ...), with the
// raw "event=...&..." text it came in.
package com.dailymotion.android.player.sdk.events;

public class PlayerEvent {

    private final String name;
    private final String payload;

    public PlayerEvent(String name, String payload) {
        this.name = name;
        this.payload = payload;
    }

    public String getName() {
        return name;
    }

    public String getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return payload;
    }
}
