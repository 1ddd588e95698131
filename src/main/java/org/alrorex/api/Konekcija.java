package org.alrorex.api;

import java.sql.Connection;

/**
 * Holds the program's one database connection and the credentials it was opened with. The start
 * fills it after the login; the screens read it, and the new-year screens swap the connection.
 */
public class Konekcija {

    private static Connection konekcija;
    private static String korisnik;
    private static char[] lozinka;
    private static String mestoPozivaPrograma = "";

    public static Connection uzmiKonekciju() {
        return konekcija;
    }

    public static void cuvajKonekciju(Connection conn) {
        konekcija = conn;
    }

    public static String uzmiKorisnika() {
        return korisnik;
    }

    public static char[] uzmiLozinku() {
        return lozinka;
    }

    /** The start's first argument: SHARE when the program runs from the shared folder, else "". */
    public static String uzmiMestoPozivaPrograma() {
        return mestoPozivaPrograma;
    }

    public static void cuvajKorisnika(String user, char[] password) {
        korisnik = user;
        lozinka = password;
    }

    public static void cuvajMestoPozivaPrograma(String mesto) {
        mestoPozivaPrograma = mesto == null ? "" : mesto;
    }
}
