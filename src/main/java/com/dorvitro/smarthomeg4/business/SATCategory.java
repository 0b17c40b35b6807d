/*
 * Pairs a category number with its display name. The fields stay 0 and null until set, and neither
 * setter checks its value.
 */
package com.dorvitro.smarthomeg4.business;

public class SATCategory {

	private int categoryID;
	private String categoryName;

	public int getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
