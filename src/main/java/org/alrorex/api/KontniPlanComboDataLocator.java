package org.alrorex.api;

import org.alrorex.VOObjekti.KontniPlanLookupVO;

/** The accounts of the chart of accounts, for the account combos. */
public class KontniPlanComboDataLocator extends UpitComboDataLocator {

    public KontniPlanComboDataLocator() {
        super("SELECT kontni_plan.konto_id,kontni_plan.naziv FROM kontni_plan ORDER BY kontni_plan.konto_id",
                KontniPlanLookupVO.class);
        attribute2dbField.put("kontoId", "kontni_plan.konto_id");
        attribute2dbField.put("nazivKonta", "kontni_plan.naziv");
    }
}
