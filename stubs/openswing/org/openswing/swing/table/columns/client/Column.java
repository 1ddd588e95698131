/* Replacement of OpenSwing's Column, written for this project from its callers. */
package org.openswing.swing.table.columns.client;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A grid column bound to the attribute columnName of the row value objects. Columns are added to
 * GridControl.getColumnContainer(); the order of adding is the order of the model's columns.
 */
public class Column extends JPanel {

    private String columnName;
    private String headerColumnName;
    private int preferredWidth = 80;
    private boolean columnFilterable;
    private boolean columnSortable;
    private boolean columnRequired = true;
    private boolean columnSelectable = true;
    private boolean columnVisible = true;
    private boolean editableOnEdit;
    private boolean editableOnInsert;
    private String sortVersus;
    private Color headerForegroundColor;
    private int textAlignment = SwingConstants.LEFT;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getHeaderColumnName() {
        return headerColumnName;
    }

    public void setHeaderColumnName(String headerColumnName) {
        this.headerColumnName = headerColumnName;
    }

    public int getPreferredWidth() {
        return preferredWidth;
    }

    public void setPreferredWidth(int preferredWidth) {
        this.preferredWidth = preferredWidth;
    }

    public boolean isColumnFilterable() {
        return columnFilterable;
    }

    public void setColumnFilterable(boolean columnFilterable) {
        this.columnFilterable = columnFilterable;
    }

    public boolean isColumnSortable() {
        return columnSortable;
    }

    public void setColumnSortable(boolean columnSortable) {
        this.columnSortable = columnSortable;
    }

    /** Required (the default): a visible, editable cell may not be left empty when the grid saves. */
    public boolean isColumnRequired() {
        return columnRequired;
    }

    public void setColumnRequired(boolean columnRequired) {
        this.columnRequired = columnRequired;
    }

    public boolean isColumnSelectable() {
        return columnSelectable;
    }

    public void setColumnSelectable(boolean columnSelectable) {
        this.columnSelectable = columnSelectable;
    }

    public boolean isColumnVisible() {
        return columnVisible;
    }

    public void setColumnVisible(boolean columnVisible) {
        this.columnVisible = columnVisible;
    }

    public boolean isEditableOnEdit() {
        return editableOnEdit;
    }

    public void setEditableOnEdit(boolean editableOnEdit) {
        this.editableOnEdit = editableOnEdit;
    }

    public boolean isEditableOnInsert() {
        return editableOnInsert;
    }

    public void setEditableOnInsert(boolean editableOnInsert) {
        this.editableOnInsert = editableOnInsert;
    }

    /** "ASC" or "DESC": the grid's first load is sorted on this column. */
    public String getSortVersus() {
        return sortVersus;
    }

    public void setSortVersus(String sortVersus) {
        this.sortVersus = sortVersus;
    }

    public Color getHeaderForegroundColor() {
        return headerForegroundColor;
    }

    public void setHeaderForegroundColor(Color headerForegroundColor) {
        this.headerForegroundColor = headerForegroundColor;
    }

    /** A SwingConstants alignment: LEFT unless set (number columns start RIGHT). */
    public int getTextAlignment() {
        return textAlignment;
    }

    public void setTextAlignment(int textAlignment) {
        this.textAlignment = textAlignment;
    }

    /** Text shown in a cell. */
    public String formatValue(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof java.sql.Timestamp) {
            return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(value);
        }
        if (value instanceof java.util.Date) {
            return new SimpleDateFormat("dd.MM.yyyy").format(value);
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        }
        return value.toString();
    }

    /** Value of a typed cell text; IllegalArgumentException when it is not valid. */
    public Object parseValue(String text) {
        return text == null || text.isEmpty() ? null : text;
    }

    /** Text put in a cell editor. */
    public String editText(Object value) {
        return formatValue(value);
    }

    /** Asks the grid holding this column to edit (or focus) this column's cell in the selected row. */
    public void requestFocus() {
        firePropertyChange("focusRequested", false, true);
    }
}
