/*
 * Carries a video source's address, port, user name and password as strings on top of BaseBean,
 * and only stores and returns what is set.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class VideoControlInfo extends BaseBean {
	private String videoUrl;
	/**
	 * The port is held as text, so callers that need a number must convert it themselves.
	 */
	private String videoPort;
	private String videoUser;
	private String videoPwd;

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoPort() {
		return videoPort;
	}

	public void setVideoPort(String videoPort) {
		this.videoPort = videoPort;
	}

	public String getVideoUser() {
		return videoUser;
	}

	public void setVideoUser(String videoUser) {
		this.videoUser = videoUser;
	}

	public String getVideoPwd() {
		return videoPwd;
	}

	public void setVideoPwd(String videoPwd) {
		this.videoPwd = videoPwd;
	}
}
