/* Replacement of OpenSwing's GridControl, written for this project from its callers. */
package org.openswing.swing.client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EventObject;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.openswing.swing.domains.java.Domain;
import org.openswing.swing.domains.java.DomainPair;
import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.export.java.GridExportOptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.FilterWhereClause;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.client.Grids;
import org.openswing.swing.table.columns.client.CodLookupColumn;
import org.openswing.swing.table.columns.client.Column;
import org.openswing.swing.table.columns.client.ComboColumn;
import org.openswing.swing.table.columns.client.ComboVOColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.table.model.client.VOListTableModel;
import org.openswing.swing.util.client.ClientSettings;
import org.openswing.swing.util.java.Attributes;
import org.openswing.swing.util.java.Consts;

/**
 * A grid of value objects on a JTable. Rows come from a GridDataLocator; the GridController gets the
 * callbacks. Columns are the Column components added to getColumnContainer(). The registered buttons
 * insert, edit, copy, save, reload, delete, export (CSV) and filter; optional locked rows (totals)
 * come from a second locator and are shown under the grid.
 */
public class GridControl extends ButtonsPanel {

    private final JPanel columnContainer = new JPanel();
    private GridController controller = new GridController();
    private GridController bottomController = new GridController();
    private GridDataLocator gridDataLocator;
    private GridDataLocator bottomGridDataLocator;
    private Class<?> voClass;
    private boolean autoLoadData = true;
    private boolean orderWithLoadData = true;
    private boolean loadedOnce;
    private int mode = Consts.READONLY;
    private int lockedRowsOnBottom;
    private int maxNumberOfRowsOnInsert = 1;
    private final Map otherGridParams = new HashMap();
    private final HashMap filteredColumns = new HashMap();
    private final ArrayList<String> sortedColumns = new ArrayList<>();
    private final ArrayList<String> sortedVersus = new ArrayList<>();
    private boolean sortedByUser;
    private boolean sortedInMemory;
    private final ArrayList<Column> columns = new ArrayList<>();
    private final Set<Column> listenedColumns = Collections.newSetFromMap(new IdentityHashMap<>());
    private boolean columnsChanged = true;
    private final ArrayList<ValueObject> newRows = new ArrayList<>();
    private final IdentityHashMap<ValueObject, ValueObject> editedRows = new IdentityHashMap<>();
    private int lastRow = -1;
    private boolean silent;
    private final ArrayList<NavigatorBar> navBars = new ArrayList<>();

    private final VOListTableModel model = new VOListTableModel() {
        public boolean isCellEditable(int row, int column) {
            Column c = getColumn(column);
            return mode == Consts.INSERT ? c.isEditableOnInsert() && newRows.contains(getObjectForRow(row))
                    : mode == Consts.EDIT && c.isEditableOnEdit();
        }

        public void setValueAt(Object value, int row, int column) {
            rememberOld(getObjectForRow(row));
            super.setValueAt(value, row, column);
        }
    };
    private final VOListTableModel bottomModel = new VOListTableModel();
    private final JTable table = new JTable(model) {
        public boolean editCellAt(int row, int column, EventObject e) {
            if (model.isCellEditable(row, convertColumnIndexToModel(column))) {
                rememberOld(model.getObjectForRow(row));
            }
            return super.editCellAt(row, column, e);
        }
    };
    private final JTable bottomTable = new JTable(bottomModel, table.getColumnModel());
    private final JScrollPane scroll = new JScrollPane(table);
    private final JScrollPane bottomScroll = new JScrollPane(bottomTable, JScrollPane.VERTICAL_SCROLLBAR_NEVER,
            JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    private final CellRenderer renderer = new CellRenderer();
    private final Grids bottomGrids = new Grids() {
        public void clearData() {
            bottomModel.clear();
        }

        public void reload() {
            reloadBottom();
        }
    };

    public GridControl() {
        super(new BorderLayout());
        setActions(e -> insert(), e -> edit(), e -> copy(), e -> save(), e -> reloadData(), e -> delete(), e -> export(),
                e -> filter());
        table.setAutoCreateColumnsFromModel(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setSurrendersFocusOnKeystroke(true);
        table.setFillsViewportHeight(true);
        table.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                selectionChanged();
            }
        });
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                int col = table.columnAtPoint(e.getPoint());
                if (row < 0 || col < 0) {
                    return;
                }
                int mc = table.convertColumnIndexToModel(col);
                if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e) && mode == Consts.READONLY) {
                    controller.doubleClick(row, model.getObjectForRow(row));
                } else if (e.getClickCount() == 1) {
                    controller.selectedCell(row, mc, model.getAttributeName(mc), model.getObjectForRow(row));
                }
            }
        });
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e) && ClientSettings.FILTER_PANEL_ON_GRID && mode == Consts.READONLY) {
                    filter(); // the filter panel on grid columns, for grids with no filter button
                } else {
                    headerClicked(table.getTableHeader().columnAtPoint(e.getPoint()));
                }
            }
        });
        model.addTableModelListener(e -> updateButtons());
        add(scroll, BorderLayout.CENTER);
        bottomTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        bottomTable.setTableHeader(null);
        bottomTable.setFocusable(false);
        bottomTable.setRowSelectionAllowed(false);
        scroll.getViewport().addChangeListener(e -> {
            Point p = bottomScroll.getViewport().getViewPosition();
            p.x = scroll.getViewport().getViewPosition().x;
            bottomScroll.getViewport().setViewPosition(p);
        });
        columnContainer.addContainerListener(new ContainerAdapter() {
            public void componentAdded(ContainerEvent e) {
                columnsChanged = true;
            }

            public void componentRemoved(ContainerEvent e) {
                columnsChanged = true;
            }
        });
    }

    private static String tr(String key) {
        return ClientSettings.getInstance().getResources().getResource(key);
    }

    // ---------------------------------------------------------------- configuration

    /** The container the columns are added to; the order of adding is the order of the columns. */
    public java.awt.Container getColumnContainer() {
        return columnContainer;
    }

    public void setController(GridController controller) {
        this.controller = controller == null ? new GridController() : controller;
    }

    public void setGridDataLocator(GridDataLocator gridDataLocator) {
        this.gridDataLocator = gridDataLocator;
    }

    public void setValueObjectClassName(String className) {
        try {
            voClass = Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new IllegalArgumentException("Class not found: " + className, ex);
        }
        model.setValueObjectType(voClass);
        bottomModel.setValueObjectType(voClass);
    }

    /** With true (the default) the grid loads its rows the first time it is shown. */
    public void setAutoLoadData(boolean autoLoadData) {
        this.autoLoadData = autoLoadData;
    }

    /** With false a click on a sortable header sorts the loaded rows in memory instead of reloading. */
    public void setOrderWithLoadData(boolean orderWithLoadData) {
        this.orderWithLoadData = orderWithLoadData;
    }

    public void setSelectionMode(int selectionMode) {
        table.setSelectionMode(selectionMode);
    }

    public void setMaxNumberOfRowsOnInsert(int maxNumberOfRowsOnInsert) {
        this.maxNumberOfRowsOnInsert = Math.max(1, maxNumberOfRowsOnInsert);
    }

    /** Not kept: this replacement has no quick filter. */
    public void setDefaultQuickFilterCriteria(int criteria) {
    }

    /** Not kept: the grid always loads all rows. */
    public void setSearchAdditionalRows(boolean searchAdditionalRows) {
    }

    /** The map passed as otherGridParams to every loadData; callers may put their own keys in it. */
    public Map getOtherGridParams() {
        return otherGridParams;
    }

    /** Number of locked rows shown under the grid (totals), loaded by the bottom data locator. */
    public void setLockedRowsOnBottom(int rows) {
        lockedRowsOnBottom = rows;
        if (rows > 0 && bottomScroll.getParent() == null) {
            add(bottomScroll, BorderLayout.SOUTH);
        } else if (rows <= 0 && bottomScroll.getParent() != null) {
            remove(bottomScroll);
        }
        bottomScroll.setPreferredSize(new Dimension(10, bottomTable.getRowHeight() * Math.max(1, rows) + 3));
        revalidate();
    }

    public void setBottomGridDataLocator(GridDataLocator locator) {
        this.bottomGridDataLocator = locator;
    }

    public void setBottomGridController(GridController controller) {
        this.bottomController = controller == null ? new GridController() : controller;
    }

    public Grids getBottomTable() {
        return bottomGrids;
    }

    public void setNavBar(NavigatorBar navBar) {
        if (navBar != null && !navBars.contains(navBar)) {
            navBars.add(navBar);
        }
        if (navBar != null) {
            navBar.grid = this;
            navBar.update();
        }
    }

    public void setExportButton(ExportButton button) {
        register(EXPORT, button);
    }

    public void setFilterButton(FilterButton button) {
        register(FILTER, button);
    }

    /** Key listeners receive the table's key events. */
    public synchronized void addKeyListener(KeyListener l) {
        table.addKeyListener(l);
    }

    public void requestFocus() {
        table.requestFocus();
    }

    int getMode() {
        return mode;
    }

    // ---------------------------------------------------------------- rows and selection

    public VOListTableModel getVOListTableModel() {
        ensureColumns();
        return model;
    }

    public int getSelectedRow() {
        return table.getSelectedRow();
    }

    /** Selects rows; a negative index clears the selection, an index past the end selects the last row. */
    public void setRowSelectionInterval(int from, int to) {
        int n = model.getRowCount();
        if (from < 0 || to < 0 || n == 0) {
            table.clearSelection();
            return;
        }
        from = Math.min(from, n - 1);
        to = Math.min(to, n - 1);
        table.setRowSelectionInterval(from, to);
        table.scrollRectToVisible(table.getCellRect(from, 0, true));
    }

    private void selectionChanged() {
        if (silent) {
            return;
        }
        int row = table.getSelectedRow();
        if (row != lastRow) {
            int old = lastRow;
            lastRow = row;
            try {
                controller.rowChanged(row);
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
            if (lastRow == row) {
                firePropertyChange("selectedRow", old, row);
            }
        }
        updateButtons();
    }

    private void silently(Runnable r) {
        boolean was = silent;
        silent = true;
        try {
            r.run();
        } finally {
            silent = was;
            lastRow = table.getSelectedRow();
        }
    }

    public void clearData() {
        cancelEditing();
        newRows.clear();
        editedRows.clear();
        mode = Consts.READONLY;
        silently(() -> {
            table.clearSelection();
            model.clear();
        });
        updateButtons();
    }

    /**
     * Asks the data locator for the rows (with the current filters and sorting), shows them, loads the
     * locked bottom rows, then calls GridController.loadDataCompleted. Unsaved edits are dropped.
     */
    public void reloadData() {
        loadedOnce = true;
        ensureColumns();
        if (gridDataLocator == null) {
            return;
        }
        cancelEditing();
        newRows.clear();
        editedRows.clear();
        mode = Consts.READONLY;
        for (Column c : columns) {
            if (c instanceof ComboVOColumn) {
                ((ComboVOColumn) c).clearItems();
            }
        }
        Response res;
        try {
            // Always asks with action 0 and start index 0, and shows every row of the response.
            // OpenSwing's own GridControl fetches rows in blocks: it passes the block action and
            // start index, and asks again when the response reports that more rows remain.
            res = gridDataLocator.loadData(0, 0, filteredColumns, new ArrayList(sortedColumns), new ArrayList(sortedVersus),
                    voClass, otherGridParams);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            res = new ErrorResponse(String.valueOf(ex.getMessage()));
        }
        boolean error = !(res instanceof VOListResponse);
        List rows = error ? new ArrayList() : ((VOListResponse) res).getRows();
        rowsLoaded(rows);
        ensureColumns();
        silently(() -> {
            table.clearSelection();
            model.setRows(rows);
            if (sortedInMemory && !orderWithLoadData) {
                model.sortRows(rowOrder());
            }
        });
        if (error) {
            OptionPane.showMessageDialog(this, res == null ? "Greška" : String.valueOf(res.getErrorMessage()), "Greška",
                    JOptionPane.ERROR_MESSAGE);
        }
        reloadBottom();
        updateButtons();
        try {
            controller.loadDataCompleted(error);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
        updateButtons();
    }

    /** Hook called with the loaded rows before they are shown. */
    protected void rowsLoaded(List rows) {
    }

    private void reloadBottom() {
        if (lockedRowsOnBottom <= 0 || bottomGridDataLocator == null) {
            return;
        }
        try {
            Response res = bottomGridDataLocator.loadData(0, 0, new HashMap(), new ArrayList(), new ArrayList(), voClass,
                    otherGridParams);
            if (res instanceof VOListResponse) {
                bottomModel.setRows(((VOListResponse) res).getRows());
            } else {
                bottomModel.clear();
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
        int rows = Math.max(lockedRowsOnBottom, bottomModel.getRowCount());
        bottomScroll.setPreferredSize(new Dimension(10, bottomTable.getRowHeight() * rows + 3));
        revalidate();
    }

    public void addNotify() {
        super.addNotify();
        columnsChanged = true;
        ensureColumns();
        if (autoLoadData && !loadedOnce) {
            SwingUtilities.invokeLater(() -> {
                if (!loadedOnce && gridDataLocator != null && isDisplayable()) {
                    reloadData();
                }
            });
        }
    }

    // ---------------------------------------------------------------- columns

    private void ensureColumns() {
        if (!columnsChanged) {
            return;
        }
        columnsChanged = false;
        cancelEditing();
        columns.clear();
        for (Component c : columnContainer.getComponents()) {
            if (c instanceof Column) {
                columns.add((Column) c);
            }
        }
        model.setColumns(columns);
        bottomModel.setColumns(columns);
        TableColumnModel cm = table.getColumnModel();
        while (cm.getColumnCount() > 0) {
            cm.removeColumn(cm.getColumn(0));
        }
        for (int i = 0; i < columns.size(); i++) {
            Column c = columns.get(i);
            if (listenedColumns.add(c)) {
                c.addPropertyChangeListener("focusRequested", e -> focusColumn(c));
                String v = c.getSortVersus();
                if (!sortedByUser && v != null && !v.trim().isEmpty() && !sortedColumns.contains(c.getColumnName())) {
                    sortedColumns.add(c.getColumnName());
                    sortedVersus.add("DESC".equalsIgnoreCase(v.trim()) ? "DESC" : "ASC");
                }
            }
            if (!c.isColumnVisible()) {
                continue;
            }
            TableColumn tc = new TableColumn(i, c.getPreferredWidth());
            tc.setHeaderValue(tr(c.getHeaderColumnName() != null ? c.getHeaderColumnName() : c.getColumnName()));
            tc.setCellRenderer(renderer);
            tc.setHeaderRenderer(this::headerCell);
            tc.setCellEditor(c instanceof ComboColumn || c instanceof ComboVOColumn ? new ComboEditor(c) : new TextEditor(c));
            cm.addColumn(tc);
        }
    }

    private Component headerCell(JTable t, Object value, boolean selected, boolean focus, int row, int col) {
        Component comp = t.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(t, value, selected, focus, row, col);
        int mc = t.convertColumnIndexToModel(col);
        if (comp instanceof JLabel && mc >= 0 && mc < columns.size()) {
            Column c = columns.get(mc);
            int i = sortedColumns.indexOf(c.getColumnName());
            ((JLabel) comp).setText(value + (i < 0 ? "" : "DESC".equals(sortedVersus.get(i)) ? " \u25BC" : " \u25B2"));
            comp.setForeground(c.getHeaderForegroundColor() != null ? c.getHeaderForegroundColor()
                    : t.getTableHeader().getForeground());
        }
        return comp;
    }

    private void headerClicked(int viewColumn) {
        if (viewColumn < 0 || mode != Consts.READONLY) {
            return;
        }
        Column c = columns.get(table.convertColumnIndexToModel(viewColumn));
        if (!c.isColumnSortable()) {
            return;
        }
        String attr = c.getColumnName();
        sortedByUser = true;
        String versus = !sortedColumns.isEmpty() && sortedColumns.get(0).equals(attr) && "ASC".equals(sortedVersus.get(0))
                ? "DESC" : "ASC";
        sortedColumns.clear();
        sortedVersus.clear();
        sortedColumns.add(attr);
        sortedVersus.add(versus);
        if (orderWithLoadData) {
            reloadData();
        } else {
            sortedInMemory = true;
            ValueObject selected = model.getObjectForRow(table.getSelectedRow());
            silently(() -> {
                model.sortRows(rowOrder());
                int r = model.indexOf(selected);
                setRowSelectionInterval(r, r);
            });
        }
        table.getTableHeader().repaint();
    }

    private Comparator<ValueObject> rowOrder() {
        Collator collator = Collator.getInstance();
        return (a, b) -> {
            for (int i = 0; i < sortedColumns.size(); i++) {
                Object x = Attributes.get(a, sortedColumns.get(i));
                Object y = Attributes.get(b, sortedColumns.get(i));
                int r;
                if (x == null || y == null) {
                    r = x == null ? (y == null ? 0 : -1) : 1;
                } else if (x instanceof Number && y instanceof Number) {
                    r = new BigDecimal(x.toString()).compareTo(new BigDecimal(y.toString()));
                } else if (x instanceof Comparable && x.getClass() == y.getClass() && !(x instanceof String)) {
                    r = ((Comparable) x).compareTo(y);
                } else {
                    r = collator.compare(x.toString(), y.toString());
                }
                if (r != 0) {
                    return "DESC".equals(sortedVersus.get(i)) ? -r : r;
                }
            }
            return 0;
        };
    }

    // ---------------------------------------------------------------- editing

    private void rememberOld(ValueObject vo) {
        if (mode == Consts.EDIT && vo != null && !editedRows.containsKey(vo)) {
            editedRows.put(vo, (ValueObject) vo.clone());
        }
    }

    private boolean stopEditing() {
        return !table.isEditing() || table.getCellEditor().stopCellEditing();
    }

    private void cancelEditing() {
        if (table.isEditing()) {
            table.getCellEditor().cancelCellEditing();
        }
    }

    private int firstEditableColumn(int row) {
        for (int vc = 0; vc < table.getColumnCount(); vc++) {
            int mc = table.convertColumnIndexToModel(vc);
            if (model.isCellEditable(row, mc) && columns.get(mc).isColumnSelectable()) {
                return mc;
            }
        }
        return -1;
    }

    private void startEditing(int row, int modelColumn) {
        int vc = table.convertColumnIndexToView(modelColumn);
        if (vc < 0 || !table.editCellAt(row, vc)) {
            return;
        }
        table.changeSelection(row, vc, false, false);
        Component ed = table.getEditorComponent();
        if (ed instanceof JPanel && ((JPanel) ed).getComponentCount() > 0) {
            ed = ((JPanel) ed).getComponent(0);
        }
        if (ed != null) {
            ed.requestFocus();
        }
    }

    /** Column.requestFocus(): edits that column's cell in the selected row, if it is editable. */
    private void focusColumn(Column c) {
        int mc = columns.indexOf(c);
        int vc = mc < 0 ? -1 : table.convertColumnIndexToView(mc);
        int row = table.getSelectedRow();
        if (row < 0 || vc < 0) {
            table.requestFocus();
            return;
        }
        if (!stopEditing()) {
            return;
        }
        if (model.isCellEditable(row, mc)) {
            startEditing(row, mc);
        } else {
            table.changeSelection(row, vc, false, false);
            table.requestFocus();
        }
    }

    private void addNewRow(ValueObject vo) {
        newRows.add(vo);
        mode = Consts.INSERT;
        silently(() -> {
            table.clearSelection();
            model.insertObjectAt(vo, 0);
        });
        setRowSelectionInterval(0, 0);
        updateButtons();
        int mc = firstEditableColumn(0);
        if (mc >= 0) {
            startEditing(0, mc);
        }
    }

    private void insert() {
        ensureColumns();
        if (voClass == null || mode == Consts.EDIT || mode == Consts.INSERT && newRows.size() >= maxNumberOfRowsOnInsert
                || !stopEditing()) {
            return;
        }
        addNewRow((ValueObject) Attributes.newInstance(voClass));
    }

    private void copy() {
        ValueObject vo = model.getObjectForRow(table.getSelectedRow());
        if (mode == Consts.READONLY && vo != null) {
            addNewRow((ValueObject) vo.clone());
        }
    }

    private void edit() {
        int row = table.getSelectedRow();
        if (mode != Consts.READONLY || row < 0) {
            return;
        }
        editedRows.clear();
        mode = Consts.EDIT;
        updateButtons();
        int mc = firstEditableColumn(row);
        if (mc >= 0) {
            startEditing(row, mc);
        }
    }

    private interface Call {
        Response run() throws Exception;
    }

    private Response call(Call c) {
        try {
            return c.run();
        } catch (Exception ex) {
            ex.printStackTrace();
            return new ErrorResponse(String.valueOf(ex.getMessage()));
        }
    }

    private boolean failed(Response res) {
        if (res != null && !res.isError()) {
            return false;
        }
        OptionPane.showMessageDialog(this, res == null ? "Greška" : String.valueOf(res.getErrorMessage()), "Greška",
                JOptionPane.ERROR_MESSAGE);
        return true;
    }

    /** False (and that cell edited) when a visible, editable, required cell is empty. */
    private boolean requiredFilled(List<ValueObject> rows) {
        for (ValueObject vo : rows) {
            int row = model.indexOf(vo);
            for (int mc = 0; mc < columns.size(); mc++) {
                Column c = columns.get(mc);
                Object v = Attributes.get(vo, c.getColumnName());
                if (c.isColumnVisible() && c.isColumnRequired() && model.isCellEditable(row, mc)
                        && (v == null || v.toString().trim().isEmpty())) {
                    Toolkit.getDefaultToolkit().beep();
                    setRowSelectionInterval(row, row);
                    startEditing(row, mc);
                    return false;
                }
            }
        }
        return true;
    }

    /** Saves the new rows (insertRecords) or the edited ones (updateRecords, then afterEditGrid). */
    private boolean save() {
        if (mode == Consts.READONLY || !stopEditing()) {
            return false;
        }
        boolean inserting = mode == Consts.INSERT;
        ArrayList<ValueObject> rows = new ArrayList<>();
        ArrayList<ValueObject> olds = new ArrayList<>();
        for (int r = 0; r < model.getRowCount(); r++) {
            ValueObject vo = model.getObjectForRow(r);
            if (inserting ? newRows.contains(vo) : editedRows.containsKey(vo)) {
                rows.add(vo);
                olds.add(editedRows.get(vo));
            }
        }
        if (!requiredFilled(rows)) {
            return false;
        }
        int[] idx = new int[rows.size()];
        for (int i = 0; i < idx.length; i++) {
            idx[i] = model.indexOf(rows.get(i));
        }
        if (!rows.isEmpty()) {
            Response res = inserting ? call(() -> controller.insertRecords(idx, new ArrayList(rows)))
                    : call(() -> controller.updateRecords(idx, new ArrayList(olds), new ArrayList(rows)));
            if (failed(res)) {
                return false;
            }
            List saved = res instanceof VOListResponse ? ((VOListResponse) res).getRows() : rows;
            for (int i = 0; i < idx.length && i < saved.size(); i++) {
                model.replaceObjectAt((ValueObject) saved.get(i), idx[i]);
            }
        }
        newRows.clear();
        editedRows.clear();
        mode = Consts.READONLY;
        reloadBottom();
        updateButtons();
        if (!inserting && !rows.isEmpty()) {
            controller.afterEditGrid(this);
        }
        return true;
    }

    /** Asks for confirmation, then beforeDeleteGrid, deleteRecords, removes the rows and calls afterDeleteGrid. */
    private void delete() {
        int[] selected = table.getSelectedRows();
        if (mode != Consts.READONLY || selected.length == 0) {
            return;
        }
        if (OptionPane.showConfirmDialog(this, "Da li brišete odabrane zapise?", "Brisanje", JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
            return;
        }
        if (!controller.beforeDeleteGrid(this)) {
            return;
        }
        ArrayList vos = new ArrayList();
        for (int r : selected) {
            vos.add(model.getObjectForRow(r));
        }
        if (failed(call(() -> controller.deleteRecords(vos)))) {
            return;
        }
        silently(() -> {
            table.clearSelection();
            for (int i = selected.length - 1; i >= 0; i--) {
                model.removeObjectAt(selected[i]);
            }
        });
        reloadBottom();
        updateButtons();
        controller.afterDeleteGrid();
    }

    protected void updateButtons() {
        boolean ro = mode == Consts.READONLY;
        boolean sel = table.getSelectedRow() >= 0;
        enableButtons(voClass != null && (ro || mode == Consts.INSERT && newRows.size() < maxNumberOfRowsOnInsert),
            ro && sel, ro && sel, !ro, true, ro && sel, ro && model.getRowCount() > 0, ro);
        for (NavigatorBar n : navBars) {
            n.update();
        }
    }

    // ---------------------------------------------------------------- export and filter

    /** Calls exportGrid, then writes the title, the visible columns and all rows to a CSV file the user picks. */
    private void export() {
        // Writes CSV only and offers no choice of format. OpenSwing's own grid export asks the
        // user for a format and offers others, such as XLS and PDF.
        ensureColumns();
        ExportOptions options = new ExportOptions();
        GridExportOptions gridOptions = new GridExportOptions();
        options.getComponentsExportOptions().add(gridOptions);
        controller.exportGrid(options);
        String title = gridOptions.getTitle();
        JFileChooser chooser = new JFileChooser();
        chooser.setSelectedFile(new File((title == null || title.trim().isEmpty() ? "izvoz" : title.trim()) + ".csv"));
        if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION || chooser.getSelectedFile() == null) {
            return;
        }
        File file = chooser.getSelectedFile();
        if (!file.getName().contains(".")) {
            file = new File(file.getPath() + ".csv");
        }
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            if (title != null) {
                w.write(csv(title) + "\r\n");
            }
            TableColumnModel cm = table.getColumnModel();
            StringBuilder line = new StringBuilder();
            for (int vc = 0; vc < cm.getColumnCount(); vc++) {
                line.append(vc == 0 ? "" : ",").append(csv(String.valueOf(cm.getColumn(vc).getHeaderValue())));
            }
            w.write(line + "\r\n");
            for (int r = 0; r < model.getRowCount(); r++) {
                line.setLength(0);
                for (int vc = 0; vc < cm.getColumnCount(); vc++) {
                    int mc = cm.getColumn(vc).getModelIndex();
                    Object v = model.getValueAt(r, mc);
                    String text = v instanceof BigDecimal ? ((BigDecimal) v).toPlainString()
                            : v instanceof Number ? v.toString() : columns.get(mc).formatValue(v);
                    line.append(vc == 0 ? "" : ",").append(csv(text));
                }
                w.write(line + "\r\n");
            }
        } catch (IOException ex) {
            OptionPane.showMessageDialog(this, String.valueOf(ex.getMessage()), "Greška", JOptionPane.ERROR_MESSAGE);
        }
    }

    private static String csv(String s) {
        return s.contains(",") || s.contains("\"") || s.contains("\n") || s.contains("\r")
                ? "\"" + s.replace("\"", "\"\"") + "\"" : s;
    }

    /** A dialog with two conditions per filterable column; applying it reloads the grid with the filters. */
    private void filter() {
        ensureColumns();
        ArrayList<Column> cols = new ArrayList<>();
        for (Column c : columns) {
            if (c.isColumnFilterable()) {
                cols.add(c);
            }
        }
        if (cols.isEmpty()) {
            return;
        }
        String[] ops = {"", "=", "<>", "<", "<=", ">", ">=", "like", "is null", "is not null"};
        JPanel panel = new JPanel(new GridLayout(0, 5, 4, 2));
        ArrayList<JComboBox<String>> opFields = new ArrayList<>();
        ArrayList<JTextField> valueFields = new ArrayList<>();
        for (Column c : cols) {
            panel.add(new JLabel(tr(c.getHeaderColumnName() != null ? c.getHeaderColumnName() : c.getColumnName())));
            FilterWhereClause[] old = (FilterWhereClause[]) filteredColumns.get(c.getColumnName());
            for (int k = 0; k < 2; k++) {
                JComboBox<String> op = new JComboBox<>(ops);
                JTextField value = new JTextField(10);
                if (old != null && old[k] != null) {
                    op.setSelectedItem(old[k].getOperator());
                    value.setText(old[k].getValue() == null ? "" : c.editText(old[k].getValue()));
                }
                opFields.add(op);
                valueFields.add(value);
                panel.add(op);
                panel.add(value);
            }
        }
        Object[] choices = {tr("Primeni"), tr("Ukloni filter"), tr("Odustani")};
        int choice = JOptionPane.showOptionDialog(this, panel, tr("Filter"), JOptionPane.DEFAULT_OPTION,
                JOptionPane.PLAIN_MESSAGE, null, choices, choices[0]);
        if (choice != 0 && choice != 1) {
            return;
        }
        HashMap<String, FilterWhereClause[]> filters = new HashMap<>();
        try {
            for (int i = 0; choice == 0 && i < cols.size(); i++) {
                Column c = cols.get(i);
                FilterWhereClause[] w = new FilterWhereClause[2];
                int n = 0;
                for (int k = 0; k < 2; k++) {
                    String op = (String) opFields.get(2 * i + k).getSelectedItem();
                    String text = valueFields.get(2 * i + k).getText().trim();
                    if (op.isEmpty()) {
                        continue;
                    }
                    Object v = op.startsWith("is") ? null
                            : op.equals("like") ? (text.contains("%") ? text : "%" + text + "%") : c.parseValue(text);
                    w[n++] = new FilterWhereClause(c.getColumnName(), op, v);
                }
                if (n > 0) {
                    filters.put(c.getColumnName(), w);
                }
            }
        } catch (RuntimeException ex) {
            OptionPane.showMessageDialog(this, "Neispravna vrednost filtera: " + ex.getMessage(), "Greška",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        filteredColumns.clear();
        filteredColumns.putAll(filters);
        if (button(FILTER) != null) {
            button(FILTER).setForeground(filters.isEmpty() ? UIManager.getColor("Button.foreground") : Color.RED);
        }
        reloadData();
    }

    // ---------------------------------------------------------------- rendering and cell editors

    /** Cell text from the column; colour and font from the (bottom) grid controller, null meaning default. */
    private class CellRenderer extends JLabel implements TableCellRenderer {
        private final Border noFocus = BorderFactory.createEmptyBorder(1, 2, 1, 2);

        CellRenderer() {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focus, int row,
                int col) {
            int mc = t.convertColumnIndexToModel(col);
            Column c = mc >= 0 && mc < columns.size() ? columns.get(mc) : null;
            String attr = c == null ? null : c.getColumnName();
            String text;
            try {
                text = c == null ? String.valueOf(value) : c.formatValue(value);
            } catch (RuntimeException ex) {
                text = String.valueOf(value);
            }
            setText(text);
            setHorizontalAlignment(c == null ? LEFT : c.getTextAlignment());
            boolean bottom = t == bottomTable;
            GridController gc = bottom ? bottomController : controller;
            Color bg = null;
            Font font = null;
            try {
                bg = gc.getBackgroundColor(row, attr, value);
                font = gc.getFont(row, attr, value, t.getFont());
            } catch (RuntimeException ex) {
                // a controller failing on an unexpected value keeps the default look
            }
            if (selected && !bottom) {
                setBackground(t.getSelectionBackground());
                setForeground(t.getSelectionForeground());
            } else {
                setBackground(bg != null ? bg : t.getBackground());
                setForeground(t.getForeground());
            }
            setFont(font != null ? font : t.getFont());
            setBorder(focus && !bottom ? UIManager.getBorder("Table.focusCellHighlightBorder") : noFocus);
            return this;
        }
    }

    private static void addKeyListeners(Column column, JComponent target, Set<KeyListener> added) {
        for (KeyListener l : column.getKeyListeners()) {
            if (added.add(l)) {
                target.addKeyListener(l);
            }
        }
    }

    /** Text cell editor; the column's key listeners get its key events. Code lookups also check the code. */
    private class TextEditor extends AbstractCellEditor implements TableCellEditor {
        private final Column column;
        private final JTextField field = new JTextField();
        private final JComponent view;
        private final Set<KeyListener> added = Collections.newSetFromMap(new IdentityHashMap<>());
        private int row = -1;
        private Object value;

        TextEditor(Column column) {
            this.column = column;
            field.setBorder(BorderFactory.createLineBorder(Color.BLACK));
            field.setHorizontalAlignment(column.getTextAlignment());
            field.addActionListener(e -> stopCellEditing());
            field.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    if (selectAll()) {
                        field.selectAll();
                    }
                }
            });
            if (column instanceof CodLookupColumn) {
                JPanel east = new JPanel(new GridLayout(1, 0));
                addButton(east, "...", KeyEvent.VK_F1, this::choose);
                if (((CodLookupColumn) column).getControllerClassName() != null) {
                    addButton(east, "+", KeyEvent.VK_F2, () -> ((CodLookupColumn) column).openController(GridControl.this));
                }
                JPanel p = new JPanel(new BorderLayout());
                p.add(field, BorderLayout.CENTER);
                p.add(east, BorderLayout.EAST);
                view = p;
            } else {
                view = field;
            }
        }

        /** Adds to east a small button running action; the key (no modifiers) in the field runs it too. */
        private void addButton(JPanel east, String text, int key, Runnable action) {
            JButton b = new JButton(text);
            b.setMargin(new Insets(0, 2, 0, 2));
            b.setFocusable(false);
            b.addActionListener(e -> action.run());
            field.getInputMap().put(KeyStroke.getKeyStroke(key, 0), text);
            field.getActionMap().put(text, new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    action.run();
                }
            });
            east.add(b);
        }

        private boolean selectAll() {
            return ClientSettings.SELECT_DATA_IN_EDITABLE_GRID
                    || column instanceof TextColumn && ((TextColumn) column).isSelectDataOnEdit();
        }

        public Component getTableCellEditorComponent(JTable t, Object v, boolean selected, int row, int col) {
            this.row = row;
            addKeyListeners(column, field, added);
            field.setText(v == null ? "" : column.editText(v));
            if (selectAll()) {
                field.selectAll();
            }
            return view;
        }

        public Object getCellEditorValue() {
            return value;
        }

        public boolean stopCellEditing() {
            try {
                if (column instanceof CodLookupColumn) {
                    ValueObject vo = model.getObjectForRow(row);
                    if (!((CodLookupColumn) column).validateCode(field.getText(), vo)) {
                        Toolkit.getDefaultToolkit().beep();
                        return false;
                    }
                    Object linked = Attributes.get(vo, column.getColumnName());
                    value = field.getText().trim().isEmpty() ? null : linked != null ? linked : column.parseValue(field.getText());
                } else {
                    value = column.parseValue(field.getText());
                }
            } catch (RuntimeException ex) {
                Toolkit.getDefaultToolkit().beep();
                return false;
            }
            return super.stopCellEditing();
        }

        private void choose() {
            ValueObject vo = model.getObjectForRow(row);
            if (vo != null && ((CodLookupColumn) column).chooseRow(GridControl.this, vo)) {
                field.setText(column.editText(Attributes.get(vo, column.getColumnName())));
                stopCellEditing();
            }
        }
    }

    /** Combo cell editor for ComboColumn (domain pairs) and ComboVOColumn (item value objects). */
    private class ComboEditor extends AbstractCellEditor implements TableCellEditor {
        private final Object none = new Object();
        private final Column column;
        private final JComboBox<Object> combo = new JComboBox<>();
        private final Set<KeyListener> added = Collections.newSetFromMap(new IdentityHashMap<>());
        private int row = -1;
        private boolean filling;
        private Object value;

        ComboEditor(Column column) {
            this.column = column;
            combo.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
            combo.setRenderer(new DefaultListCellRenderer() {
                public Component getListCellRendererComponent(JList<?> list, Object v, int i, boolean s, boolean f) {
                    String text = v == null || v == none ? " " : v instanceof DomainPair ? ((DomainPair) v).getDescription()
                            : ((ComboVOColumn) column).itemText(v);
                    return super.getListCellRendererComponent(list, text, i, s, f);
                }
            });
            combo.addActionListener(e -> {
                if (!filling) {
                    stopCellEditing();
                }
            });
        }

        public Component getTableCellEditorComponent(JTable t, Object v, boolean selected, int row, int col) {
            this.row = row;
            addKeyListeners(column, combo, added);
            filling = true;
            combo.removeAllItems();
            if (column instanceof ComboColumn) {
                Domain d = ((ComboColumn) column).getDomain();
                for (DomainPair p : d == null ? new DomainPair[0] : d.getDomainPairList()) {
                    combo.addItem(p);
                }
                combo.setSelectedItem(d == null || v == null ? null : d.getDomainPair(v));
            } else {
                ComboVOColumn c = (ComboVOColumn) column;
                if (c.isNullAsDefaultValue()) {
                    combo.addItem(none);
                }
                for (Object item : c.getItems()) {
                    combo.addItem(item);
                }
                Object item = c.findItem(Attributes.get(model.getObjectForRow(row), c.getKeyAttributeName()));
                combo.setSelectedItem(item != null ? item : c.isNullAsDefaultValue() ? none : null);
            }
            filling = false;
            return combo;
        }

        public Object getCellEditorValue() {
            return value;
        }

        public boolean stopCellEditing() {
            Object selected = combo.getSelectedItem();
            if (column instanceof ComboColumn) {
                value = selected instanceof DomainPair ? ((DomainPair) selected).getCode() : null;
            } else {
                ValueObject vo = model.getObjectForRow(row);
                if (vo != null) {
                    ((ComboVOColumn) column).copyLinks(selected == none ? null : selected, vo);
                }
                value = Attributes.get(vo, column.getColumnName());
            }
            return super.stopCellEditing();
        }
    }
}
