/* Replacement of OpenSwing's NavigatorBar, written for this project from its callers. */
package org.openswing.swing.client;

import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.openswing.swing.util.client.ClientSettings;
import org.openswing.swing.util.java.Consts;

/** First/previous/next/last buttons that move the selection of the grid it is linked to. */
public class NavigatorBar extends JPanel {

    GridControl grid;
    private final JButton[] buttons = new JButton[4];

    public NavigatorBar() {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        String[] text = {"|<", "<", ">", ">|"};
        String[] tip = {"Prvi zapis", "Prethodni zapis", "Sledeći zapis", "Poslednji zapis"};
        for (int i = 0; i < 4; i++) {
            final int move = i;
            buttons[i] = new JButton(text[i]);
            buttons[i].setToolTipText(ClientSettings.getInstance().getResources().getResource(tip[i]));
            buttons[i].setMargin(new Insets(2, 2, 2, 2));
            buttons[i].setFont(buttons[i].getFont().deriveFont(11f));
            buttons[i].setFocusable(false);
            buttons[i].addActionListener(e -> move(move));
            add(buttons[i]);
        }
        update();
    }

    private void move(int move) {
        if (grid == null) {
            return;
        }
        int n = grid.getVOListTableModel().getRowCount();
        int r = grid.getSelectedRow();
        int target = move == 0 ? 0 : move == 1 ? Math.max(0, r - 1) : move == 2 ? Math.min(n - 1, r + 1) : n - 1;
        if (n > 0) {
            grid.setRowSelectionInterval(target, target);
        }
    }

    /** Enables the buttons that can move from the grid's current row. */
    void update() {
        int n = grid == null ? 0 : grid.getVOListTableModel().getRowCount();
        int r = grid == null ? -1 : grid.getSelectedRow();
        boolean ok = n > 0 && grid.getMode() == Consts.READONLY;
        buttons[0].setEnabled(ok && r != 0);
        buttons[1].setEnabled(ok && r > 0);
        buttons[2].setEnabled(ok && r < n - 1);
        buttons[3].setEnabled(ok && r != n - 1);
    }
}
