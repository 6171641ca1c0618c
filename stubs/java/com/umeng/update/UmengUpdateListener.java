package com.umeng.update;

/**
 * Stand-in for Umeng update's listener: told the result of an update check (an UpdateStatus).
 */
public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
