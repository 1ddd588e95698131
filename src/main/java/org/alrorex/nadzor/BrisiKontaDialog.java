/*
 * Collects four free-text bounds in a grid of labels and fields. Both buttons dispose the window,
 * so once a modal setVisible returns, the caller checks getPotvrda before using the getters.
 */
package org.alrorex.nadzor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog for the range deletes of the transfer tables: a range of subject codes and a range
 * of konta. Like LozinkaNovaGodinaDialog it only collects the entries; getPotvrda is 1 only after
 * Potvrdi.
 */
public final class BrisiKontaDialog extends JDialog {

    /**
     * Only Potvrdi sets 1, so closing from the title bar leaves 0 and reads as a cancel.
     */
    private int potvrda = 0;
    private final JTextField prviSubjekt = new JTextField(10);
    private final JTextField drugiSubjekt = new JTextField(10);
    private final JTextField prviKonto = new JTextField(10);
    private final JTextField drugiKonto = new JTextField(10);

    public BrisiKontaDialog(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Brisanje konta");
        // Disposing does not clear the text fields, so the getters still give the entries after
        // the window closes.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Four rows of label and field with 4-pixel gaps, in the order the getters read them.
        JPanel polja = new JPanel(new GridLayout(4, 2, 4, 4));
        polja.add(new JLabel("Prvi subjekt"));
        polja.add(prviSubjekt);
        polja.add(new JLabel("Drugi subjekt"));
        polja.add(drugiSubjekt);
        polja.add(new JLabel("Prvi konto"));
        polja.add(prviKonto);
        polja.add(new JLabel("Drugi konto"));
        polja.add(drugiKonto);
        JButton dugmePotvrde = new JButton("Potvrdi");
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
        add(polja, BorderLayout.CENTER);
        add(dugmad, BorderLayout.SOUTH);
        // Sizes the window to the labels, the 10-column fields and the button row.
        pack();
    }

    public int getPotvrda() {
        return potvrda;
    }

    /**
     * The getters return the raw text, unchecked and untrimmed; an empty field gives an empty
     * string.
     */
    public String getPrviSubjekt() {
        return prviSubjekt.getText();
    }

    public String getDrugiSubjekt() {
        return drugiSubjekt.getText();
    }

    public String getPrviKonto() {
        return prviKonto.getText();
    }

    public String getDrugiKonto() {
        return drugiKonto.getText();
    }
}
