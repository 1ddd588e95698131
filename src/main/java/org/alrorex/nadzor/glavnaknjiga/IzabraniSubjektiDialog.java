/*
 * Shows a read-only, scrollable list of subjects with a confirm button and a cancel button. Each
 * button stores its choice in potvrda and disposes the dialog. The caller reads the choice with
 * getPotvrda after a modal show returns.
 */
package org.alrorex.nadzor.glavnaknjiga;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal dialog that shows the list of subjects chosen for deletion; getPotvrda is 1 only after
 * Potvrdi.
 */
public final class IzabraniSubjektiDialog extends JDialog {

    /**
     * Starts at 0, so closing the window by its frame counts as cancel.
     */
    private int potvrda = 0;

    public IzabraniSubjektiDialog(Frame parent, boolean modal, String spisak) {
        super(parent, modal);
        setTitle("Izabrani subjekti");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        JTextArea lista = new JTextArea(spisak);
        lista.setEditable(false);
        JScrollPane skrol = new JScrollPane(lista);
        skrol.setPreferredSize(new Dimension(400, 250));
        JButton dugmePotvrde = new JButton("Potvrdi");
        // potvrda is set before dispose, so a caller blocked in the modal setVisible already sees
        // 1 when it resumes.
        dugmePotvrde.addActionListener(e -> {
            potvrda = 1;
            dispose();
        });
        JButton jButton2 = new JButton("Poništi");
        jButton2.addActionListener(e -> {
            potvrda = 0;
            dispose();
        });
        JPanel dugmad = new JPanel(new FlowLayout());
        dugmad.add(dugmePotvrde);
        dugmad.add(jButton2);
        add(skrol, BorderLayout.CENTER);
        add(dugmad, BorderLayout.SOUTH);
        pack();
    }

    public int getPotvrda() {
        return potvrda;
    }
}
