/*
 * Carries five path strings, cz, ds, pt, fd and ld, each with a getter and setter and no
 * validation; AdvList holds one of these as a field.
 */
package com.britetec.qcxy_old.entity;

import java.io.Serializable;

public class AlipayPath implements Serializable{
	/**
	 * All five fields start null and stay null until their setters run.
	 */
	private String cz_alipay_path;
	private String ds_alipay_path;
	private String pt_alipay_path;
	private String fd_alipay_path;
	private String ld_alipay_path;
	public String getLd_alipay_path() {
		return ld_alipay_path;
	}
	public void setLd_alipay_path(String ld_alipay_path) {
		this.ld_alipay_path = ld_alipay_path;
	}
	public String getCz_alipay_path() {
		return cz_alipay_path;
	}
	public String getDs_alipay_path() {
		return ds_alipay_path;
	}
	public String getPt_alipay_path() {
		return pt_alipay_path;
	}
	public void setCz_alipay_path(String cz_alipay_path) {
		this.cz_alipay_path = cz_alipay_path;
	}
	public void setDs_alipay_path(String ds_alipay_path) {
		this.ds_alipay_path = ds_alipay_path;
	}
	public void setPt_alipay_path(String pt_alipay_path) {
		this.pt_alipay_path = pt_alipay_path;
	}
	public String getFd_alipay_path() {
		return fd_alipay_path;
	}
	public void setFd_alipay_path(String fd_alipay_path) {
		this.fd_alipay_path = fd_alipay_path;
	}
}
