/*
 * Groups event types; RefreshErShouDetail has no fields and carries nothing beyond its type.
 */
package com.britetec.qcxy_old.entity;

public class EventModel {
	public static class RefreshErShouDetail{

	}
}
