/*
 * Holds a label's id, name and times count as three private fields.
 */
package com.britetec.qcxy.entity;

public class UserLabel {
	private String id;
	private String name;
	private int times;
}
