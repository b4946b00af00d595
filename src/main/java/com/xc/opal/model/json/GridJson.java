package com.xc.opal.model.json;

import java.util.List;

/**
 * A grid's data for the page: total is the number of rows, all of which are sent at once.
 */
public class GridJson {
	private int total;
	private List<?> rows;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<?> getRows() {
		return rows;
	}

	public void setRows(List<?> rows) {
		this.rows = rows;
	}
}
