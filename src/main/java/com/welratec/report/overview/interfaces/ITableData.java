/*
 * A report table row hands over its cells as a list of TableRowData in column order.
 */
package com.welratec.report.overview.interfaces;

import com.welratec.report.overview.model.TableRowData;

import java.util.ArrayList;

/**
 * One report row: its cells in column order, the first cell being the fixed left column.
 */
public interface ITableData {
    ArrayList<TableRowData> getTableRowData();
}
