/*
 * Plain mutable holder pairing a key string with a label string; both start null.
 */
package com.brilavo.bean;

public class Brand {

	public String key;
	public String label;
}
