/*
 * Serves the form half of a menu editor over the menijavakomerc table, where each row is a menu
 * node whose nadmeni_id points to its parent. The form shows the row selected in the frame's tree,
 * and this controller inserts, updates and deletes rows, mirroring each change in that tree on the
 * Swing event thread. Every method uses the one connection taken when the controller is built and
 * ends its work with an explicit commit or rollback. A new row becomes a child of the selected
 * node and gets the next free id, deletion through the form needs the node to have no children,
 * and obrisiCeluGrupu removes a node together with all of its descendants.
 */
package org.alrorex.nadzor.menukomerc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.alrorex.VOObjekti.MeniVO;
import org.alrorex.api.Konekcija;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.tree.java.OpenSwingTreeNode;

public class MenuKomercFrameController extends FormController {

    /**
     * Frejm.
     */
    private MenuKomercFrame frame = null;
    /**
     * Shared by every method of this controller; nothing here is committed until a method calls
     * commit, and a rollback undoes only the work since the last commit.
     */
    private java.sql.Connection conn = Konekcija.uzmiKonekciju();
    
    public MenuKomercFrameController(MenuKomercFrame frame) {
        this.frame = frame;
    }
    
    /**
     * Fetches the one row whose meni_id equals the id of the selected tree node and returns it as
     * a MeniVO built by QueryUtil; any exception becomes an ErrorResponse carrying its message.
     */
    public Response loadData(Class valueObjectClass) {
        Statement stmt = null;
        try {
            int selInd = frame.getTreePanel().getSelectedIndex();
            // With no selection (-1) or the root row (0) selected, row 1 is selected first, so the
            // form opens on the first node under the root.
            if (selInd == -1 || selInd ==0) {
                frame.getTreePanel().setSelectedIndex(1);
            }
            MeniVO vo = (MeniVO)frame.getTreePanel().getSelectedNode().getUserObject();
            stmt = conn.createStatement();
            String sql = "select menijavakomerc.meni_id,"
                    + "menijavakomerc.naziv_meni,"
                + "menijavakomerc.opis_meni,"
                + "menijavakomerc.nivo_meni,"
                + "menijavakomerc.aktivan,"
                + "menijavakomerc.pod_meni,"
                + "menijavakomerc.meni_tabela,"
                    + "menijavakomerc.meni_forma,"
                    + "menijavakomerc.nadmeni_id,"
                    + "menijavakomerc.pozicija FROM menijavakomerc "
                    + "WHERE menijavakomerc.meni_id = " + vo.getMeniId();
            // Pairs each MeniVO attribute with its qualified column so QueryUtil can fill the
            // value object from the result set.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("meniId","menijavakomerc.meni_id");
            attribute2dbField.put("nazivMeni","menijavakomerc.naziv_meni");
            attribute2dbField.put("opisMeni","menijavakomerc.opis_meni");
            attribute2dbField.put("nivoMeni","menijavakomerc.nivo_meni");
            attribute2dbField.put("aktivan","menijavakomerc.aktivan");
            attribute2dbField.put("podMeni","menijavakomerc.pod_meni");
            attribute2dbField.put("meniTabela","menijavakomerc.meni_tabela");
            attribute2dbField.put("meniForma","menijavakomerc.meni_forma");
            attribute2dbField.put("nadmeniId","menijavakomerc.nadmeni_id");
            attribute2dbField.put("pozicija","menijavakomerc.pozicija");
            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, MeniVO.class,"1","0",false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (SQLException ex2) {
            }
        }
    }
    
    /**
     * The table keeps aktivan as an int, while the form shows a checkbox, so the boolean is
     * derived here: 0 gives false and any other value, such as 1 or 2, gives true. Both the value
     * object's aktivanBol and the frame's checkbox are set from that one rule.
     */
    @Override
    public void loadDataCompleted(boolean error) {
        MeniVO vo = (MeniVO)frame.getFormPanel().getVOModel().getValueObject();
        vo.setAktivanBol(vo.getAktivan()==0 ? Boolean.FALSE : Boolean.TRUE);
        frame.getAktivan().setSelected(vo.getAktivan()==0 ? Boolean.FALSE : Boolean.TRUE);
    }

    /**
     * Writes the new row, rolls back and returns the error response on failure, otherwise commits
     * and then hangs a tree node holding the same value object under the selected node.
     */
    @Override
    public Response insertRecord(ValueObject newPersistentObject) throws Exception {
        MeniVO vo = (MeniVO)newPersistentObject;
        // iconName is not in the column map below, so it is not written to the table; it stays on
        // the object that becomes the new tree node.
        vo.setIconName("folder.gif");
        Map attribute2dbField = new HashMap();
        attribute2dbField.put("meniId", "meni_id");
        attribute2dbField.put("nazivMeni", "naziv_meni");
        attribute2dbField.put("opisMeni", "opis_meni");
        attribute2dbField.put("nivoMeni", "nivo_meni");
        attribute2dbField.put("aktivan", "aktivan");
        attribute2dbField.put("podMeni", "pod_meni");
        attribute2dbField.put("meniTabela", "meni_tabela");
        attribute2dbField.put("meniForma", "meni_forma");
        attribute2dbField.put("nadmeniId", "nadmeni_id");
        attribute2dbField.put("pozicija", "pozicija");
        Response res = QueryUtil.insertTable(conn,newPersistentObject,"menijavakomerc",attribute2dbField,"Y","N",false);
                if (res.isError()) {
                        conn.rollback();
                        return res;
        } else
                conn.commit();

        final DefaultMutableTreeNode node1 = new OpenSwingTreeNode(newPersistentObject);
                
               // The tree is changed later on the event thread, under whichever node is selected
               // when the runnable runs. If the last row index equals the selected row plus its
               // child count, the new child is the last row and is scrolled into view: selected
               // row 3 with 2 children in a 6-row tree gives 6-1 = 3+2, so row 5 is shown.
               SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                               DefaultMutableTreeNode node = frame.getTreePanel().getSelectedNode();
                               int selInd = frame.getTreePanel().getSelectedIndex();
                    node.add(node1);
                               frame.getTreePanel().revalidateTree();
                               frame.getTreePanel().expandNode(selInd);
                               int brojDece = node.getChildCount();
                               int brojRedova = frame.getTreePanel().getRowCount();
                               if (brojRedova-1==selInd+brojDece)
                                       frame.getTreePanel().scrollRowToVisible(frame.getTreePanel().getRowCount()-1);
                           }
               });
               return res;

    }

    /**
     * Updates the row keyed by meniId. nadmeniId is not in the column map, so a node's parent
     * never changes here.
     */
    @Override
    public Response updateRecord(ValueObject oldPersistentObject, ValueObject persistentObject) throws Exception {
        MeniVO voNew = (MeniVO)persistentObject;
        Map attribute2dbField = new HashMap();
        attribute2dbField.put("meniId", "meni_id");
        attribute2dbField.put("nazivMeni", "naziv_meni");
        attribute2dbField.put("opisMeni", "opis_meni");
        attribute2dbField.put("nivoMeni", "nivo_meni");
        attribute2dbField.put("aktivan", "aktivan");
        attribute2dbField.put("podMeni", "pod_meni");
        attribute2dbField.put("meniTabela", "meni_tabela");
        attribute2dbField.put("meniForma", "meni_forma");
        attribute2dbField.put("pozicija", "pozicija");
        HashSet pki = new HashSet();
        pki.add("meniId");
        Response res = QueryUtil.updateTable(conn,pki,oldPersistentObject,persistentObject,"menijavakomerc",attribute2dbField,"Y","N",false);
                 if (res.isError()) {
                        conn.rollback();
                        return res;
        } else
                conn.commit();
                // After the commit only the name is copied to the selected tree node, which is
                // enough to refresh its label.
                MeniVO voTree = (MeniVO)frame.getTreePanel().getSelectedNode().getUserObject();
                voTree.setNazivMeni(voNew.getNazivMeni());
                frame.getTreePanel().revalidateTree();
        return res;
    }

    /**
     * Lets the form's delete go ahead only when kontrolaBrisanja finds no child rows under the
     * selected node.
     */
    @Override
    public boolean beforeDeleteData(Form form) {
        if (!kontrolaBrisanja())
            return false;
        return true;
    }

    /**
     * Deletes one row by id with a bound parameter. The commit sits in finally, so it runs whether
     * or not the delete threw.
     */
    @Override
    public Response deleteRecord(ValueObject persistentObject) throws Exception {
        PreparedStatement  stmt = null;
        
        try {
            MeniVO vo = (MeniVO)persistentObject;
            stmt = conn.prepareStatement("delete from menijavakomerc where meni_id = ?");
            stmt.setInt(1, vo.getMeniId());
            stmt.execute();
            // The tree node is removed later on the event thread, after this method has returned
            // its response.
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                  int selInd = frame.getTreePanel().getSelectedIndex();
                  if (frame.getTreePanel().getRowCount()>0) {
                      DefaultMutableTreeNode node = frame.getTreePanel().getSelectedNode();
                      ((DefaultMutableTreeNode)node.getParent()).remove(node);
                      frame.getTreePanel().revalidateTree();
                      // The previous row is selected after the removal. If that would be the root
                      // row 0 and other rows remain, row 1 is taken instead, so deleting row 1
                      // selects the node that moved up into its place. leftClick then reloads the
                      // form and grid from the new selection.
                      if (selInd-1==0 && frame.getTreePanel().getRowCount()>1)
                        frame.getTreePanel().setSelectedIndex(1);
                      else
                        frame.getTreePanel().setSelectedIndex(selInd-1);
                      frame.getTreeController().leftClick(frame.getTreePanel().getSelectedNode());
                } 
         }
         
        });

            return new VOResponse(vo);
        } catch(SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                stmt.close();
                conn.commit();
            } catch (SQLException ex2) {
            }
        }
    }
    
    /**
     * Prepares a new row as an inactive child of the selected tree node. If reading the next id
     * fails, the trace is printed and meniId is left as it was.
     */
    @Override
    public void createPersistentObject(ValueObject persistentObject) {
        MeniVO treeVO = (MeniVO)frame.getTreePanel().getSelectedNode().getUserObject();
        MeniVO vo = (MeniVO)persistentObject;
        vo.setAktivan(0);
        vo.setAktivanBol(Boolean.FALSE);
        vo.setNadmeniId(treeVO.getMeniId());
        try {
            // The next id is the largest existing id plus one: 41 when the highest is 40.
            vo.setMeniId(maxBroj());
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    
    /**
     * Keeps the int aktivan in step with the checkbox and checks a typed meniId; all other
     * attributes pass unchecked.
     */
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        if(attributeName.equals("aktivanBol")) {
            MeniVO vo = (MeniVO)frame.getFormPanel().getVOModel().getValueObject();
            Boolean akt = (Boolean)newValue;
            if (akt.booleanValue() == Boolean.TRUE.booleanValue()) {
                vo.setAktivan(1);
            } else {
                vo.setAktivan(0);
            }
        }
        if (attributeName.equals("meniId")) {
            // A cleared field (null) is treated as 0, and 0 is refused with focus returned to the
            // id field.
            int sifra = newValue == null ? 0 : (Integer)newValue;
            if (sifra == 0) {
                frame.getMeniId().requestFocus();
                return false;
            }
            Statement stmt = null;
            try {
                stmt = conn.createStatement();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
            
            ResultSet rset = null;
            try {
                rset = stmt.executeQuery("SELECT menijavakomerc.meni_id FROM "
                        + "menijavakomerc WHERE "
                        + "menijavakomerc.meni_id = " +sifra);
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
            
            try {
                // An id already in the table is refused with a dialog. A free id is accepted and
                // focus moves to the name field.
                if (rset.next()) {
                    OptionPane.showMessageDialog(null,"Id meni postoji\n",
                     "AisPmm (greška)",JOptionPane.ERROR_MESSAGE);
                    return false;
                } else {
                    frame.getNazivGrupe().requestFocus();
                    rset.close();
                    return true;
                }
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
                return true;
            } finally {
                try {
                    if (stmt != null)
                        stmt.close();
                } catch (SQLException ex) {
                }
            }
        }
        return true;
    }
    
    /**
     * Deletes the selected node and every descendant. The recursive query starts from the rows
     * whose nadmeni_id is the selected id and keeps adding rows whose parent is already collected,
     * so for a chain 5 → 7 → 9, starting at 5 collects 7 and then 9. The second statement then
     * deletes row 5 itself.
     */
    public void obrisiCeluGrupu () {
        int selInd = frame.getTreePanel().getSelectedIndex();
        // Only "nothing selected" stops the deletion; unlike the form's delete, existing children
        // are not a reason to refuse.
        if (selInd == -1)
            return;
        MeniVO vo = (MeniVO)frame.getTreePanel().getSelectedNode().getUserObject();
        int meniId = vo.getMeniId();
        String nazivMeni = vo.getNazivMeni();
        PreparedStatement  stmt = null;
        try {
            stmt = conn.prepareStatement("DELETE FROM menijavakomerc "
                        + "WHERE meni_id in (WITH RECURSIVE included_grupe( meni_id, nadmeni_id, naziv_meni) AS "
                    + "(SELECT meni_id, nadmeni_id, naziv_meni "
                    + " FROM menijavakomerc WHERE nadmeni_id = ? "
                    + "UNION ALL  "
                    + "SELECT p.meni_id, p.nadmeni_id, p.naziv_meni "
                    + "FROM included_grupe pr, menijavakomerc p "
                    + "WHERE p.nadmeni_id = pr.meni_id ) "
                    + "SELECT meni_id FROM included_grupe)");        

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        
        try {
            stmt.setInt(1, vo.getMeniId());
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
       
        try {
            stmt.execute();
            stmt.close();
            stmt = conn.prepareStatement("delete from menijavakomerc where meni_id = ?");
            stmt.setInt(1, vo.getMeniId());
            stmt.execute();
            OptionPane.showMessageDialog(null,"Obrisan meni\n"
                    + "Meni id..." + meniId
                    + "\nNaziv......" + nazivMeni + "\n",
                     "AisPmm (poruka)",JOptionPane.ERROR_MESSAGE);
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                  int selInd = frame.getTreePanel().getSelectedIndex();
                  // The selected node is removed and the previous row is selected, then leftClick
                  // reloads the form read-only and the grid with that row's children. With an
                  // empty tree, the whole tree is reloaded instead.
                  if (frame.getTreePanel().getRowCount()>0) {
                    DefaultMutableTreeNode node = frame.getTreePanel().getSelectedNode();
                    ((DefaultMutableTreeNode)node.getParent()).remove(node);
                    frame.getTreePanel().setSelectedIndex(selInd-1);
                    frame.getTreeController().leftClick(frame.getTreePanel().getSelectedNode());
                    frame.getTreePanel().revalidateTree();
                  } else {
                      frame.getTreePanel().reloadTree();
                  }
              }
            });
        } catch (SQLException ex) {
            // On a failed delete, the trace is printed and the statements run since the last
            // commit are rolled back.
            Exceptions.printStackTrace(ex);
            try {
                conn.rollback();
            } catch (SQLException ex3) {
            }
        } finally {
            try {
                stmt.close();
                conn.commit();
            } catch (SQLException ex) {
                
            }
        }         
    }

    /**
     * Returns false when nothing is selected, or when at least one row has the selected id as its
     * nadmeni_id, after showing a dialog with the node's id and name. It returns true when the
     * node has no children and also when the query fails.
     */
    public boolean kontrolaBrisanja() {
              
        int selInd = frame.getTreePanel().getSelectedIndex();
        if (selInd == -1)
            return false;
        Statement stmt = null;
        try {
            MeniVO vo = (MeniVO)frame.getTreePanel().getSelectedNode().getUserObject();
            stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery("SELECT meni_id, naziv_meni FROM menijavakomerc "
                    + "WHERE menijavakomerc.nadmeni_id = "
                    + vo.getMeniId());
        if (rset.next()) {
            OptionPane.showMessageDialog(null,"Grupa ima podgrupe\n"
                    + "Obrišite podgrupe\n"
                    + "Meni id..." + vo.getMeniId()
                    + "\nNaziv......" + vo.getNazivMeni() + "\n",
                     "AisPmm (greška)",JOptionPane.ERROR_MESSAGE);
            return false;
        }  
        
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            return true;
        } finally {
            try {
                stmt.close();
                conn.commit();
            } catch (SQLException ex) {
                
            }
        }        
             
        return true;
    }        
    
     /**
      * Returns max(meni_id)+1. On an empty table max is SQL NULL and getInt reads it as 0, so the
      * first id is 1; if no row comes back at all, the result is 0.
      */
     public int maxBroj() throws SQLException {
        int broj = 0;
        Statement stmt = conn.createStatement();
        ResultSet rset = stmt.executeQuery("SELECT max(menijavakomerc.meni_id) FROM menijavakomerc");
        if (rset.next())
        broj = rset.getInt(1)+1;
        rset.close();
        stmt.close();
        
        return broj;
    }  
    
}
