package org.alrorex.nadzor;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import org.alrorex.VOObjekti.KreirajIkonuVO;
import org.openide.util.Exceptions;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;

/**
 * The form of KreirajIkonuPanel: gives it the year of xml/Login.xml and the next one, keeps the
 * calls the panel computes when the form enters INSERT, changes the --nbuser folder of the new
 * call and writes the icon that starts the new year's program on the desktop.
 */
public class KreirajIkonuDetaljController extends FormController {

    private final KreirajIkonuPanel panel;
    /** The form's value object before INSERT, into which the panel computes the calls. */
    private final KreirajIkonuVO izracunati;
    private String izvorniDodatak;

    public KreirajIkonuDetaljController(KreirajIkonuPanel panel) {
        this.panel = panel;
        // the panel computes the new call from these two once the controller is in place
        KreirajIkonuVO vo = izracunati = vo();
        try {
            String godina = Nadzor.procitajLogin("godina").substring(0, 4);
            vo.setStaraGodina(godina);
            vo.setNovaGodina(String.valueOf(Integer.parseInt(godina) + 1));
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    private KreirajIkonuVO vo() {
        return (KreirajIkonuVO) panel.getFormIkonaPanel().getVOModel().getValueObject();
    }

    /** The new record keeps the calls computed from the running program. */
    @Override
    public void createPersistentObject(ValueObject persistentObject) throws Exception {
        KreirajIkonuVO stari = izracunati;
        KreirajIkonuVO vo = (KreirajIkonuVO) persistentObject;
        vo.setStariPoziv(stari.getStariPoziv());
        vo.setNoviPoziv(stari.getNoviPoziv());
        vo.setDodatak(stari.getDodatak());
        vo.setStaraGodina(stari.getStaraGodina());
        vo.setNovaGodina(stari.getNovaGodina());
        izvorniDodatak = stari.getDodatak();
    }

    /**
     * Writes "<program> <new year>.cmd" on the desktop: it starts the new call with the --nbuser
     * addition.
     */
    public void kreirajIkonu() {
        KreirajIkonuVO vo = vo();
        if (vo.getNoviPoziv() == null) {
            panel.getPoruka().setText("Nema novog poziva programa");
            return;
        }
        String program = new File(vo.getNoviPoziv().replace('\\', File.separatorChar)).getName().replaceFirst("\\.[^.]*$", "");
        File ikona = new File(System.getProperty("user.home") + File.separator + "Desktop",
                program + " " + vo.getNovaGodina() + ".cmd");
        try (PrintWriter pw = new PrintWriter(ikona)) {
            pw.print("start \"\" \"" + vo.getNoviPoziv() + "\"" + (vo.getDodatak() == null ? "" : vo.getDodatak()) + "\r\n");
            panel.getPoruka().setText("Kreirana ikona: " + ikona.getPath());
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            panel.getPoruka().setText("Ikona nije kreirana: " + ex.getMessage());
        }
    }

    /** %appdata% in the addition becomes D:. */
    public void zameniDodatak() {
        postaviDodatak(vo().getDodatak() == null ? null : vo().getDodatak().replace("%appdata%", "D:"));
    }

    /** %appdata% in the addition becomes C:. */
    public void zameniDodatakC() {
        postaviDodatak(vo().getDodatak() == null ? null : vo().getDodatak().replace("%appdata%", "C:"));
    }

    /** The addition as the panel computed it. */
    public void vratiDodatak() {
        postaviDodatak(izvorniDodatak);
    }

    private void postaviDodatak(String dodatak) {
        vo().setDodatak(dodatak);
        panel.getFormIkonaPanel().pull();
    }
}
