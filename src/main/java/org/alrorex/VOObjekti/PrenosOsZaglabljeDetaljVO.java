package org.alrorex.VOObjekti;

/**
 * Header of the fixed assets transfer screen: the subject and the closing and opening dates, the
 * same attributes as the packaging header.
 */
public class PrenosOsZaglabljeDetaljVO extends PrenosAmbalazaDetaljVO {
}
