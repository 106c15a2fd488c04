/*
 * Bundles several values read as one object: a qiniuUrl string, an AlipayPath, two IndexImage
 * lists, a loadingAdv string, a FindItem list and two doubles with built-in defaults. It has only
 * plain getters and setters, and no field is checked.
 */
package com.britetec.qcxy_old.entity;

import java.io.Serializable;
import java.util.List;

public class AdvList implements Serializable{
	private String qiniuUrl;
	private AlipayPath alipayPath;
	private List<IndexImage> indexImgList;
	private List<IndexImage> fleaAdvList;
	private String loadingAdv;
	private List<FindItem> findList;
	
	public String getQiniuUrl() {
		return qiniuUrl;
	}
	public void setQiniuUrl(String qiniuUrl) {
		this.qiniuUrl = qiniuUrl;
	}

	public List<IndexImage> getIndexImgList() {
		return indexImgList;
	}

	public AlipayPath getAlipayPath() {
		return alipayPath;
	}

	public void setIndexImgList(List<IndexImage> indexImgList) {
		this.indexImgList = indexImgList;
	}

	public void setAlipayPath(AlipayPath alipayPath) {
		this.alipayPath = alipayPath;
	}

	/**
	 * Starts at 3 and keeps that value unless setMinRewardMoney overwrites it; no lower bound is
	 * enforced.
	 */
	private double minRewardMoney = 3;
	
	public double getMinRewardMoney() {
		return minRewardMoney;
	}

	public void setMinRewardMoney(double minRewardMoney) {
		this.minRewardMoney = minRewardMoney;
	}
	public List<IndexImage> getFleaAdvList() {
		return fleaAdvList;
	}
	public void setFleaAdvList(List<IndexImage> fleaAdvList) {
		this.fleaAdvList = fleaAdvList;
	}
	/**
	 * Starts at 0.5 under the same rule; as a double, sums of such prices can carry binary
	 * rounding error.
	 */
	private double fullServiceHornPrice = 0.5;
	public double getFullServiceHornPrice() {
		return fullServiceHornPrice;
	}
	public void setFullServiceHornPrice(double fullServiceHornPrice) {
		this.fullServiceHornPrice = fullServiceHornPrice;
	}
	public String getLoadingAdv() {
		return loadingAdv;
	}
	public void setLoadingAdv(String loadingAdv) {
		this.loadingAdv = loadingAdv;
	}
	public List<FindItem> getFindList() {
		return findList;
	}
	public void setFindList(List<FindItem> findList) {
		this.findList = findList;
	}
}
