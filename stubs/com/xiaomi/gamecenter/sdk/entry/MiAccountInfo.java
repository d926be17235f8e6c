package com.xiaomi.gamecenter.sdk.entry;

// Game centre stand-in: the signed-in account.
public class MiAccountInfo {
}
