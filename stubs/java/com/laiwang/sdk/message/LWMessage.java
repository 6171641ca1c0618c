package com.laiwang.sdk.message;

/**
 * Stand-in for the Laiwang share SDK's message type (only named by the app's ILwApiService).
 */
public class LWMessage {
}
