package org.alrorex.nadzor.upit;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Frame of a query screen: its execute button (through FilterFrame_buttonExecute_actionAdapter)
 * runs the screen's query again into its grid.
 */
class FilterFrame extends JFrame {

    private final UpitPanel upit;
    private final JButton buttonExecute = new JButton("Izvrši");

    FilterFrame(UpitPanel upit) {
        this.upit = upit;
        buttonExecute.addActionListener(new FilterFrame_buttonExecute_actionAdapter(this));
        add(upit, BorderLayout.CENTER);
        add(buttonExecute, BorderLayout.SOUTH);
        pack();
    }

    void buttonExecute_actionPerformed(ActionEvent e) {
        if (upit.getGrid() != null) {
            upit.getGrid().clearData();
            upit.getGrid().reloadData();
        }
    }
}
