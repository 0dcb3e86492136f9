package com.elvazo.ltsdk.core.kat.sdk;

/**
 * Stand-in for the ShangTui (Ltmb) ad SDK: init settings the app may extend.
 */
public class InitConfig {
}
