/*
 * Mutable key and label string pair; fields stay null until assigned.
 */
package com.brilavo.bean;

public class Session {

	public String key;
	public String label;
}
