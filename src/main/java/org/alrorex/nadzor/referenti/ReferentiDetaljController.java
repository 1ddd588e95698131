/*
 * Reads and writes one referent through a single connection obtained at construction. Every write
 * path ends in an explicit commit or rollback on it. The column map from kolone() drives the
 * SELECT, the insert and the update alike. Loading takes its id from the frame's grid, and
 * inserting assigns the next id after the current maximum. The other methods change the frame
 * directly: they unlock fields, fill in the chosen work group, or call the database function
 * upis_postgres_usera.
 */
package org.alrorex.nadzor.referenti;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.JOptionPane;

import org.alrorex.VOObjekti.referenti.ReferentiVO;
import org.alrorex.api.Konekcija;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.server.QueryUtil;

/**
 * Form controller for one referent: load, insert and update, the change of login name and
 * password, the work-group search, and writing referents as PostgreSQL login roles.
 */
public class ReferentiDetaljController extends FormController {

    /**
     * The frame supplies the referent selected in the grid, as well as the fields this controller
     * unlocks or fills.
     */
    private ReferentiFrame frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();

    public ReferentiDetaljController(ReferentiFrame frame) {
        this.frame = frame;
    }

    /** The columns of referenti written by insert and update. */
    private Map kolone() {
        // Adding an entry here adds the column to load, insert and update all at once. The key
        // referentiId is the one updateRecord uses as the primary key.
        Map attribute2dbField = new HashMap();
        attribute2dbField.put("referentiId", "referenti_id");
        attribute2dbField.put("naziv", "naziv");
        attribute2dbField.put("lozinka", "lozinka");
        attribute2dbField.put("ime", "ime");
        attribute2dbField.put("prezime", "prezime");
        attribute2dbField.put("adresa", "adresa");
        attribute2dbField.put("mesto", "mesto");
        attribute2dbField.put("jmbg", "jmbg");
        attribute2dbField.put("brlk", "brlk");
        attribute2dbField.put("telefoni", "telefoni");
        attribute2dbField.put("emailReferenta", "email_referenta");
        attribute2dbField.put("vrstaId", "vrsta_id");
        attribute2dbField.put("grupePoslaId", "grupe_posla_id");
        attribute2dbField.put("ovlascenjeRasknjizi", "ovlascenje_rasknjizi");
        attribute2dbField.put("ovlascenjeMeni", "ovlascenje_meni");
        attribute2dbField.put("ovlascenjeSubjekt", "ovlascenje_subjekt");
        attribute2dbField.put("tabelaMeni", "tabela_meni");
        attribute2dbField.put("tabelaMeniWeb", "tabela_meni_web");
        attribute2dbField.put("prijavaPdv", "prijava_pdv");
        attribute2dbField.put("partneriZabrana", "partneri_zabrana");
        attribute2dbField.put("odvajaRobu", "odvaja_robu");
        attribute2dbField.put("primaRobu", "prima_robu");
        attribute2dbField.put("salon", "salon");
        attribute2dbField.put("ovlPorudzbina", "ovl_porudzbina");
        attribute2dbField.put("ccime", "ccime");
        attribute2dbField.put("ccprezime", "ccprezime");
        attribute2dbField.put("ccsifra", "ccsifra");
        return attribute2dbField;
    }

    @Override
    public Response loadData(Class valueObjectClass) {
        try {
            // Columns are qualified with "referenti." because both joined tables also have a naziv
            // column. Bare names would be ambiguous in the SELECT.
            Map attribute2dbField = new HashMap();
            StringBuilder sql = new StringBuilder("SELECT ");
            for (Object o : kolone().entrySet()) {
                Map.Entry e = (Map.Entry) o;
                attribute2dbField.put(e.getKey(), "referenti." + e.getValue());
                // The trailing comma after the last referenti column is valid because the two
                // joined names always follow it.
                sql.append("referenti.").append(e.getValue()).append(",");
            }
            // These two names are only read. They are not in kolone(), so insert and update never
            // write them.
            attribute2dbField.put("nazivVrste", "vrsta_referenta.naziv");
            attribute2dbField.put("nazivGrupePosla", "grupe_posla.naziv");
            // The LEFT JOINs keep a referent that has no type or no work group, and the missing
            // name then comes back null.
            sql.append("vrsta_referenta.naziv,grupe_posla.naziv ")
                    .append("FROM referenti LEFT JOIN vrsta_referenta ON vrsta_referenta.vrsta_id = referenti.vrsta_id ")
                    .append("LEFT JOIN grupe_posla ON grupe_posla.grupe_posla_id = referenti.grupe_posla_id ")
                    .append("WHERE referenti.referenti_id = ?");
            // The only parameter is the id of the referent selected in the grid. "Y" and "N" are
            // the database values QueryUtil uses for true and false.
            return QueryUtil.getQuery(conn, sql.toString(), new ArrayList(Arrays.asList(frame.gridController.izabraniReferent())),
                    attribute2dbField, ReferentiVO.class, "Y", "N", false);
        } catch (Exception ex) {
            // Any failure, including one from reading the selection, becomes an ErrorResponse
            // carrying only the message.
            return new ErrorResponse(ex.getMessage());
        }
    }

    @Override
    public void loadDataCompleted(boolean error) {
    }

    /** A new or copied referent gets the next free id. */
    @Override
    public Response insertRecord(ValueObject newPersistentObject) throws Exception {
        ReferentiVO vo = (ReferentiVO) newPersistentObject;
        vo.setReferentiId(maxBroj());
        // The id is read before the insert in a separate query, and both happen before the commit
        // below.
        Response res = QueryUtil.insertTable(conn, vo, "referenti", kolone(), "Y", "N", false);
        if (res.isError())
            conn.rollback();
        else
            conn.commit();
        return res;
    }

    @Override
    public Response updateRecord(ValueObject oldPersistentObject, ValueObject persistentObject) throws Exception {
        // The row is identified by referentiId alone.
        HashSet pk = new HashSet();
        pk.add("referentiId");
        Response res = QueryUtil.updateTable(conn, pk, oldPersistentObject, persistentObject, "referenti", kolone(),
                "Y", "N", false);
        if (res.isError())
            conn.rollback();
        else
            conn.commit();
        return res;
    }

    /**
     * Returns the highest id plus one. With ids up to 41 the result is 42. On an empty table max
     * is NULL, getInt gives 0, and the result is 1.
     */
    public int maxBroj() throws SQLException {
        int broj = 0;
        try (Statement stmt = conn.createStatement();
                ResultSet rset = stmt.executeQuery("SELECT max(referenti.referenti_id) FROM referenti")) {
            if (rset.next())
                broj = rset.getInt(1) + 1;
        }
        return broj;
    }

    /** Unlocks the login name, which is locked in edit mode; the form's save writes it. */
    public void promenaKorisnika() {
        frame.getKorisnik().setEnabled(true);
        frame.getKorisnik().requestFocus();
    }

    /** Unlocks the password, which is locked in edit mode; the form's save writes it. */
    public void promenaLozinke() {
        frame.getLozinka().setEnabled(true);
        frame.getLozinka().requestFocus();
    }

    /** Enter in the work-group field: the group is looked up by the typed text. */
    public void unesenNazivGrupe() {
        pretragaGrupePosla(frame.getNazivGrupePosla().getText());
    }

    /**
     * Work groups whose name contains the text: a single one is taken at once, from several the
     * user chooses one. The chosen group goes into the referent being edited.
     */
    public void pretragaGrupePosla(String tekst) {
        // These are parallel lists: the same index gives a group's id and its name.
        ArrayList<Integer> id = new ArrayList<>();
        ArrayList<String> naziv = new ArrayList<>();
        try (PreparedStatement stmt = conn.prepareStatement(
                "SELECT grupe_posla_id,naziv FROM grupe_posla WHERE naziv ILIKE ? ORDER BY naziv")) {
            // ILIKE ignores case, and the surrounding % signs match the text anywhere in the name.
            // Empty text matches every group, and a typed % or _ acts as a wildcard.
            stmt.setString(1, "%" + tekst + "%");
            ResultSet rset = stmt.executeQuery();
            while (rset.next()) {
                id.add(rset.getInt(1));
                naziv.add(rset.getString(2));
            }
        } catch (SQLException ex) {
            // When the query fails, only the message is shown and the referent is left unchanged.
            OptionPane.showMessageDialog(frame, ex.getMessage(), "Grupe posla", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // When nothing matches, focus returns to the field so the user can type again.
        if (naziv.isEmpty()) {
            OptionPane.showMessageDialog(frame, "Nema grupe posla: " + tekst, "Grupe posla", JOptionPane.WARNING_MESSAGE);
            frame.getNazivGrupePosla().requestFocus();
            return;
        }
        int izbor = 0;
        // A single match is taken without asking, with izbor staying 0. With several matches the
        // dialog preselects the first, and cancelling returns null and changes nothing.
        if (naziv.size() > 1) {
            Object izabran = JOptionPane.showInputDialog(frame, "Grupa posla", "Grupe posla",
                    JOptionPane.QUESTION_MESSAGE, null, naziv.toArray(), naziv.get(0));
            if (izabran == null)
                return;
            izbor = naziv.indexOf(izabran);
        }
        frame.setIdPosla(id.get(izbor));
        frame.setNazivPosla(naziv.get(izbor));
    }

    /** Makes the referent in the form a PostgreSQL role that can log in with its password. */
    public void upisPostgresUser() {
        // Uses the value object currently held by the form's model, not the one stored in the
        // database.
        ReferentiVO vo = (ReferentiVO) frame.getFormPanel().getVOModel().getValueObject();
        // Name and password are passed as parameters to the database function, and the work is
        // committed only if execute succeeds.
        try (PreparedStatement stmt = conn.prepareStatement("SELECT upis_postgres_usera(?, ?)")) {
            stmt.setString(1, vo.getNaziv());
            stmt.setString(2, vo.getLozinka());
            stmt.execute();
            conn.commit();
            OptionPane.showMessageDialog(frame, "Referent " + vo.getNaziv() + " je upisan u Postgres korisnike",
                    "Upis u Postgres", JOptionPane.INFORMATION_MESSAGE);
        } catch (SQLException ex) {
            upisNeuspeo(ex);
        }
    }

    /** Makes every referent a PostgreSQL role that can log in with its password. */
    public void upisPostgresUsere() {
        try (Statement stmt = conn.createStatement()) {
            // The function is called once per row of referenti. Counting the result rows therefore
            // gives the number of referents processed, and all rows are read before the commit.
            ResultSet rset = stmt.executeQuery("SELECT upis_postgres_usera(naziv, lozinka) FROM referenti");
            int broj = 0;
            while (rset.next())
                broj++;
            conn.commit();
            OptionPane.showMessageDialog(frame, "Upisano referenata u Postgres korisnike: " + broj,
                    "Upis u Postgres", JOptionPane.INFORMATION_MESSAGE);
        } catch (SQLException ex) {
            upisNeuspeo(ex);
        }
    }

    /**
     * Rolling back keeps failed work from staying pending on the shared connection until a later
     * commit. If the rollback itself fails, its trace is printed and the original message is still
     * shown.
     */
    private void upisNeuspeo(SQLException ex) {
        try {
            conn.rollback();
        } catch (SQLException e) {
            Exceptions.printStackTrace(e);
        }
        OptionPane.showMessageDialog(frame, ex.getMessage(), "Upis u Postgres", JOptionPane.ERROR_MESSAGE);
    }
}
