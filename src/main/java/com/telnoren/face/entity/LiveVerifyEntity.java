/*
 * Adds three strings, delta, imageBestUrl and imageEnvUrl, to the IDCardVerifyEntity data, each
 * null until set and read through plain getters and setters.
 */
package com.telnoren.face.entity;

public class LiveVerifyEntity extends IDCardVerifyEntity {
	private String delta = null;
	private String imageBestUrl = null;
	private String imageEnvUrl = null;

	public String getDelta() {
		return delta;
	}
	public void setDelta(String delta) {
		this.delta = delta;
	}
	public String getImageBestUrl() {
		return imageBestUrl;
	}
	public void setImageBestUrl(String imageBestUrl) {
		this.imageBestUrl = imageBestUrl;
	}
	public String getImageEnvUrl() {
		return imageEnvUrl;
	}
	public void setImageEnvUrl(String imageEnvUrl) {
		this.imageEnvUrl = imageEnvUrl;
	}
}
