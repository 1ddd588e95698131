/*
 * Carries five String attributes between a form and its code: two calls, dodatak and two years. It
 * computes nothing; each value is null until set, and the years, being Strings, are never checked
 * as numbers here.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/** The calls of the running program and of the next year's one (KreirajIkonuPanel). */
public class KreirajIkonuVO extends ValueObject {

    private String stariPoziv;
    private String noviPoziv;
    /**
     * dodatak is stored apart from both calls, and no setter joins it to either of them.
     */
    private String dodatak;
    private String staraGodina;
    private String novaGodina;

    public String getStariPoziv() {
        return stariPoziv;
    }

    public void setStariPoziv(String stariPoziv) {
        this.stariPoziv = stariPoziv;
    }

    public String getNoviPoziv() {
        return noviPoziv;
    }

    public void setNoviPoziv(String noviPoziv) {
        this.noviPoziv = noviPoziv;
    }

    public String getDodatak() {
        return dodatak;
    }

    public void setDodatak(String dodatak) {
        this.dodatak = dodatak;
    }

    public String getStaraGodina() {
        return staraGodina;
    }

    public void setStaraGodina(String staraGodina) {
        this.staraGodina = staraGodina;
    }

    public String getNovaGodina() {
        return novaGodina;
    }

    public void setNovaGodina(String novaGodina) {
        this.novaGodina = novaGodina;
    }
}
