/*
 * Lets the user move names between a source list and a destination list with four arrow buttons,
 * and maps the chosen names back to keys given in a parallel array. setNiz fills both nazivi and
 * the source model, and setNizKljuceva fills kljucevi position by position, so both must be given
 * in the same order before getOdabraniKljucevi is called. "Potvrdi" only hides the dialog, which
 * keeps both models, so a modal caller can read the destination through the getters once
 * setVisible(true) returns.
 */
package org.alrorex.sifarnici;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ArrayList;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Modal two-list picker: the names given by setNiz stand on the left, the chosen ones are moved
 * to the right; getOdabraniArtikli and getOdabraniKljucevi give the chosen names and their keys.
 */
public class SelectujDialog<K> extends JDialog {

    /**
     * Names still available to pick; the ">" buttons take from here and the "<" buttons give back.
     */
    private final DefaultListModel<String> izvor = new DefaultListModel<>();
    private final DefaultListModel<String> odrediste = new DefaultListModel<>();
    private final JList<String> listaIzvor = new JList<>(izvor);
    private final JList<String> listaOdrediste = new JList<>(odrediste);
    /**
     * Every name passed to setNiz, in order and untouched by moves, so its index lines up with the
     * key at the same index in kljucevi.
     */
    private final ArrayList<String> nazivi = new ArrayList<>();
    private final ArrayList<K> kljucevi = new ArrayList<>();

    public SelectujDialog(Frame parent, boolean modal) {
        super(parent, modal);
        JPanel dugmad = new JPanel(new GridLayout(4, 1));
        // The single arrows move only the selected rows; the double arrows move the whole list.
        dugmad.add(dugme(">", () -> prebaci(listaIzvor, izvor, odrediste, false)));
        dugmad.add(dugme(">>", () -> prebaci(listaIzvor, izvor, odrediste, true)));
        dugmad.add(dugme("<", () -> prebaci(listaOdrediste, odrediste, izvor, false)));
        dugmad.add(dugme("<<", () -> prebaci(listaOdrediste, odrediste, izvor, true)));
        JPanel liste = new JPanel(new BorderLayout());
        liste.add(new JScrollPane(listaIzvor), BorderLayout.WEST);
        liste.add(dugmad, BorderLayout.CENTER);
        liste.add(new JScrollPane(listaOdrediste), BorderLayout.EAST);
        add(liste, BorderLayout.CENTER);
        // Hiding instead of disposing keeps the models, so the chosen names stay readable after
        // the dialog closes.
        add(dugme("Potvrdi", () -> setVisible(false)), BorderLayout.SOUTH);
        pack();
    }

    /**
     * Only the source model is reset; names already moved to the destination stay there until
     * clearDestinationListModel is called.
     */
    public void setNiz(String[] niz) {
        nazivi.clear();
        izvor.clear();
        for (String naziv : niz) {
            nazivi.add(naziv);
            izvor.addElement(naziv);
        }
    }

    /**
     * Keys must come in the same order as the names given to setNiz, because getOdabraniKljucevi
     * matches them by index.
     */
    public void setNizKljuceva(K[] niz) {
        kljucevi.clear();
        java.util.Collections.addAll(kljucevi, niz);
    }

    public void clearSourceListModel() {
        izvor.clear();
    }

    public void clearDestinationListModel() {
        odrediste.clear();
    }

    public ArrayList<String> getOdabraniArtikli() {
        ArrayList<String> odabrani = new ArrayList<>();
        for (int i = 0; i < odrediste.size(); i++) {
            odabrani.add(odrediste.get(i));
        }
        return odabrani;
    }

    /**
     * Each chosen name is mapped through its position in nazivi; for example, with nazivi [A, B],
     * kljucevi [10, 20] and B chosen, the result is [20].
     */
    public ArrayList<K> getOdabraniKljucevi() {
        ArrayList<K> odabrani = new ArrayList<>();
        for (String naziv : getOdabraniArtikli()) {
            // indexOf finds the first match, so duplicate names all map to the first one's key,
            // and a name missing from nazivi gives -1, which makes get throw
            // IndexOutOfBoundsException.
            odabrani.add(kljucevi.get(nazivi.indexOf(naziv)));
        }
        return odabrani;
    }

    private void prebaci(JList<String> lista, DefaultListModel<String> od, DefaultListModel<String> ka, boolean sve) {
        // Both branches iterate over a separate list, so removing from od during the loop does not
        // disturb the iteration.
        java.util.List<String> izabrani = sve ? java.util.Collections.list(od.elements()) : lista.getSelectedValuesList();
        for (String naziv : izabrani) {
            // removeElement drops only the first equal entry, so with duplicate names each pass
            // moves one copy.
            od.removeElement(naziv);
            ka.addElement(naziv);
        }
    }

    private JButton dugme(String tekst, Runnable akcija) {
        JButton dugme = new JButton(tekst);
        dugme.addActionListener(e -> akcija.run());
        return dugme;
    }
}
