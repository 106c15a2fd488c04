/*
 * Holds a single name string with a getter and setter.
 */
package com.britetec.qcxy_old.entity;

public class Detail {
	String name;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
