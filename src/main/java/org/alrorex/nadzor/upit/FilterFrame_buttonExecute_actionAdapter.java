/*
 * Forwards a button's action event to buttonExecute_actionPerformed on the FilterFrame given at
 * construction.
 */
package org.alrorex.nadzor.upit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilterFrame_buttonExecute_actionAdapter implements ActionListener {
       FilterFrame adaptee;

       FilterFrame_buttonExecute_actionAdapter(FilterFrame adaptee) {
         this.adaptee = adaptee;
       }
       public void actionPerformed(ActionEvent e) {
         adaptee.buttonExecute_actionPerformed(e);
       }
     }
