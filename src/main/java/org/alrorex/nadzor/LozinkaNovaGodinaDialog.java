/*
 * Shows a password dialog with a password field and a verification field, and records which of its
 * two buttons closed it. Potvrdi stores 1 in potvrda and disposes the window, while the other
 * button stores 0 and disposes it. Closing the window through its close box does not change
 * potvrda. After the dialog closes, the caller reads getPotvrda and then the two texts, which the
 * dialog returns exactly as entered.
 */
package org.alrorex.nadzor;

import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.openswing.swing.client.PasswordControl;

public final class LozinkaNovaGodinaDialog extends JDialog {

  /**
   * 1 after Potvrdi and 0 after the other button; it starts at 0, so closing a fresh dialog
   * without pressing a button also reads as 0.
   */
  private int potvrda = 0;  private JButton dugmePotvrde;
  private JButton jButton2;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JPanel jPanel1;
  private PasswordControl lozinkanovagodina;
  private PasswordControl verifikacija;

  /**
   * With modal true, setVisible(true) blocks until a button or the close box disposes the dialog,
   * so the getters can be read as soon as it returns.
   */
  public LozinkaNovaGodinaDialog(Frame parent, boolean modal) {
    super(parent, modal);
    initComponents();
    setTitle("Lozinka");
  }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        dugmePotvrde = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        lozinkanovagodina = new PasswordControl();
        jLabel5 = new javax.swing.JLabel();
        verifikacija = new PasswordControl();
        jLabel6 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        dugmePotvrde.setText("Potvrdi");
        dugmePotvrde.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dugmePotvrdeActionPerformed(evt);
            }
        });

        jButton2.setText("Pon\u0161ti");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        // Labels sit in column 0 anchored east, each next to its field in column 1, with the
        // password on row 0 and the verification on row 1; ipadx 50 widens each field by 50
        // pixels.
        jPanel1.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 50;
        jPanel1.add(lozinkanovagodina, gridBagConstraints);

        jLabel5.setText("Verifikacija");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        jPanel1.add(jLabel5, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 50;
        jPanel1.add(verifikacija, gridBagConstraints);

        jLabel6.setText("Lozinka");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        jPanel1.add(jLabel6, gridBagConstraints);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(dugmePotvrde)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButton2))
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(dugmePotvrde)
                    .addComponent(jButton2))
                .addContainerGap())
        );

        // pack() sizes the window to the preferred size computed from the groups above; the
        // constructor sets the title after this returns.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * potvrda is set before dispose(), so it already holds 1 when a blocking setVisible call
     * returns.
     */
    private void dugmePotvrdeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dugmePotvrdeActionPerformed
      potvrda = 1;
      dispose();
    }//GEN-LAST:event_dugmePotvrdeActionPerformed

    /**
     * Writing 0 also clears an earlier confirmation if the same dialog is shown again.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
      potvrda = 0;
      dispose();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Meant to be read after the dialog closes: 1 means Potvrdi was pressed, 0 means it was not.
     */
    public int getPotvrda() {
      return potvrda;
    }

    /**
     * Returns the first field's text; dispose() releases the window but keeps the controls, so
     * this still works after the dialog has closed.
     */
    public String getLozinka() {
      return  lozinkanovagodina.getText();
    }

    /**
     * Returns the second field's text as entered; the dialog itself does not compare it with
     * getLozinka.
     */
    public String getVerifikacija() {
      return  verifikacija.getText();
    }

}
