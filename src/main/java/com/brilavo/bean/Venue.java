/*
 * Mutable key and label pair, shaped like the other key/label beans.
 */
package com.brilavo.bean;

public class Venue {

	public String key;
	public String label;
}
