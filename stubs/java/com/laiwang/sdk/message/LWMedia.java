package com.laiwang.sdk.message;

/**
 * Stand-in for the Laiwang share SDK's media type (only named by the app's ILwApiService, where
 * it is written as the obfuscated tt).
 */
public class LWMedia {
}
