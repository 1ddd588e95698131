/*
 * Provides a Swing panel for inspecting a PostgreSQL server and the running JVM: a row of twelve
 * numbered buttons sits above a tabbed pane with five tabs. Eleven buttons each start a new thread
 * that calls one napuniTabelu method. That method puts a PostaviTimer component in a fixed tab,
 * builds its result off the event thread, then uses SwingUtilities.invokeLater to replace the
 * timer with the result and stop the timer. Ten reports pass an SQL query and per-column settings
 * to IzvestajiTabela, report 3 appends JVM system properties to a text area, and the twelfth
 * button requests a garbage collection after confirmation. Reports address tabs by index, so the
 * five tabs added in jBinit must exist first.
 */
package org.alrorex.nadzor;

import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PostaviTimer;
import org.alrorex.sifarnici.SelectujDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;

public class AnalizaBaze extends javax.swing.JPanel {
    
    /**
     * Set on the event thread by every report except napuniTabelu3, so it refers to the
     * IzvestajiTabela whose tab swap ran last, whichever tab that is.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    public Rectangle bounds;
     
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * Field initializers run before the constructor body, so both modal, ownerless dialogs are
     * created whenever this panel is constructed, before jBinit runs.
     */
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    SelectujDialog    seld  = new SelectujDialog(null,true);
    
    /**
     * The pattern has a two-digit year, which SimpleDateFormat resolves into a century window
     * around the time this instance is created. A SimpleDateFormat instance keeps parse state, so
     * this one should stay on a single thread.
     */
    private final SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    
    JPanel jpl = new JPanel();                             
    
    static int counter=0;
    
    private Date prvidatum ;
    private Date drugidatum;
    
    /**
     * Placeholder texts for the five tabs. Each one is shown until the matching report replaces
     * its tab's component.
     */
    String praznostr1 = "Ovde će biti prikazana\ntabela cache_hit_ratio\n" +
                        "izborom tabele 1\n"+
                        "- - - - - - - - -\n" ;
    
    String praznostr2 = "Ovde će biti prikazana\ntabela commit_ratio\n" +
                        "izborom tabele 2\n"  +
                        "- - - - - - - - -\n" ;
    
    String praznostr3 = "Ovde će biti prikazana\nproperties\n" +
                        "izborom tabele 3\n"  +
                        "- - - - - - - - -\n" ;
    
    String praznostr4 = "Ovde će biti prikazana\nfizicka velicina tabela\n" +
                        "na disku\n" +
                        "izborom tabele 4\n" +
                        "- - - - - - - - -\n" ;
    
    String praznostr5 = "Ovde će biti statistika\ntabela baze\n" +
                        "izborom tabele 5\n" +
                        "- - - - - - - - -\n" ;
    
    
    /**
     * One text area per tab, holding the placeholder above. tabela1, tabela2, tabela4 and tabela5
     * are replaced by IzvestajiTabela components and are not re-added here. tabela3 is put back
     * into tab 2 by napuniTabelu3.
     */
    JTextArea tabela1 = new JTextArea (praznostr1);
    JTextArea tabela2 = new JTextArea (praznostr2);
    JTextArea tabela3 = new JTextArea (praznostr3);
    JTextArea tabela4 = new JTextArea (praznostr4);
    JTextArea tabela5 = new JTextArea (praznostr5);
    
    /** Creates new form AnalizaBaze */
    public AnalizaBaze() {
        jBinit();
    }

    /**
     * Runs once from the constructor. The order matters: focus keys first, then initComponents to
     * create jTabbedPane1, and only after that the addTab calls that need it.
     */
    private void jBinit() {
        // Enter moves the focus forward like Tab
        Set forwardKeys = getFocusTraversalKeys (KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // getFocusTraversalKeys returns an unmodifiable set, so Enter is added to a copy, and that
        // copy is installed on the next line.
        Set newForwardKeys = new HashSet (forwardKeys);newForwardKeys.add (KeyStroke.getKeyStroke (KeyEvent.VK_ENTER, 0) );
        setFocusTraversalKeys (KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);

         // Creates the buttons, label and jTabbedPane1. The addTab calls below would fail if this
         // ran after them, because jTabbedPane1 would still be null.
         initComponents();    
         Date prviDatum=null;
        try {
            prviDatum=SDF.parse("01.01.00");
        } catch (ParseException ex) {
            Exceptions.printStackTrace(ex);
        }
        // Called once after the components exist. This panel does not store whatever the call
        // returns.
        ParametriNadzor.uzmiKrajnjiDatum();
        
        
        // Adds tabs 0 to 4 in this order. The napuniTabelu methods use setComponentAt with these
        // indices, and that call throws for an index with no tab. setComponentAt keeps the title,
        // so tab 0 is titled "1.cache_hit_ratio" even while it shows report 8, 9, 10 or 11.
        jTabbedPane1.addTab("1.cache_hit_ratio",tabela1);
        
        jTabbedPane1.addTab("2.commit_ratio",tabela2);
        jTabbedPane1.addTab("3.Properties",tabela3);
        jTabbedPane1.addTab("4.Velicina tabela",tabela4);
        jTabbedPane1.addTab("5.Statistika tabela",tabela5);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jLabelVremeKonta = new javax.swing.JLabel();
        jButton6 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jButton10 = new javax.swing.JButton();
        jButton11 = new javax.swing.JButton();
        jButton12 = new javax.swing.JButton();
        jButton13 = new javax.swing.JButton();
        jButton14 = new javax.swing.JButton();
        jButton15 = new javax.swing.JButton();
        jButton16 = new javax.swing.JButton();

        // jPanel1 is the only child added, so this line-axis BoxLayout holds just that panel.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // getResource returns null when the gif is not on the classpath under this package path,
        // and ImageIcon then throws, so the icon file must ship with the class. All twelve buttons
        // use this same icon and differ only by their number text.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton1.setText("1");
        jButton1.setToolTipText("Prikaži cache_hit_ratio");
        // Zero insets keep the twelve icon buttons narrow enough to fit in one row beside the
        // label.
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabelVremeKonta.setText("Vreme");

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton6.setText("2");
        jButton6.setToolTipText("Prikaži commit_ratio");
        jButton6.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton7.setText("3");
        jButton7.setToolTipText("Prikaži properties");
        jButton7.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton8.setText("4");
        // The <html> prefix makes Swing render the tooltip as HTML, so <br> breaks lines and the
        // embedded \n counts only as whitespace.
        jButton8.setToolTipText("<html>Prikaži fizičku<br>\nveličinu tabela<br>\nna disku</html>");
        jButton8.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton9.setText("5");
        jButton9.setToolTipText("<html>Prikaži statistiku<br>\nSequential scans<br>\ntabela</html>");
        jButton9.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });

        jButton10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton10.setText("6");
        jButton10.setToolTipText("<html>Prikaži statistiku<br>\nable's write activity<br>\ntabela</html>");
        jButton10.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });

        jButton11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton11.setText("7");
        jButton11.setToolTipText("<html>Prikaži statistiku<br>\nAutovacuum queue<br>\ntabela<br>\nVersion 9.5 i vise</html>");
        jButton11.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton11.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton11ActionPerformed(evt);
            }
        });

        jButton12.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton12.setText("8");
        jButton12.setToolTipText("<html>Prikaži<br>\ncache</html>");
        jButton12.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });

        jButton13.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton13.setText("9");
        jButton13.setToolTipText("<html>Prikaži<br>\nindexe</html>");
        jButton13.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton13.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton13ActionPerformed(evt);
            }
        });

        jButton14.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton14.setText("10");
        jButton14.setToolTipText("<html>Prikaži<br>\nanalizu<br>\nvacuma<br>\n</html>");
        jButton14.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton14.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton14ActionPerformed(evt);
            }
        });

        jButton15.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton15.setText("11");
        jButton15.setToolTipText("<html>Prikaži<br>\nvelicinu baza</html>");
        jButton15.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton15.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton15ActionPerformed(evt);
            }
        });

        jButton16.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/nadzor/table2.gif"))); // NOI18N
        jButton16.setText("12");
        jButton16.setToolTipText("<html>Čiscenje<br>\ndjubreta<br>\nGarbage colection</html>");
        jButton16.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton16.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton16ActionPerformed(evt);
            }
        });

        // Horizontally, the tabbed pane and the button row share one leading-aligned parallel
        // group, so the pane spans the row's width. Every gap is zero, so the buttons and the
        // label touch.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jButton1)
                        .addGap(0, 0, 0)
                        .addComponent(jButton6)
                        .addGap(0, 0, 0)
                        .addComponent(jButton7)
                        .addGap(0, 0, 0)
                        .addComponent(jButton8)
                        .addGap(0, 0, 0)
                        .addComponent(jButton9)
                        .addGap(0, 0, 0)
                        .addComponent(jButton10)
                        .addGap(0, 0, 0)
                        .addComponent(jButton11)
                        .addGap(0, 0, 0)
                        .addComponent(jButton12)
                        .addGap(0, 0, 0)
                        .addComponent(jButton13)
                        .addGap(0, 0, 0)
                        .addComponent(jButton14)
                        .addGap(0, 0, 0)
                        .addComponent(jButton15)
                        .addGap(0, 0, 0)
                        .addComponent(jButton16)
                        .addGap(0, 0, 0)
                        .addComponent(jLabelVremeKonta)))
                .addGap(0, 0, 0))
        );
        // Vertically, jButton1 is trailing-aligned against a baseline-aligned group of the other
        // buttons and the label. The tabbed pane sits below with a preferred height of 150 and a
        // maximum of Short.MAX_VALUE, so extra height goes to the pane and the button row keeps
        // its preferred height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jButton1)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton6)
                        .addComponent(jLabelVremeKonta)
                        .addComponent(jButton7)
                        .addComponent(jButton8)
                        .addComponent(jButton9)
                        .addComponent(jButton10)
                        .addComponent(jButton11)
                        .addComponent(jButton12)
                        .addComponent(jButton13)
                        .addComponent(jButton14)
                        .addComponent(jButton15)
                        .addComponent(jButton16)))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        add(jPanel1);
    }

    /**
     * Loads report 1 into tab 0. Work runs on a new thread so the event thread stays free while
     * IzvestajiTabela is built from the query. Every click starts another thread, so two quick
     * clicks run two loads, and the later tab swap decides what stays visible.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {            
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                         throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // A system handle shows progress in the application's status area. The label is a
                // fixed string and is not tied to which report is loaded.
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("IOS obrazac, \u041e\u010ditavam podatke iz baze", clb);
                // start is called before the load and finish after napuniTabelu1 returns. That
                // method only queues the tab swap, so the progress can end just before the event
                // thread shows the table.
                p.start();
                StatusDisplayer.getDefault().setStatusText("IOS obrazac...");
 
                napuniTabelu1();
                p.finish();
            }
        };
        // A plain thread with no name or pool. It ends when run returns.
        Thread t = new Thread(run);
        t.start();
  }

    /**
     * Loads report 2, the commit ratio, into tab 1, using the same thread and progress pattern as
     * jButton1.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {            
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                         throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Kompenzacija, Upisujem ...", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kompenzacija...");
                napuniTabelu2();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Loads report 3, the JVM system properties, into tab 2.
     */
    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {            
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                         throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Properties, Upisujem ...", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Properties...");
                napuniTabelu3();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Loads report 4, table sizes on disk, into tab 3. The progress label "Properties" is shared
     * with buttons 7 to 11 and does not name this report.
     */
    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {
        
        Runnable run = new Runnable() {            
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                         throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Properties, Upisujem ...", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Properties...");
                napuniTabelu4();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
                
        
    }

    /**
     * Loads report 5, sequential-scan statistics, into tab 4.
     */
    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {            
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                         throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Properties, Upisujem ...", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Properties...");
                napuniTabelu5();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Loads report 6, write activity, into tab 4. It replaces whatever report 5 or 7 put there.
     */
    private void jButton10ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {            
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                         throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Properties, Upisujem ...", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Properties...");
                napuniTabelu6();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Loads report 7, the autovacuum queue, into tab 4. Tabs 4 and 0 are each shared by several
     * buttons.
     */
    private void jButton11ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {            
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                         throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Properties, Upisujem ...", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Properties...");
                napuniTabelu7();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Loads report 8, table bloat, into tab 0. It replaces report 1 or any other report that was
     * shown there.
     */
    private void jButton12ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {            
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                         throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("IOS obrazac, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("IOS obrazac...");
 
                napuniTabelu8();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
        
    }

    /**
     * Loads report 9, index bloat, into tab 0.
     */
    private void jButton13ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {            
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                         throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("IOS obrazac, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("IOS obrazac...");
 
                napuniTabelu9();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Loads report 10, tables without statistics, into tab 0.
     */
    private void jButton14ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {            
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                         throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("IOS obrazac, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("IOS obrazac...");
 
                napuniTabelu10();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Loads report 11, database sizes, into tab 0.
     */
    private void jButton15ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {            
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                         throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("IOS obrazac, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("IOS obrazac...");
                 
                napuniTabelu11();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Unlike the other handlers, this one stays on the event thread. The dialog is modal, and the
     * collection request and its message run before the handler returns.
     */
    private void jButton16ActionPerformed(java.awt.event.ActionEvent evt) {
        // Only Yes runs the cleanup; No, Cancel and closing the dialog do not.
        int brisi=JOptionPane.showConfirmDialog(this, "Da li cistite memoriju ?");
        // Prints the raw dialog result to standard output: 0 for Yes, 1 for No, 2 for Cancel and
        // -1 when the dialog is closed.
        System.out.println(brisi);
       if(brisi==JOptionPane.YES_OPTION) {
            ciscenjeMemorije();
       }
    }

    
    /**
     * Shows the timer component from PostaviTimer in tab 0 while the report is built, then puts
     * the finished IzvestajiTabela in the same tab and stops the timer. The timer must be placed
     * before the IzvestajiTabela constructor so the tab shows it during the wait. Every
     * napuniTabelu method follows the same order. They run on the buttons' worker threads, so the
     * tabs and iztTabela are changed on the event thread, and each report keeps its own title.
     */
    public void napuniTabelu1()
    {
        StatusDisplayer.getDefault().setStatusText("Ocitavam cache");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // Selecting tab 0 brings the timer to the front even if another tab was open when the
        // button was pressed.
        SwingUtilities.invokeLater(() -> {jTabbedPane1.setComponentAt(0,pst.getPoruka()); jTabbedPane1.setSelectedIndex(0);});
        // Integer division truncates the percentage. For example, 990 hits and 7 reads give
        // 100*990/997 = 99. The WHERE clause drops databases with no block traffic, which would
        // otherwise divide by zero.
        String query  ="SELECT datname as \"Spisak Baza\",(100 * blks_hit / (blks_hit + blks_read)) as \"cache_hit_ratio\" FROM pg_stat_database WHERE (blks_hit + blks_read) > 0";
        // Two entries, one per selected column, all false. Only napuniTabelu4 sets any of them to
        // true.
        Boolean[] zbir =new Boolean[2];
        for (int i =0;i<zbir.length;i++)
            zbir[i]=false;
        // Empty strings, one per column, passed unchanged to IzvestajiTabela.
        String [] razlika = new String[2];
        for (int i =0;i<razlika.length;i++)
            razlika[i]="";

        String zaglavlje = "cache_hit_ratio ";
        // pozicijaPkey, klasaDetalj and jasperFile have these same values in every report built
        // here.
        int[] pozicijaPkey= {99};
        String[] klasaDetalj={""};
        String jasperFile = "";
        // Path handed to IzvestajiTabela with the other settings. Several later reports reuse
        // another report's file instead of having their own.
        String xslFile = "xsl/CacheHitRatio.xls";
        // iztTabela always holds the most recently shown report, whichever tab it went into.
        IzvestajiTabela tabela = new IzvestajiTabela(query,zaglavlje,AnalizaBaze.class,this,zbir, razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        // tabela is an effectively final local, which the lambda can capture. The shared field is
        // assigned inside the lambda, so it changes only on the event thread, together with the
        // swap.
        SwingUtilities.invokeLater(() -> {iztTabela = tabela; jTabbedPane1.setComponentAt(0,iztTabela); pst.zaustaviTimer();});
        // Set on the worker right after the swap is queued, so this text can appear a moment
        // before the table itself.
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    /**
     * Same flow as napuniTabelu1, but for tab 1. For example, 40 commits and 10 rollbacks give
     * 100*40/50 = 80. Databases with no transactions are filtered out to avoid dividing by zero.
     */
    public void napuniTabelu2()
    {
        StatusDisplayer.getDefault().setStatusText("Ocitavam commit");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        SwingUtilities.invokeLater(() -> {jTabbedPane1.setComponentAt(1,pst.getPoruka()); jTabbedPane1.setSelectedIndex(1);});
        String query  ="SELECT datname as \"Spisak Baza\",(100 * xact_commit / (xact_commit + xact_rollback)) as \"commit_ratio\" FROM pg_stat_database WHERE (xact_commit + xact_rollback) > 0";
        Boolean[] zbir =new Boolean[2];
        for (int i =0;i<zbir.length;i++)
            zbir[i]=false;
        String [] razlika = new String[2];
        for (int i =0;i<razlika.length;i++)
            razlika[i]="";

        String zaglavlje = "commit_ratio ";
        int[] pozicijaPkey= {99};
        String[] klasaDetalj={""};
        String jasperFile = "";
        String xslFile = "xsl/CommitRatio.xls";
        IzvestajiTabela tabela = new IzvestajiTabela(query,zaglavlje,AnalizaBaze.class,this,zbir, razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        SwingUtilities.invokeLater(() -> {iztTabela = tabela; jTabbedPane1.setComponentAt(1,iztTabela); pst.zaustaviTimer();});
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    /**
     * Tab 2 runs no query. It lists the JVM's system properties in tabela3, and iztTabela is left
     * unchanged.
     */
    public void napuniTabelu3()
    {
        StatusDisplayer.getDefault().setStatusText("Ocitavam commit");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        SwingUtilities.invokeLater(() -> {jTabbedPane1.setComponentAt(2,pst.getPoruka()); jTabbedPane1.setSelectedIndex(2);});
        // append adds to the text already in tabela3, so the placeholder stays at the top. Every
        // click adds another full list below the previous one.
        tabela3.append ("Properties...\n");        
        Properties properties = System.getProperties();        
        Set<Object> sysPropertiesKeys = properties.keySet();        
        // Keys come from Properties.keySet in hash order, not sorted. The cast requires every key
        // to be a String.
        for (Object key : sysPropertiesKeys) {
            tabela3.append (key + " =" + properties.getProperty((String) key) + "\n");            
        }
        // Puts tabela3 back in tab 2 in place of the timer component, then stops the timer.
        SwingUtilities.invokeLater(() -> {jTabbedPane1.setComponentAt(2,tabela3); pst.zaustaviTimer();});
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
        
    }
    /**
     * Report 5 for tab 4, limited to tables in the public schema.
     */
    public void napuniTabelu5()
    {
        StatusDisplayer.getDefault().setStatusText("Ocitavam commit");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        SwingUtilities.invokeLater(() -> {jTabbedPane1.setComponentAt(4,pst.getPoruka()); jTabbedPane1.setSelectedIndex(4);});
        // seq_tup_read / seq_scan is the average number of rows read per sequential scan. For
        // example, 1200 rows over 4 scans give 300, and integer division drops any remainder.
        // seq_scan > 0 avoids dividing by zero, and ORDER BY 5 DESC puts the largest average
        // first.
        String query  ="SELECT schemaname as \"Spisak shema\", relname as \"Spisak tabela\", seq_scan as \"Seq_scan\", seq_tup_read as \"Seq_tup_read\", " +
                "seq_tup_read / seq_scan as \"avg_seq_tup_read\" FROM pg_stat_all_tables WHERE seq_scan > 0\n" +
                " AND schemaname = 'public' ORDER BY 5 DESC"; 
        
        // Five entries, matching the five selected columns.
        Boolean[] zbir =new Boolean[5];
        for (int i =0;i<zbir.length;i++)
            zbir[i]=false;
        String [] razlika = new String[5];
        for (int i =0;i<razlika.length;i++)
            razlika[i]="";

        String zaglavlje = "Sequential scans";
        int[] pozicijaPkey= {99};
        String[] klasaDetalj={""};
        String jasperFile = "";
        String xslFile = "xsl/Sequentialscans.xls";
        IzvestajiTabela tabela = new IzvestajiTabela(query,zaglavlje,AnalizaBaze.class,this,zbir, razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        SwingUtilities.invokeLater(() -> {iztTabela = tabela; jTabbedPane1.setComponentAt(4,iztTabela); pst.zaustaviTimer();});
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    
    /**
     * Report 4 for tab 3, listing user tables by name with their total size.
     */
    public void napuniTabelu4()
    {
        StatusDisplayer.getDefault().setStatusText("Ocitavam commit");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        SwingUtilities.invokeLater(() -> {jTabbedPane1.setComponentAt(3,pst.getPoruka()); jTabbedPane1.setSelectedIndex(3);});
        // pg_total_relation_size counts the table with its indexes and TOAST data, in bytes. The
        // ::numeric cast returns a plain number rather than a pretty-printed string.
        String query  ="SELECT relname as \"Spisak tabela\",pg_total_relation_size(relid)::numeric as \"Veličina\" FROM pg_stat_user_tables ORDER BY 1";
        Boolean[] zbir =new Boolean[2];
        for (int i =0;i<zbir.length;i++)
            zbir[i]=false;
        // The loop above first resets both flags, then these two lines set both to true. This is
        // the only report here with true entries.
        zbir[0]=true;
        zbir[1]=true;
        String [] razlika = new String[2];
        for (int i =0;i<razlika.length;i++)
            razlika[i]="";

        String zaglavlje = "Veličina tabela ";
        int[] pozicijaPkey= {99};
        String[] klasaDetalj={""};
        String jasperFile = "";
        String xslFile = "xsl/VelicinaTabela.xls";
        IzvestajiTabela tabela = new IzvestajiTabela(query,zaglavlje,AnalizaBaze.class,this,zbir, razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        SwingUtilities.invokeLater(() -> {iztTabela = tabela; jTabbedPane1.setComponentAt(3,iztTabela); pst.zaustaviTimer();});
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    /**
     * Report 6 for tab 4. It replaces report 5 or 7 if one is shown there.
     */
    public void napuniTabelu6()
    {
        StatusDisplayer.getDefault().setStatusText("Ocitavam commit");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        SwingUtilities.invokeLater(() -> {jTabbedPane1.setComponentAt(4,pst.getPoruka()); jTabbedPane1.setSelectedIndex(4);});
        // total weighs inserts, updates and deletes. For example, 10 inserts, 5 updates of which 3
        // were HOT, and 2 deletes give 10 + 2*5 - 3 + 2 = 19. hot_rate is HOT updates as a
        // percentage of updates, here 3*100/5 = 60.00, with the divisor set to 1 when there are no
        // updates. fillfactor is null when reloptions has no fillfactor entry. tblsp falls back to
        // the database's default tablespace.
        String query  ="SELECT pg_stat_all_tables.schemaname||'.'||pg_stat_all_tables.relname as \"Naziv tabele\", pg_size_pretty(pg_relation_size(relid))" +
                ", coalesce(t.spcname, (select spcname from pg_tablespace where oid=(select dattablespace from pg_database where datname=current_database())))" +
                " AS tblsp, seq_scan, idx_scan, n_tup_ins, n_tup_upd, n_tup_del, coalesce(n_tup_ins,0)+2*coalesce(n_tup_upd,0)-coalesce(n_tup_hot_upd,0)+coalesce(n_tup_del," +
                "0) as total, (coalesce(n_tup_hot_upd,0)::float*100/(case when n_tup_upd>0 then n_tup_upd else 1 end)::float)::numeric(10,2) as hot_rate," +
                " (select v[1] FROM regexp_matches(reloptions::text,E'fillfactor=(\\\\d+)') as r(v) limit 1) as fillfactor from pg_stat_all_tables JOIN pg_class c ON c" +
                ".oid=relid LEFT JOIN pg_tablespace t ON t.oid=c.reltablespace WHERE (coalesce(n_tup_ins,0)+coalesce(n_tup_upd,0)+coalesce(n_tup_del,0))>0" +
                " and pg_stat_all_tables.schemaname not in ('pg_catalog', 'pg_global') order by total desc"; 
        // Eleven entries, matching the eleven selected columns.
        Boolean[] zbir =new Boolean[11];
        for (int i =0;i<zbir.length;i++)
            zbir[i]=false;
        String [] razlika = new String[11];
        for (int i =0;i<razlika.length;i++)
            razlika[i]="";

        String zaglavlje = "Write activity";
        int[] pozicijaPkey= {99};
        String[] klasaDetalj={""};
        String jasperFile = "";
        String xslFile = "xsl/Sequentialscans.xls";
        IzvestajiTabela tabela = new IzvestajiTabela(query,zaglavlje,AnalizaBaze.class,this,zbir, razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        SwingUtilities.invokeLater(() -> {iztTabela = tabela; jTabbedPane1.setComponentAt(4,iztTabela); pst.zaustaviTimer();});
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    /**
     * Report 7 for tab 4. It lists only tables that need a vacuum, an analyze or a wraparound
     * vacuum.
     */
    public void napuniTabelu7()
    {
        StatusDisplayer.getDefault().setStatusText("Ocitavam commit");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        SwingUtilities.invokeLater(() -> {jTabbedPane1.setComponentAt(4,pst.getPoruka()); jTabbedPane1.setSelectedIndex(4);});
        // Per-table reloptions override the server settings read with current_setting. A table
        // needs a vacuum when threshold + scale_factor * reltuples < n_dead_tup. For example, 50 +
        // 0.2 * 1000 = 250, so 300 dead tuples set need_vacuum. The freeze limits take the smaller
        // of the table's and the server's values. The Java \\\\1 reaches PostgreSQL as \\1 inside
        // E'' and acts as the regex back-reference.
        String query  ="WITH table_opts AS ( SELECT c.oid, c.relname, c.relfrozenxid, c.relminmxid, n.nspname, array_to_string(c.reloptions, '') AS relopts FROM" +
                " pg_class c INNER JOIN pg_namespace n ON c.relnamespace = n.oid WHERE c.relkind IN ('r', 't') AND n.nspname NOT IN ('pg_catalog', 'information_schema') AND n.nspname !~ '^pg_temp' ), vacuum_settings AS (" +
                " SELECT oid, relname, nspname, relfrozenxid, relminmxid, CASE WHEN relopts LIKE '%autovacuum_vacuum_threshold%' THEN regexp_replace(relopts, '.*autovacuum_vacuum_threshold=([0-9.]+).*', E'\\\\1')" +
                "::integer ELSE current_setting('autovacuum_vacuum_threshold')::integer END AS autovacuum_vacuum_threshold, CASE WHEN relopts LIKE '%autovacuum_vacuum_scale_factor%' THEN regexp_replace(relopts, '.*autovacuum_vacuum_scale_factor=([0-9.]+).*', E'\\\\1')::real ELSE current_setting('autovacuum_vacuum_scale_factor')::real END AS autovacuum_vacuum_scale_factor, CASE WHEN relopts LIKE '%autovacuum_analyze_threshold%' THEN regexp_replace(relopts, '.*autovacuum_analyze_threshold=([0-9.]+).*', E'\\\\1')::integer ELSE current_setting('autovacuum_analyze_threshold')::integer END AS autovacuum_analyze_threshold, CASE WHEN relopts LIKE '%autovacuum_analyze_scale_factor%' THEN regexp_replace(relopts, '.*autovacuum_analyze_scale_factor=([0-9.]+).*', E'\\\\1')::real ELSE current_setting('autovacuum_analyze_scale_factor')::real END AS autovacuum_analyze_scale_factor, CASE WHEN relopts LIKE '%autovacuum_freeze_max_age%' THEN least(regexp_replace(relopts, '.*autovacuum_freeze_max_age=([0-9.]+).*', E'\\\\1')::bigint,current_setting('autovacuum_freeze_max_age')::bigint) ELSE current_setting('autovacuum_freeze_max_age')::bigint END AS autovacuum_freeze_max_age, CASE WHEN relopts LIKE '%autovacuum_multixact_freeze_max_age%' THEN least(regexp_replace(relopts, '.*autovacuum_multixact_freeze_max_age=([0-9.]+).*', E'\\\\1')::bigint,current_setting('autovacuum_multixact_freeze_max_age')::bigint) ELSE current_setting('autovacuum_multixact_freeze_max_age')::bigint END AS autovacuum_multixact_freeze_max_age FROM table_opts ) SELECT s.schemaname ||'.'|| s.relname, CASE WHEN v.autovacuum_vacuum_threshold + (v.autovacuum_vacuum_scale_factor::numeric * c.reltuples) < s.n_dead_tup THEN true ELSE false END AS need_vacuum, CASE WHEN v.autovacuum_analyze_threshold + (v.autovacuum_analyze_scale_factor::numeric * c.reltuples) < s.n_mod_since_analyze THEN true ELSE false END AS need_analyze, CASE WHEN (age(v.relfrozenxid)::bigint > v.autovacuum_freeze_max_age) OR (mxid_age(v.relminmxid)::bigint > v.autovacuum_multixact_freeze_max_age) THEN true ELSE false END AS need_wraparound FROM pg_stat_user_tables s INNER JOIN pg_class c ON s.relid = c.oid INNER JOIN vacuum_settings v ON c.oid = v.oid WHERE (v.autovacuum_vacuum_threshold + (v.autovacuum_vacuum_scale_factor::numeric * c.reltuples) < s.n_dead_tup) OR (v.autovacuum_analyze_threshold + (v.autovacuum_analyze_scale_factor::numeric * c.reltuples) < s.n_mod_since_analyze)" +
                " OR (age(v.relfrozenxid)::bigint > v.autovacuum_freeze_max_age) OR (mxid_age(v.relminmxid)::bigint > v.autovacuum_multixact_freeze_max_age);"; 
        // The full query text goes to standard output on every run of this report.
        System.out.println(query);
        Boolean[] zbir =new Boolean[11];
        for (int i =0;i<zbir.length;i++)
            zbir[i]=false;
        String [] razlika = new String[11];
        for (int i =0;i<razlika.length;i++)
            razlika[i]="";

        String zaglavlje = "Autovacuum queue";
        int[] pozicijaPkey= {99};
        String[] klasaDetalj={""};
        String jasperFile = "";
        String xslFile = "xsl/Sequentialscans.xls";
        IzvestajiTabela tabela = new IzvestajiTabela(query,zaglavlje,AnalizaBaze.class,this,zbir, razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        SwingUtilities.invokeLater(() -> {iztTabela = tabela; jTabbedPane1.setComponentAt(4,iztTabela); pst.zaustaviTimer();});
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    /**
     * Report 8 for tab 0. The query reads the o_ columns of table_bloat_check(), so it works only
     * in databases that define that function.
     */
    public void napuniTabelu8()
    {
        StatusDisplayer.getDefault().setStatusText("Ocitavam cache");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        SwingUtilities.invokeLater(() -> {jTabbedPane1.setComponentAt(0,pst.getPoruka()); jTabbedPane1.setSelectedIndex(0);});
        String query  ="SELECT o_databasename as \"Baza\", o_schemaname as \"Shema\", o_tablename as \"Tabela\", o_can_estimate as " +
                "\"can_estimate\", o_est_rows as \"est_rows\", o_pct_bloat as \"pct_bloatest\", o_mb_bloat as \"mb_bloat\", o_table_mb as \"table_mb\"" +
                " FROM table_bloat_check()"; 
        Boolean[] zbir =new Boolean[8];
        for (int i =0;i<zbir.length;i++)
            zbir[i]=false;
        String [] razlika = new String[8];
        for (int i =0;i<razlika.length;i++)
            razlika[i]="";

        String zaglavlje = "table_bloat_check ";
        int[] pozicijaPkey= {99};
        String[] klasaDetalj={""};
        String jasperFile = "";
        String xslFile = "xsl/TableBloatCheck.xls";
        IzvestajiTabela tabela = new IzvestajiTabela(query,zaglavlje,AnalizaBaze.class,this,zbir, razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        SwingUtilities.invokeLater(() -> {iztTabela = tabela; jTabbedPane1.setComponentAt(0,iztTabela); pst.zaustaviTimer();});
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    /**
     * Report 9 for tab 0. It reads the o_ columns of index_bloat_check(), which the connected
     * database must define.
     */
    public void napuniTabelu9()
    {
        StatusDisplayer.getDefault().setStatusText("Ocitavam cache");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        SwingUtilities.invokeLater(() -> {jTabbedPane1.setComponentAt(0,pst.getPoruka()); jTabbedPane1.setSelectedIndex(0);});
        String query  ="SELECT o_databasename as \"Baza\", o_schemaname as \"Shema\", o_tablename as \"Tabela\", o_index_name as " +
                "\"NazivIndexa\", o_index_mb as \"index_mb\", o_table_mb as \"table_mb\", o_index_scans as \"index_scans\" FROM index_bloat_check()"; 
        Boolean[] zbir =new Boolean[7];
        for (int i =0;i<zbir.length;i++)
            zbir[i]=false;
        String [] razlika = new String[7];
        for (int i =0;i<razlika.length;i++)
            razlika[i]="";

        String zaglavlje = "index_bloat_check ";
        int[] pozicijaPkey= {99};
        String[] klasaDetalj={""};
        String jasperFile = "";
        // The same file name as report 8, passed to IzvestajiTabela.
        String xslFile = "xsl/TableBloatCheck.xls";
        IzvestajiTabela tabela = new IzvestajiTabela(query,zaglavlje,AnalizaBaze.class,this,zbir, razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        SwingUtilities.invokeLater(() -> {iztTabela = tabela; jTabbedPane1.setComponentAt(0,iztTabela); pst.zaustaviTimer();});
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    /**
     * Report 10 for tab 0. It reads four o_ columns from no_stats_table_check(), which the
     * connected database must define.
     */
    public void napuniTabelu10()
    {
        StatusDisplayer.getDefault().setStatusText("Ocitavam cache");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        SwingUtilities.invokeLater(() -> {jTabbedPane1.setComponentAt(0,pst.getPoruka()); jTabbedPane1.setSelectedIndex(0);});
        String query  ="SELECT o_tablename as \"Tabela\", o_is_empty as \"is_empty\", o_never_analyzed as \"never_analyzed\"," +
                " o_no_stats_columns as \"no_stats_columns\" FROM no_stats_table_check()"; 
        Boolean[] zbir =new Boolean[7];
        for (int i =0;i<zbir.length;i++)
            zbir[i]=false;
        String [] razlika = new String[7];
        for (int i =0;i<razlika.length;i++)
            razlika[i]="";

        String zaglavlje = "no_stats_table_check ";
        int[] pozicijaPkey= {99};
        String[] klasaDetalj={""};
        String jasperFile = "";
        String xslFile = "xsl/TableBloatCheck.xls";
        IzvestajiTabela tabela = new IzvestajiTabela(query,zaglavlje,AnalizaBaze.class,this,zbir, razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        SwingUtilities.invokeLater(() -> {iztTabela = tabela; jTabbedPane1.setComponentAt(0,iztTabela); pst.zaustaviTimer();});
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    /**
     * Report 11 for tab 0. It lists every database in pg_stat_database with its size.
     */
    public void napuniTabelu11()
    {
        StatusDisplayer.getDefault().setStatusText("Ocitavam veličinu");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        SwingUtilities.invokeLater(() -> {jTabbedPane1.setComponentAt(0,pst.getPoruka()); jTabbedPane1.setSelectedIndex(0);});
        // pg_size_pretty turns pg_database_size's byte count into text with a unit, and rows are
        // sorted by database name.
        String query  ="SELECT pg_stat_database.datname as \"Naziv baze\", pg_size_pretty(pg_database_size(" +
                "pg_stat_database.datname)) as \"veličina\" FROM pg_stat_database ORDER BY pg_stat_database.datname"; 
        Boolean[] zbir =new Boolean[2];
        for (int i =0;i<zbir.length;i++)
            zbir[i]=false;
        String [] razlika = new String[2];
        for (int i =0;i<razlika.length;i++)
            razlika[i]="";

        String zaglavlje = "Veličina baza ";
        int[] pozicijaPkey= {99};
        String[] klasaDetalj={""};
        String jasperFile = "";
        String xslFile = "xsl/VelicinaBaza.xls";
        IzvestajiTabela tabela = new IzvestajiTabela(query,zaglavlje,AnalizaBaze.class,this,zbir, razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        SwingUtilities.invokeLater(() -> {iztTabela = tabela; jTabbedPane1.setComponentAt(0,iztTabela); pst.zaustaviTimer();});
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    /**
     * Runtime.gc only asks the JVM to collect garbage, and the JVM may do less or nothing. The
     * message appears once the call returns.
     */
    private void ciscenjeMemorije() {
        Runtime.getRuntime().gc();
        JOptionPane.showMessageDialog(this,"Zavrseno !!!");
    } 
    
    
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton10;
    private javax.swing.JButton jButton11;
    private javax.swing.JButton jButton12;
    private javax.swing.JButton jButton13;
    private javax.swing.JButton jButton14;
    private javax.swing.JButton jButton15;
    private javax.swing.JButton jButton16;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton8;
    private javax.swing.JButton jButton9;
    private javax.swing.JLabel jLabelVremeKonta;
    private javax.swing.JPanel jPanel1;
    /**
     * Created in initComponents and filled with five tabs in jBinit. Index 0 to 4 is the only way
     * the report methods find their tab.
     */
    private javax.swing.JTabbedPane jTabbedPane1;
    
}
