/*
 * A Swing panel for maintaining work-order types: a grid lists the stored rows and a detail form
 * below it shows the linked row. The constructor builds the components, then attaches the detail
 * controller and the grid controller and links form and grid through `poveziSaGrid`, which also
 * runs again on each reload. Pressing Enter in the description saves through `snimiPodatke`. After
 * a successful insert it clicks the copy button, which fills the next id from `maxBroj`, so
 * entries can be typed one after another. The detail controller calls back into this panel to move
 * focus, select grid rows and store an id in `sifra`.
 */
package org.alrorex.nadzor.tiprnal;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.HashSet;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;

import org.alrorex.VOObjekti.tipdokumenta.TipRNalogVO;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;
import org.openswing.swing.client.CopyButton;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.EditButton;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.FilterButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.InsertButton;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.NumericControl;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.SaveButton;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.util.java.Consts;

/**
 * <p>Title: Unos tipova radnih naloga</p>
 */
public class TipRNalogFrame
    extends JPanel {
  /**
   * Package-private controllers created in the constructor, each receiving this panel.
   */
  TipRNalogDetaljController formController = null;
  TipRNalogGridController gridController = null;
  private TextControl tipDokumentaOpis;
  private LabelControl labelControl2;
  private LabelControl labelControl1;
  private NumericControl tipDokumenta;
  private JPanel jPanel3;
  private CopyButton copyButton1;
  private SaveButton saveButton1;
  private EditButton editButton1;
  private InsertButton insertButton1;
  private JPanel jPanel2;
  private NavigatorBar navigatorBar2;
  private ReloadButton reloadButton2;
  private Form formPanel;
  private JTabbedPane jTabbedPane1;
  /**
   * Rebuilt on every `poveziSaGrid` call and holding the single key attribute `tipRNalogId`.
   */
  HashSet pkSifarnik;
  private FilterButton filterButton1;
  private ExportButton exportButton1;
  private DeleteButton deleteButton1;
  private ReloadButton reloadButton1;
  private NavigatorBar navigatorBar1;
  private JPanel jPanel1;
  private GridControl gridSifarnik;
  private IntegerColumn integerColumn1;
  private TextColumn textColumn1;

  /**
   * Set by the detail controller when a typed id exists in the table but not among the grid rows,
   * and 0 until then.
   */
  int sifra = 0;

  public TipRNalogFrame() {
    // Must run first, because the controllers and the linking below use the grid and form it
    // creates.
    initComponents();
    formController = new TipRNalogDetaljController(this);
    gridController = new TipRNalogGridController(this);
    this.gridSifarnik.setController(gridController);
    this.gridSifarnik.setGridDataLocator(gridController);
    this.gridSifarnik.setOrderWithLoadData(false);
    this.formPanel.setFormController(formController);
    // The form opens read-only, so only the insert, edit or copy buttons allow typing.
    this.formPanel.setMode(Consts.READONLY);
    poveziSaGrid(); //povezuje formu i grid
  }

  public GridControl getGrid() {
    return gridSifarnik;
  }

  public Form getFormPanel() {
    return formPanel;
  }

  public InsertButton getInsertStavke() {
    return insertButton1;
  }

  public TextControl getSifarnikNaziv() {
    return tipDokumentaOpis;
  }

  public NumericControl getSifarnikId() {
    return tipDokumenta;
  }

  public HashSet getPkSifarnik() {
    return pkSifarnik;
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {

      // Builds the upper toolbar and grid, then the detail form with its own toolbar, and lays
      // them out top to bottom.
      jPanel1 = new JPanel();
      reloadButton1 = new ReloadButton();
      deleteButton1 = new DeleteButton();
      filterButton1 = new FilterButton();
      exportButton1 = new ExportButton();
      navigatorBar1 = new NavigatorBar();
      gridSifarnik = new GridControl();
      integerColumn1 = new IntegerColumn();
      textColumn1 = new TextColumn();
      formPanel = new Form();
      jTabbedPane1 = new JTabbedPane();
      jPanel3 = new JPanel();
      tipDokumenta = new NumericControl();
      labelControl1 = new LabelControl();
      tipDokumentaOpis = new TextControl();
      labelControl2 = new LabelControl();
      jPanel2 = new JPanel();
      insertButton1 = new InsertButton();
      editButton1 = new EditButton();
      copyButton1 = new CopyButton();
      saveButton1 = new SaveButton();
      reloadButton2 = new ReloadButton();
      navigatorBar2 = new NavigatorBar();

      jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

      reloadButton1.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              reloadButton1ActionPerformed(evt);
          }
      });
      jPanel1.add(reloadButton1);

      jPanel1.add(deleteButton1);

      jPanel1.add(filterButton1);

      jPanel1.add(exportButton1);

      jPanel1.add(navigatorBar1);

      // Handing these buttons and the navigator to the grid lets OpenSwing drive them from the
      // grid's state.
      gridSifarnik.setDeleteButton(deleteButton1);
      gridSifarnik.setExportButton(exportButton1);
      gridSifarnik.setFilterButton(filterButton1);
      gridSifarnik.setNavBar(navigatorBar1);
      gridSifarnik.setReloadButton(reloadButton1);
      // Must name the same value-object class the controllers cast to and load.
      gridSifarnik.setValueObjectClassName("org.alrorex.VOObjekti.tipdokumenta.TipRNalogVO");
      gridSifarnik.getColumnContainer().setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

      // Column names are value-object attributes. The id column is added first, making it column
      // 0, which `validateControl` reads when searching for an id.
      integerColumn1.setColumnName("tipRNalogId");
      integerColumn1.setColumnSortable(true);
      integerColumn1.setHeaderColumnName("Tip");
      integerColumn1.setPreferredWidth(40);
      gridSifarnik.getColumnContainer().add(integerColumn1);

      // Only the description column can be filtered, while both can be sorted.
      textColumn1.setColumnFilterable(true);
      textColumn1.setColumnName("opis");
      textColumn1.setColumnSortable(true);
      textColumn1.setHeaderColumnName("Opis tipa radnog naloga");
      textColumn1.setPreferredWidth(300);
      gridSifarnik.getColumnContainer().add(textColumn1);

      // The form's insert, edit, copy and save buttons switch its mode and trigger its controller
      // calls.
      formPanel.setVOClassName("org.alrorex.VOObjekti.tipdokumenta.TipRNalogVO");
      formPanel.setCopyButton(copyButton1);
      formPanel.setEditButton(editButton1);
      formPanel.setInsertButton(insertButton1);
      formPanel.setSaveButton(saveButton1);

      // The id can be typed on insert or copy but not on edit, which keeps the key used by
      // `updateRecord` unchanged.
      tipDokumenta.setAttributeName("tipRNalogId");
      tipDokumenta.setEnabledOnEdit(false);
      // Escape in the id control abandons the entry, see `tipDokumentaKeyReleased`.
      tipDokumenta.addKeyListener(new KeyAdapter() {
          public void keyReleased(KeyEvent evt) {
              tipDokumentaKeyReleased(evt);
          }
      });

      labelControl1.setLabel("Id");
      labelControl1.setToolTipText("Tip");

      tipDokumentaOpis.setAttributeName("opis");
      // A blank description makes the form's save fail, which `snimiPodatke` reports.
      tipDokumentaOpis.setRequired(true);
      // Enter in the description saves, see `tipDokumentaOpisKeyReleased`.
      tipDokumentaOpis.addKeyListener(new KeyAdapter() {
          public void keyReleased(KeyEvent evt) {
              tipDokumentaOpisKeyReleased(evt);
          }
      });

      labelControl2.setLabel("Opis tipa");
      labelControl2.setToolTipText("Opis tipa");

      // Labels sit in a right-aligned column, followed by the id field (56 px) and the description
      // field (326 px).
      GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
      jPanel3.setLayout(jPanel3Layout);
      jPanel3Layout.setHorizontalGroup(
          jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel3Layout.createSequentialGroup()
              .addContainerGap()
              .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(labelControl1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(labelControl2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(tipDokumenta, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
                  .addComponent(tipDokumentaOpis, GroupLayout.PREFERRED_SIZE, 326, GroupLayout.PREFERRED_SIZE))
              .addContainerGap(31, Short.MAX_VALUE))
      );
      jPanel3Layout.setVerticalGroup(
          jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel3Layout.createSequentialGroup()
              .addContainerGap()
              .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                  .addComponent(labelControl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(tipDokumenta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                  .addComponent(labelControl2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(tipDokumentaOpis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
              .addContainerGap(23, Short.MAX_VALUE))
      );

      // The form's fields sit on a single tab.
      jTabbedPane1.addTab("Opšti podaci", jPanel3);

      GroupLayout formPanelLayout = new GroupLayout(formPanel);
      formPanel.setLayout(formPanelLayout);
      formPanelLayout.setHorizontalGroup(
          formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(GroupLayout.Alignment.TRAILING, formPanelLayout.createSequentialGroup()
              .addContainerGap()
              .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 418, GroupLayout.PREFERRED_SIZE)
              .addContainerGap())
      );
      formPanelLayout.setVerticalGroup(
          formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(GroupLayout.Alignment.TRAILING, formPanelLayout.createSequentialGroup()
              .addContainerGap()
              .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
              .addContainerGap())
      );

      jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

      // Mouse-release listeners only move focus after a button press: insert and copy go to the
      // id, edit goes to the description.
      insertButton1.addMouseListener(new MouseAdapter() {
          public void mouseReleased(MouseEvent evt) {
              insertButton1MouseReleased(evt);
          }
      });
      jPanel2.add(insertButton1);

      editButton1.addMouseListener(new MouseAdapter() {
          public void mouseReleased(MouseEvent evt) {
              editButton1MouseReleased(evt);
          }
      });
      jPanel2.add(editButton1);

      copyButton1.addMouseListener(new MouseAdapter() {
          public void mouseReleased(MouseEvent evt) {
              copyButton1MouseReleased(evt);
          }
      });
      // The action listener fills in the next id. Because `doClick` in `snimiPodatke` fires only
      // action events and not mouse events, focus there is set explicitly after the click.
      copyButton1.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              copyButton1ActionPerformed(evt);
          }
      });
      jPanel2.add(copyButton1);

      jPanel2.add(saveButton1);

      // The second reload button cancels form changes after a confirmation.
      reloadButton2.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              reloadButton2ActionPerformed(evt);
          }
      });
      jPanel2.add(reloadButton2);

      jPanel2.add(navigatorBar2);

      // The grid is the only part that grows vertically (minimum 69 px), while toolbars and form
      // keep their preferred heights.
      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
          layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
              .addContainerGap()
              .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 333, GroupLayout.PREFERRED_SIZE)
                  .addComponent(gridSifarnik, GroupLayout.PREFERRED_SIZE, 381, GroupLayout.PREFERRED_SIZE))
              .addContainerGap())
          .addGroup(layout.createSequentialGroup()
              .addContainerGap()
              .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 363, GroupLayout.PREFERRED_SIZE)
              .addContainerGap())
          .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
              .addContainerGap()
              .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addContainerGap())
      );
      layout.setVerticalGroup(
          layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
              .addContainerGap()
              .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addComponent(gridSifarnik, GroupLayout.DEFAULT_SIZE, 69, Short.MAX_VALUE)
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addContainerGap())
      );
  }

  private void reloadButton1ActionPerformed(ActionEvent evt) {
    // The form is relinked before the grid data is cleared and reloaded.
    poveziSaGrid();
    gridSifarnik.clearData();
    gridSifarnik.reloadData();
  }

  private void reloadButton2ActionPerformed(ActionEvent evt) {
    NotifyDescriptor d = new NotifyDescriptor.Confirmation(
        "Da li obustavljate promerne ?", "Prekid ažuriranja",
        NotifyDescriptor.YES_NO_OPTION); // izbor Yes / No
    // Only a Yes answer discards the edit. With an empty grid the form just goes read-only, since
    // there is no row to reload from.
    if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.YES_OPTION) {
      this.formPanel.setMode(Consts.READONLY); // prelazi u mod read only
      if (this.gridSifarnik.getVOListTableModel().getRowCount() > 0) {
        this.formPanel.setMode(Consts.READONLY); // prelazi u mod read only
        poveziSaGrid();
        formPanel.reload();
      }
    }
  }

  private void insertButton1MouseReleased(MouseEvent evt) {
    tipDokumenta.requestFocus();
  }

  private void copyButton1ActionPerformed(ActionEvent evt) {
    try {
      // Both the id control and the form's value object get the next id. For example, if the
      // current maximum is 7, both receive 8.
      this.tipDokumenta.setValue(formController.maxBroj()); //punjenje sifre

      TipRNalogVO kopiraj_vo = (TipRNalogVO) formPanel.getVOModel().
          getValueObject(); //uzmi vo objekat

      kopiraj_vo.setTipRNalogId(formController.maxBroj());
    }
    catch (SQLException ex) {
      Exceptions.printStackTrace(ex);
    }
  }

  private void tipDokumentaOpisKeyReleased(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      snimiPodatke();
    }
  }

  private void tipDokumentaKeyReleased(KeyEvent evt) {
    // Escape returns to read-only and reloads, which discards the values typed in the form.
    if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
      formPanel.setMode(Consts.READONLY);
      this.formPanel.reload();
    }
  }

  private void editButton1MouseReleased(MouseEvent evt) {
    tipDokumentaOpis.requestFocus();
  }

  private void copyButton1MouseReleased(MouseEvent evt) {
    tipDokumenta.requestFocus();
  }

  /**
   * Metoda koja povezuje grid i formu
   */
  public final void poveziSaGrid() {
    pkSifarnik = new HashSet();
    pkSifarnik.add("tipRNalogId");

    // `pkSifarnik` tells the form which attribute identifies the grid row it shows, and
    // `navigatorBar2` lets the form step through grid rows.
    this.formPanel.linkGrid(this.gridSifarnik, pkSifarnik,
                            true, true, true, this.navigatorBar2);
  }

  /**
   * Metoda koja snima podatke forme; ako je snimanje uspelo u modu unosa
   * priprema kopiju za sledeci unos, a ako nije prikazuje poruku i setuje fokus
   */
  public void snimiPodatke() {
    // The mode is read before saving, since a save can change it, and it decides what happens
    // after a successful save.
    int prethodniMod = formPanel.getMode();
    if (!formPanel.save()) {
      NotifyDescriptor d = new NotifyDescriptor.Message("Pogrešan upis\n pokusajte ponovo !!!");
      // After a failed save the user is told and, on OK, focus returns to the id control.
      if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.OK_OPTION) {
        tipDokumenta.requestFocus();
      }
    }
    else if (prethodniMod == Consts.INSERT) {
      copyButton1.doClick(); //kopiranje
      tipDokumenta.requestFocus();
    }
  }

  /**
   * Called by the detail controller in `validateControl` before it reloads the grid.
   */
  public void setSifru(int sifra) {
    this.sifra = sifra;
  }

  public int getSifru() {
    return this.sifra;
  }

}
