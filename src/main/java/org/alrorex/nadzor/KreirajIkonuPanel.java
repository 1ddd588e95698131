/*
 * Builds a Swing panel around an OpenSwing form whose controls hold the executable path of the
 * running process, a rewritten copy of that path and an extra argument string. It also adds four
 * buttons that forward to a KreirajIkonuDetaljController. The constructor lays out the controls,
 * fills them from the process path via kreirajPozive, attaches the controller in READONLY mode,
 * fills them again and then queues a switch to INSERT mode. kreirajPozive asks Windows, through
 * JNA, for the module file name of this JVM's own process and derives the new path by putting the
 * new-year field's text in place of the old-year field's text. The controller receives this panel
 * and can reach the form and the message label through the two getters.
 */
package org.alrorex.nadzor;

import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.platform.win32.WinNT;

import java.lang.management.ManagementFactory;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.openswing.swing.client.LabelControl;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.util.java.Consts;

public class KreirajIkonuPanel extends JPanel {

    /**
     * Created in jBinit with this panel as its argument and installed as the form's controller;
     * all four button handlers forward their clicks to it.
     */
    KreirajIkonuDetaljController formController = null;
    HashSet pkId;
    /**
     * Holds the extra argument text that kreirajPozive builds from the new-year field; no enabled
     * flag is turned off for it, unlike stariPoziv and staraGodina.
     */
    private TextControl dodatak;
    private Form formIkonaPanel;
    private JButton jButtonUpisi;
    private JButton jButtonUpisi1;
    private JButton jButtonUpisi2;
    private JButton jButtonUpisi3;
    private LabelControl labelControl93;
    private LabelControl labelControl94;
    private LabelControl labelControl95;
    private LabelControl labelControl96;
    private LabelControl labelControl97;
    private LabelControl labelControl98;
    private LabelControl labelControl99;
    private LabelControl labelPoruka;
    private TextControl novaGodina;
    private TextControl noviPoziv;
    private TextControl staraGodina;
    /**
     * Shows the running process's executable path; its flags set in initComponents keep it
     * disabled in every form mode.
     */
    private TextControl stariPoziv;

    /**
     * All setup, including the Windows process query, runs here, so any exception from
     * kreirajPozive, such as a NumberFormatException from a JVM name without a numeric prefix,
     * escapes the constructor.
     */
    public KreirajIkonuPanel() {
        jBinit();
    }

    /**
     * Order matters: initComponents must create the controls before kreirajPozive writes to them,
     * and the controller is built only afterwards, so the first fill and pull() happen on a form
     * that has no controller attached yet.
     */
    private void jBinit() {
        initComponents();
        this.kreirajPozive();
        formController = new KreirajIkonuDetaljController(this);
        formIkonaPanel.setFormController(formController);
        formIkonaPanel.setMode(Consts.READONLY);
        // The same fields are filled again once the controller and READONLY mode are in place, so
        // pull() now runs against the configured form.
        this.kreirajPozive();
        // Queued on the event thread, the switch to INSERT mode happens only after events already
        // pending, including any raised by the steps above.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                formIkonaPanel.setMode(Consts.INSERT);
            }
        });
    }

    /**
     * Gives the controller and other callers the form built in initComponents, whose value object
     * class is set there by name.
     */
    public Form getFormIkonaPanel() {
        return formIkonaPanel;
    }

    /**
     * Exposes the bold label that spans the form's bottom row, row 6, so code outside the panel
     * can change its text.
     */
    public LabelControl getPoruka() {
        return labelPoruka;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        formIkonaPanel = new org.openswing.swing.form.client.Form();
        labelControl93 = new org.openswing.swing.client.LabelControl();
        labelControl94 = new org.openswing.swing.client.LabelControl();
        labelControl95 = new org.openswing.swing.client.LabelControl();
        stariPoziv = new org.openswing.swing.client.TextControl();
        noviPoziv = new org.openswing.swing.client.TextControl();
        labelPoruka = new org.openswing.swing.client.LabelControl();
        dodatak = new org.openswing.swing.client.TextControl();
        labelControl96 = new org.openswing.swing.client.LabelControl();
        staraGodina = new org.openswing.swing.client.TextControl();
        novaGodina = new org.openswing.swing.client.TextControl();
        labelControl97 = new org.openswing.swing.client.LabelControl();
        labelControl98 = new org.openswing.swing.client.LabelControl();
        labelControl99 = new org.openswing.swing.client.LabelControl();
        jButtonUpisi = new javax.swing.JButton();
        jButtonUpisi1 = new javax.swing.JButton();
        jButtonUpisi2 = new javax.swing.JButton();
        jButtonUpisi3 = new javax.swing.JButton();

        setPreferredSize(new java.awt.Dimension(150, 100));

        // The value object class is given as a string, so renaming or moving that class is not
        // caught by the compiler.
        formIkonaPanel.setVOClassName("org.alrorex.VOObjekti.KreirajIkonuVO");
        formIkonaPanel.setLayout(new java.awt.GridBagLayout());

        labelControl93.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        labelControl93.setText("<html>Ako imate logicki disk D odnosno dve particije na disku C i D<br>\n%appdata% možete zameniti sa D:<br>\n</html>");
        // The form's grid has five columns; rows run from the top banner at row 0 through the two
        // year fields at row 1, the old and new call at rows 2 and 3, the extra argument at row 4
        // and the drive hint at row 5, to the message label at row 6.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formIkonaPanel.add(labelControl93, gridBagConstraints);

        labelControl94.setLabel("Dodatak");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formIkonaPanel.add(labelControl94, gridBagConstraints);

        labelControl95.setLabel("Nova godina");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formIkonaPanel.add(labelControl95, gridBagConstraints);

        // setAttributeName ties each control to the like-named attribute of the value object; for
        // stariPoziv and staraGodina the three enabled flags keep them disabled in edit and insert
        // mode alike, so the user cannot type into them.
        stariPoziv.setAttributeName("stariPoziv");
        stariPoziv.setEnabled(false);
        stariPoziv.setEnabledOnEdit(false);
        stariPoziv.setEnabledOnInsert(false);
        stariPoziv.setMaxCharacters(500);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // ipadx adds 500 pixels to the field's minimum width, so long paths have room; the
        // 500-character limit above is a separate setting.
        gridBagConstraints.ipadx = 500;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        formIkonaPanel.add(stariPoziv, gridBagConstraints);

        noviPoziv.setAttributeName("noviPoziv");
        noviPoziv.setMaxCharacters(500);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 500;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        formIkonaPanel.add(noviPoziv, gridBagConstraints);

        labelPoruka.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        labelPoruka.setLabel("<html>\n<br>\nPoruka<br>\n</html>");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        formIkonaPanel.add(labelPoruka, gridBagConstraints);

        dodatak.setAttributeName("dodatak");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        formIkonaPanel.add(dodatak, gridBagConstraints);

        labelControl96.setLabel("Novi poziv");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formIkonaPanel.add(labelControl96, gridBagConstraints);

        staraGodina.setAttributeName("staraGodina");
        staraGodina.setEnabled(false);
        staraGodina.setEnabledOnEdit(false);
        staraGodina.setEnabledOnInsert(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        formIkonaPanel.add(staraGodina, gridBagConstraints);

        novaGodina.setAttributeName("novaGodina");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        formIkonaPanel.add(novaGodina, gridBagConstraints);

        labelControl97.setLabel("Stari poziv");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formIkonaPanel.add(labelControl97, gridBagConstraints);

        labelControl98.setLabel("Stari godina");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formIkonaPanel.add(labelControl98, gridBagConstraints);

        labelControl99.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        labelControl99.setText("<html>Koristi se kod kreiranja ikone<br>\nza poziv novog programa<br>\n</html>");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formIkonaPanel.add(labelControl99, gridBagConstraints);

        jButtonUpisi.setText("Kreiraj");
        jButtonUpisi.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUpisiActionPerformed(evt);
            }
        });

        jButtonUpisi1.setText("Zameni D");
        jButtonUpisi1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUpisi1ActionPerformed(evt);
            }
        });

        jButtonUpisi2.setText("Vrati");
        jButtonUpisi2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUpisi2ActionPerformed(evt);
            }
        });

        jButtonUpisi3.setText("Zameni C");
        jButtonUpisi3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUpisi3ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the buttons run in the order Kreiraj, Zameni D, Zameni C, then an 18-pixel
        // gap and Vrati, which differs from the numeric order of their field names; the row is
        // left-aligned with the form.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonUpisi)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonUpisi1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonUpisi3)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonUpisi2))
                    .addComponent(formIkonaPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically the form comes first at its preferred size, then a single row of buttons
        // aligned on their text baselines; the trailing gap can grow without bound, so any extra
        // height collects below the buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(formIkonaPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonUpisi)
                    .addComponent(jButtonUpisi1)
                    .addComponent(jButtonUpisi2)
                    .addComponent(jButtonUpisi3))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Kreiraj button handler; the event is ignored and all the work is done by kreirajIkonu on the
     * controller.
     */
    private void jButtonUpisiActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUpisiActionPerformed
        formController.kreirajIkonu();
    }//GEN-LAST:event_jButtonUpisiActionPerformed

    /**
     * Zameni D button handler, forwarding to zameniDodatak.
     */
    private void jButtonUpisi1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUpisi1ActionPerformed
        formController.zameniDodatak();
    }//GEN-LAST:event_jButtonUpisi1ActionPerformed

    /**
     * Vrati button handler; its field is jButtonUpisi2 although the button sits last in the row.
     */
    private void jButtonUpisi2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUpisi2ActionPerformed
        formController.vratiDodatak();
    }//GEN-LAST:event_jButtonUpisi2ActionPerformed

    /**
     * Zameni C button handler, forwarding to zameniDodatakC; its field is jButtonUpisi3 although
     * the button sits third in the row.
     */
    private void jButtonUpisi3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUpisi3ActionPerformed
        formController.zameniDodatakC();
    }//GEN-LAST:event_jButtonUpisi3ActionPerformed

    // Uzima putanju izvrsne datoteke tekuceg procesa i od nje pravi novi poziv
    private void kreirajPozive() {
        // Takes the part of the runtime name before '@' as the process id; a name such as
        // 4120@host gives 4120, and a non-numeric prefix makes parseInt throw
        // NumberFormatException.
        String pidString = ManagementFactory.getRuntimeMXBean().getName().split("@")[0];
        int pid = Integer.parseInt(pidString);
        // Requests query and memory-read access to this JVM's own process; if Windows refuses, the
        // handle is null and the method returns with every control and the form's value object
        // left as they were.
        WinNT.HANDLE hndl = Kernel32.INSTANCE.OpenProcess(WinNT.PROCESS_VM_READ | WinNT.PROCESS_QUERY_INFORMATION, false, pid);
        if (hndl == null) {
            return;
        }
        char[] buffer = new char[2048];
        int result = PsApi.INSTANCE.GetModuleFileNameEx(hndl, null, buffer, buffer.length);
        // The handle is used for this one call only and is closed right after it, before the
        // result is examined.
        Kernel32.INSTANCE.CloseHandle(hndl);
        // The returned int is used as the number of characters to keep, so the unused tail of the
        // 2048-slot buffer never reaches the text, and a result of 0 gives an empty path.
        String s = new String(Arrays.copyOf(buffer, result));
        stariPoziv.setText(s);

        // String.replace swaps every occurrence of the old-year text, not just the first: for the
        // path C:\x\v1\p.exe with old year v1 and new year v2, the new call becomes C:\x\v2\p.exe.
        noviPoziv.setText(s.replace(staraGodina.getText(), novaGodina.getText()));
        String dodatakPozivu = " --nbuser %appdata%\\nbjkobra\\";
        // The new-year text is appended only when it is not null; with new year v2 the field reads
        // " --nbuser %appdata%\nbjkobra\v2" with its leading space, and with null it ends at the
        // trailing backslash.
        if (novaGodina.getText() != null) {
            dodatakPozivu = dodatakPozivu.concat(novaGodina.getText());
        }
        dodatak.setText(dodatakPozivu);
        // pull() copies the texts just set from the controls into the form's value object; it runs
        // on both passes made by jBinit, first before and then after the controller is attached.
        formIkonaPanel.pull();

    }

}
