/*
 * Holds thirteen String attributes that describe two database endpoints and has no logic of its
 * own: a source side and a target side of six values each, plus one for the current database.
 * Screens read and write the values through the get/set pairs, which OpenSwing uses to bind
 * attributes by name. Renaming a pair therefore breaks any binding that still uses the old name.
 * Every field starts as null, and no setter checks or trims what it is given.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Source and target of a table copy (PrepisTabeleFrame) or of the database merge (PrepisGkSviPanel):
 * driver, JDBC prefix, server, port, database and table of each side, and the current database.
 */
public class IzvorTabelaVO extends ValueObject {

    /**
     * The six source-side values are in the same order as the six target-side ones below, so code
     * that fills or reads one side can mirror the other step for step.
     */
    private String driverIzvorBaze;
    private String dbcIzvorBaze;
    private String serverIzvorBaze;
    /**
     * The port is kept as a String, so any text is accepted and nothing here checks that it is
     * numeric.
     */
    private String portIzvorBaze;
    private String izvorBaza;
    private String izvorTabela;
    private String driverPrepisBaze;
    private String dbcPrepisBaze;
    private String serverPrepisBaze;
    private String portPrepisBaze;
    private String prepisBaza;
    private String prepisTabela;
    /**
     * This value stands apart from both sides; no setter copies it to or from the source or target
     * fields.
     */
    private String tekucaBaza;

    public String getDriverIzvorBaze() {
        return driverIzvorBaze;
    }

    public void setDriverIzvorBaze(String driverIzvorBaze) {
        this.driverIzvorBaze = driverIzvorBaze;
    }

    public String getDbcIzvorBaze() {
        return dbcIzvorBaze;
    }

    public void setDbcIzvorBaze(String dbcIzvorBaze) {
        this.dbcIzvorBaze = dbcIzvorBaze;
    }

    public String getServerIzvorBaze() {
        return serverIzvorBaze;
    }

    public void setServerIzvorBaze(String serverIzvorBaze) {
        this.serverIzvorBaze = serverIzvorBaze;
    }

    public String getPortIzvorBaze() {
        return portIzvorBaze;
    }

    public void setPortIzvorBaze(String portIzvorBaze) {
        this.portIzvorBaze = portIzvorBaze;
    }

    public String getIzvorBaza() {
        return izvorBaza;
    }

    public void setIzvorBaza(String izvorBaza) {
        this.izvorBaza = izvorBaza;
    }

    public String getIzvorTabela() {
        return izvorTabela;
    }

    public void setIzvorTabela(String izvorTabela) {
        this.izvorTabela = izvorTabela;
    }

    public String getDriverPrepisBaze() {
        return driverPrepisBaze;
    }

    public void setDriverPrepisBaze(String driverPrepisBaze) {
        this.driverPrepisBaze = driverPrepisBaze;
    }

    public String getDbcPrepisBaze() {
        return dbcPrepisBaze;
    }

    public void setDbcPrepisBaze(String dbcPrepisBaze) {
        this.dbcPrepisBaze = dbcPrepisBaze;
    }

    public String getServerPrepisBaze() {
        return serverPrepisBaze;
    }

    public void setServerPrepisBaze(String serverPrepisBaze) {
        this.serverPrepisBaze = serverPrepisBaze;
    }

    public String getPortPrepisBaze() {
        return portPrepisBaze;
    }

    public void setPortPrepisBaze(String portPrepisBaze) {
        this.portPrepisBaze = portPrepisBaze;
    }

    public String getPrepisBaza() {
        return prepisBaza;
    }

    public void setPrepisBaza(String prepisBaza) {
        this.prepisBaza = prepisBaza;
    }

    public String getPrepisTabela() {
        return prepisTabela;
    }

    public void setPrepisTabela(String prepisTabela) {
        this.prepisTabela = prepisTabela;
    }

    public String getTekucaBaza() {
        return tekucaBaza;
    }

    public void setTekucaBaza(String tekucaBaza) {
        this.tekucaBaza = tekucaBaza;
    }
}
