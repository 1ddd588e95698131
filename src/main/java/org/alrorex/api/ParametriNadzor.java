package org.alrorex.api;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * Settings of the supervision module, read from the current database: named string parameters
 * (table parametri_nadzor) and the first and last day of the supervised working year (table
 * nadzor_datum, which izmena_datuma_nadzor(year) moves).
 */
public class ParametriNadzor {

    /** The parameter's value, or null when it is absent. */
    public static String getStringVrednost(String kljuc) {
        try (PreparedStatement ps = Konekcija.uzmiKonekciju().prepareStatement(
                "SELECT vrednost FROM parametri_nadzor WHERE kljuc = ?")) {
            ps.setString(1, kljuc);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        } catch (SQLException ex) {
            return null;
        }
    }

    public static java.sql.Date getPocetniJavaSqlDate() {
        return datum("pocetni_datum");
    }

    public static java.sql.Date getKrajnjiJavaSqlDate() {
        return datum("krajnji_datum");
    }

    public static Date uzmiPocetniDatum() {
        return getPocetniJavaSqlDate();
    }

    public static Date uzmiKrajnjiDatum() {
        return getKrajnjiJavaSqlDate();
    }

    /** The server's version as major*10+minor: 9.2 gives 92, 15.4 gives 154. */
    public static int vratiVerziju() {
        try {
            java.sql.DatabaseMetaData md = Konekcija.uzmiKonekciju().getMetaData();
            return md.getDatabaseMajorVersion() * 10 + md.getDatabaseMinorVersion();
        } catch (SQLException ex) {
            return 0;
        }
    }

    private static java.sql.Date datum(String kolona) {
        try (PreparedStatement ps = Konekcija.uzmiKonekciju().prepareStatement(
                "SELECT " + kolona + " FROM nadzor_datum LIMIT 1");
             ResultSet rs = ps.executeQuery()) {
            return rs.next() ? rs.getDate(1) : null;
        } catch (SQLException ex) {
            return null;
        }
    }
}
