package com.britetec.qcxy_old.entity;

/**
 * 院系
 */
public class Depart {
}
