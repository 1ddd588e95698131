/*
 * Holds one row of the active users grid with a session's database name, process id, user name,
 * current query text, three timestamps, client address and port, and state, and every accessor
 * only reads or replaces its field, all of which start null.
 */
package org.alrorex.VOObjekti.referenti;

import java.sql.Timestamp;
import org.openswing.swing.message.receive.java.ValueObject;

/** A session of the database server (pg_stat_activity) in the active users grid. */
public class AktivniKorisniciGridVO extends ValueObject {

    private String datName;
    private Integer procPid;
    private String useName;
    /**
     * currentQuery holds the query text as one String of whatever length it is set to; nothing
     * here shortens it.
     */
    private String currentQuery;
    /**
     * The three Timestamp fields are mutable objects returned as stored, so a caller that changes
     * one changes this row.
     */
    private Timestamp queryStart;
    private Timestamp backendStart;
    private Timestamp stateChange;
    /**
     * clientAddr is plain text and clientPort an Integer, so either may be null and neither is
     * checked.
     */
    private String clientAddr;
    private Integer clientPort;
    /**
     * state is a free String; the class checks no allowed values.
     */
    private String state;

    public String getDatName() {
        return datName;
    }

    public void setDatName(String datName) {
        this.datName = datName;
    }

    public Integer getProcPid() {
        return procPid;
    }

    public void setProcPid(Integer procPid) {
        this.procPid = procPid;
    }

    public String getUseName() {
        return useName;
    }

    public void setUseName(String useName) {
        this.useName = useName;
    }

    public String getCurrentQuery() {
        return currentQuery;
    }

    public void setCurrentQuery(String currentQuery) {
        this.currentQuery = currentQuery;
    }

    public Timestamp getQueryStart() {
        return queryStart;
    }

    public void setQueryStart(Timestamp queryStart) {
        this.queryStart = queryStart;
    }

    public Timestamp getBackendStart() {
        return backendStart;
    }

    public void setBackendStart(Timestamp backendStart) {
        this.backendStart = backendStart;
    }

    public Timestamp getStateChange() {
        return stateChange;
    }

    public void setStateChange(Timestamp stateChange) {
        this.stateChange = stateChange;
    }

    public String getClientAddr() {
        return clientAddr;
    }

    public void setClientAddr(String clientAddr) {
        this.clientAddr = clientAddr;
    }

    public Integer getClientPort() {
        return clientPort;
    }

    public void setClientPort(Integer clientPort) {
        this.clientPort = clientPort;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
