/*
 * Response wrapper for a list of WorldPriceCategoryType entries. The list starts empty rather than
 * null, so getTypes returns a usable list until setTypes replaces it.
 */
package com.telvevan.atihamrah.dto.response;

import java.util.ArrayList;
import java.util.List;

public class WorldPriceCategoryTypes {
	
	private List<WorldPriceCategoryType> types = new ArrayList<WorldPriceCategoryType>();

	public List<WorldPriceCategoryType> getTypes() {
		return types;
	}

	public void setTypes(List<WorldPriceCategoryType> types) {
		this.types = types;
	}

	@Override
	public String toString() {
		return "WorldPriceCategoryTypes{" +
				"types=" + types +
				'}';
	}
}
