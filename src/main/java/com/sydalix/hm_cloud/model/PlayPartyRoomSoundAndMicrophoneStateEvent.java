/*
 * Immutable event pairing a game sound state with a microphone state; both are fixed at
 * construction and read back through getters, with no other logic attached.
 */
package com.sydalix.hm_cloud.model;

/**
 * 派对房游戏声音和麦克风状态事件
 */
public final class PlayPartyRoomSoundAndMicrophoneStateEvent {
    private final boolean soundState;
    private final boolean microphoneState;

    public PlayPartyRoomSoundAndMicrophoneStateEvent(boolean soundState, boolean microphoneState) {
        this.soundState = soundState;
        this.microphoneState = microphoneState;
    }

    public final boolean getMicrophoneState() {
        return microphoneState;
    }

    public final boolean getSoundState() {
        return soundState;
    }
}
