/*
 * Plain mutable key and label pair, with no validation or behaviour.
 */
package com.brilavo.bean;

public class Category {

	public String key;
	public String label;
}
