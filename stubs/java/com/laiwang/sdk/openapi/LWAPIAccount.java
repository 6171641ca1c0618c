package com.laiwang.sdk.openapi;

/**
 * Stand-in for the Laiwang share SDK's account type (only named by the app's ILwApiService).
 */
public class LWAPIAccount {
}
