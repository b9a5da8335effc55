/*
 * Describes the capture settings for one screen type: a scale string, an int status, a cut area
 * flag as a string, and a cut size given as a float width and height.
 */
package com.zalmevik.hitv.hicloud.bean.pslog;

import java.io.Serializable;

/**
 * 各机型截图屏幕特征
 */
public class ScreenFeature implements Serializable {

	private static final long serialVersionUID = -5019108751643093425L;
	private String screenScale;// 屏幕比例

	private int status;// 屏幕状态

	private String cutAreaFlag;// 是否切图

	private String cutUnit;// 切图单位

	/**
	 * Width and height carry no unit of their own and are read together with cutUnit; both read
	 * 0.0 when unset.
	 */
	private float cutWidth;// 切图宽度

	private float cutHeight;// 切图高度

	public String getScreenScale() {
		return screenScale;
	}

	public int getStatus() {
		return status;
	}

	public String getCutAreaFlag() {
		return cutAreaFlag;
	}

	public String getCutUnit() {
		return cutUnit;
	}

	public void setScreenScale(String screenScale) {
		this.screenScale = screenScale;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setCutAreaFlag(String cutAreaFlag) {
		this.cutAreaFlag = cutAreaFlag;
	}

	public void setCutUnit(String cutUnit) {
		this.cutUnit = cutUnit;
	}

	public float getCutWidth() {
		return cutWidth;
	}

	public float getCutHeight() {
		return cutHeight;
	}

	public void setCutWidth(float cutWidth) {
		this.cutWidth = cutWidth;
	}

	public void setCutHeight(float cutHeight) {
		this.cutHeight = cutHeight;
	}

}
