/*
 * Sets up LogWriter only when its class can be loaded, which the static block checks once at class
 * load. It then supplies an encryptor backed by EncryptUtils.
 */
package com.elvazo.ltsdk.cache.log;

import com.dradeza.core.logwriter.LogWriter;
import com.elvazo.ltsdk.utils.EncryptUtils;

import java.io.File;

public abstract class LogWriterBridge {

    public static LogEncryptionRegistrar logWriterConfig;
    public static boolean available = false;

    static {
        try {
            Class.forName("com.dradeza.core.logwriter.LogWriter");
            available = true;
        } catch (Exception e) {
            available = false;
        }
    }

    public static void initLogWriter(File encryptOutput) {
        // Without the LogWriter class this method does nothing.
        if (available) {
            if (logWriterConfig == null) {
                logWriterConfig = new LogEncryptionRegistrar();
            }

            LogWriter.t().u(encryptOutput, false);
            // The key argument is ignored; only the value is encrypted.
            LogEncryptor materialEncryptor = (key, value) -> EncryptUtils.encrypt(value);
            if (available && logWriterConfig != null) {
                LogEncryptionRegistrar.registerEncryptor(materialEncryptor);
            }
        }
    }
}
