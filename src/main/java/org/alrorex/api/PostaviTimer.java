package org.alrorex.api;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * A running mm:ss clock: postaviTimer starts it, zaustaviTimer stops it, getPoruka is the
 * component that shows it while a report is being built.
 */
public class PostaviTimer {

    private final JLabel labela = new JLabel("00:00", SwingConstants.CENTER);
    private final JPanel poruka = new JPanel(new BorderLayout());
    private Timer timer;
    private long start;

    public PostaviTimer() {
        labela.setForeground(Color.RED);
        labela.setFont(new Font("Tahoma", Font.PLAIN, 14));
        poruka.add(labela, BorderLayout.CENTER);
    }

    public void postaviTimer() {
        start = System.currentTimeMillis();
        timer = new Timer(1000, e -> labela.setText(getPrikaziVreme()));
        timer.setInitialDelay(0);
        timer.start();
    }

    public void zaustaviTimer() {
        if (timer != null) {
            timer.stop();
        }
        labela.setText(getPrikaziVreme());
    }

    public Component getPoruka() {
        return poruka;
    }

    public JLabel getLabela() {
        return labela;
    }

    /** Elapsed time since postaviTimer, as mm:ss. */
    public String getPrikaziVreme() {
        long sekunde = (System.currentTimeMillis() - start) / 1000;
        return String.format("%02d:%02d", sekunde / 60, sekunde % 60);
    }
}
