/*
 * Passes a method reference to the given encryptor's onEncrypt into LogWriter.t().K.
 */
package com.elvazo.ltsdk.cache.log;

import com.dradeza.core.logwriter.LogWriter;

/**
 * 日志加密注册器：将日志加密回调注册到 LogWriter。
 */
public final class LogEncryptionRegistrar {

    public static void registerEncryptor(LogEncryptor encryptor) {
        LogWriter.t().K(encryptor::onEncrypt);
    }
}
