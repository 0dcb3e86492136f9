package com.media.atkit.enums;

public enum StopGameStatus {
    StopGameIng,
    StopGameEnding
}
