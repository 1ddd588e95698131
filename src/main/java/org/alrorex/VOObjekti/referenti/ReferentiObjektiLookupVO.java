package org.alrorex.VOObjekti.referenti;

import org.alrorex.VOObjekti.ObjektiLookupVO;

/** An object as the referent's object combo lists it: the shared object lookup. */
public class ReferentiObjektiLookupVO extends ObjektiLookupVO {
}
