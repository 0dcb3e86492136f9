package com.fensavio.transceiver.transceivertool.net;

import java.util.UUID;

public class EventIdGenerator {
    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
