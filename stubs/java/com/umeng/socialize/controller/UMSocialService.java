package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for Umeng social's share service: keeps the share's text, media and web sites, and
 * posts with no network: the listener is told the share started, then (on the main thread) that
 * it succeeded (eCode 200).
 */
public class UMSocialService {
	private final String descriptor;
	private final SocializeConfig config = new SocializeConfig();
	private final ArrayList<UMediaObject> media = new ArrayList<UMediaObject>();
	private final HashMap<SHARE_MEDIA, String> webSites = new HashMap<SHARE_MEDIA, String>();
	private String shareContent;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(UMediaObject object) {
		media.add(object);
	}

	public void setAppWebSite(SHARE_MEDIA platform, String url) {
		webSites.put(platform, url);
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, 200, new SocializeEntity(descriptor));
			}
		});
	}
}
