/*
 * Plain mutable holder of four public strings; each defaults to null.
 */
package com.brilavo.bean;

public class TicketInfo {

	public String name;
	public String region;
	public String code;
	public String note;
}
