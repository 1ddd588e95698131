/* Replacement of OpenSwing's VOListTableModel, written for this project from its callers. */
package org.openswing.swing.table.model.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.table.columns.client.Column;
import org.openswing.swing.util.java.Attributes;

/** Rows of a grid: one value object per row, one column per Column added to the grid (visible or not). */
public class VOListTableModel extends AbstractTableModel {

    private final ArrayList<ValueObject> rows = new ArrayList<>();
    private List<Column> columns = new ArrayList<>();
    private Class<?> valueObjectType;

    public void setColumns(List<Column> columns) {
        this.columns = new ArrayList<>(columns);
        fireTableStructureChanged();
    }

    public Column getColumn(int column) {
        return columns.get(column);
    }

    public void setValueObjectType(Class<?> valueObjectType) {
        this.valueObjectType = valueObjectType;
    }

    public Class<?> getValueObjectType() {
        return valueObjectType;
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return columns.size();
    }

    public String getColumnName(int column) {
        return columns.get(column).getColumnName();
    }

    public String getAttributeName(int column) {
        return columns.get(column).getColumnName();
    }

    /** Value of the column's attribute in the row; column 0 is the first column added. */
    public Object getValueAt(int row, int column) {
        if (row < 0 || row >= rows.size() || column < 0 || column >= columns.size()) {
            return null;
        }
        return Attributes.get(rows.get(row), columns.get(column).getColumnName());
    }

    public void setValueAt(Object value, int row, int column) {
        Attributes.set(rows.get(row), columns.get(column).getColumnName(), value);
        fireTableRowsUpdated(row, row);
    }

    /** The value object of a row, or null when the row does not exist. */
    public ValueObject getObjectForRow(int row) {
        return row < 0 || row >= rows.size() ? null : rows.get(row);
    }

    public void setRows(List newRows) {
        rows.clear();
        for (Object o : newRows) {
            rows.add((ValueObject) o);
        }
        fireTableDataChanged();
    }

    public void clear() {
        rows.clear();
        fireTableDataChanged();
    }

    public void addObject(ValueObject vo) {
        insertObjectAt(vo, rows.size());
    }

    public void insertObjectAt(ValueObject vo, int row) {
        rows.add(row, vo);
        fireTableRowsInserted(row, row);
    }

    public void removeObjectAt(int row) {
        rows.remove(row);
        fireTableRowsDeleted(row, row);
    }

    public void replaceObjectAt(ValueObject vo, int row) {
        rows.set(row, vo);
        fireTableRowsUpdated(row, row);
    }

    /** Index of this very object (identity), or -1. */
    public int indexOf(ValueObject vo) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == vo) {
                return i;
            }
        }
        return -1;
    }

    public void sortRows(Comparator<ValueObject> order) {
        rows.sort(order);
        fireTableDataChanged();
    }
}
