package com.umeng.update;

/**
 * Stand-in for Umeng update's description of a new version; the stand-in never finds one.
 */
public class UpdateResponse {
}
