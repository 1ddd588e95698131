package org.alrorex.VOObjekti.svediKasu;

/** A scale of vage_barkod as its grid lists it: the same fields as the form's value object. */
public class VageBarkodGridVO extends VageBarkodVO {
}
