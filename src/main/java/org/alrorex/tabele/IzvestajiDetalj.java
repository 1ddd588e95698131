package org.alrorex.tabele;

/** The detail report of a row of an IzvestajiTabela; its callers only declare it. */
public class IzvestajiDetalj extends javax.swing.JPanel {
}
