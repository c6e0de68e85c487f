/*
 * Immutable pairing of a CategoryModel with a parent category name, both fixed at construction and
 * exposed through getters.
 */
package com.wellavo.bookcity.data;

public class CategoryInfo {

	private CategoryModel model;
	private String parentCatName;

	public CategoryInfo(CategoryModel model, String parentCatName) {
		this.model = model;
		this.parentCatName = parentCatName;
	}

	public CategoryModel getModel() {
		return model;
	}

	public String getParentCatName() {
		return parentCatName;
	}

}
