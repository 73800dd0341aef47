// Stands in for the video platform SDK's StartLiveParam: the camera to open and the stream it asks for.
package com.lanvitia.airimos.parameter;

public class StartLiveParam {
	private String cameraCode;
	private boolean useSecondStream;
	private int bitrate;
	private int framerate;
	private int resolution;

	public String getCameraCode() {
		return cameraCode;
	}

	public void setCameraCode(String cameraCode) {
		this.cameraCode = cameraCode;
	}

	public void setUseSecondStream(boolean useSecondStream) {
		this.useSecondStream = useSecondStream;
	}

	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	public void setFramerate(int framerate) {
		this.framerate = framerate;
	}

	public void setResolution(int resolution) {
		this.resolution = resolution;
	}
}
