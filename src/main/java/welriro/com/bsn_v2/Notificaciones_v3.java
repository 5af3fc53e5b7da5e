/*
 * Shows one switch per Parse push channel and keeps each switch in step with the current
 * installation's channel subscriptions. On creation it reads the installation's "channels" list
 * once and converts it to its string form. Each switch starts checked when that text contains the
 * switch's channel name. Each switch then gets a listener that subscribes to or unsubscribes from
 * its channel in the background and saves the installation, so toggling the switch is what changes
 * the subscription. The results switch is the only one that also shows a Toast, and any menu item
 * closes the screen.
 */
package welriro.com.bsn_v2;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Switch;
import android.widget.Toast;

import com.parse.ParseInstallation;
import com.parse.ParsePush;

public class Notificaciones_v3 extends AppCompatActivity {


    /**
     * Builds the whole screen in one pass, and switch states are read only here. A subscription
     * changed elsewhere while this activity lives shows up only when it is created again.
     */
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //------------SET VISUALS TOP ACTION BAR----------
        setContentView(R.layout.activity_notificaciones_v3);
        // Relies on the theme supplying a support action bar; the up arrow enabled next is handled
        // by onOptionsItemSelected, which finishes the activity.
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setLogo( R.drawable.logo_bsn_pura_pasion_2 );
        mActionBar.setDisplayShowTitleEnabled(true);
        mActionBar.setTitle("Notificaciones");

        // Shortcut to get current Channels that are registered with Parse. A fresh installation
        // has no list yet, which reads as "null" and turns every switch off.
        String notificationsSelected = String.valueOf(ParseInstallation.getCurrentInstallation().getList("channels"));



        // ---------- SWITCH NOTICIAS --------------
        final Switch swtNoticias = (Switch) findViewById(R.id.swtNoticias);
        // The test is a case-sensitive substring search on the list's printed form. For example, a
        // list holding Noticias and Ponce prints as "[Noticias, Ponce]", so this branch checks the
        // switch. Any longer channel name containing "Noticias" would check it too.
        if (notificationsSelected.contains("Noticias")) {
            swtNoticias.setChecked(true);
        }else {
            swtNoticias.setChecked(false);
        }
        // The listener is attached only after setChecked. Because of this order, restoring the
        // saved state does not call subscribe; attaching it first would resend a subscribe for
        // every checked channel each time the screen opens.
        swtNoticias.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {
                // isChecked is the state after the user's toggle: true adds this installation to
                // the channel and false removes it.
                if (isChecked) {
                    ParsePush.subscribeInBackground("Noticias");
                    // No callback is passed to either call, so the switch shows its new state at
                    // once, whatever the outcome of the requests.
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                } else {
                    // The channel string here must match the one tested when the initial state is
                    // set, or the switch would show the wrong state on the next visit.
                    ParsePush.unsubscribeInBackground("Noticias");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                }


            }
        });


        // Same pattern for the "BSNTV" channel: the initial state comes from the channel text,
        // then the listener is attached.
        final Switch swtBsnTV = (Switch) findViewById(R.id.swBsnTv);
        // Matching is case-sensitive, so only the exact uppercase "BSNTV" in the channel text
        // turns this switch on.
        if (notificationsSelected.contains("BSNTV")) {
            swtBsnTV.setChecked(true);
        }else {
            swtBsnTV.setChecked(false);
        }
        swtBsnTV.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Subscribes with the same uppercase name used in the check above.
                    ParsePush.subscribeInBackground("BSNTV");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                } else {
                    ParsePush.unsubscribeInBackground("BSNTV");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                }


            }
        });


        // The results switch uses the channel "SendAll", while its view id is swtTodosRes; keep
        // the channel name identical in the check and in both listener calls.
        final Switch swtResultados = (Switch) findViewById(R.id.swtTodosRes);
        if (notificationsSelected.contains("SendAll")) {
            swtResultados.setChecked(true);
        }else {
            swtResultados.setChecked(false);
        }
        swtResultados.setOnCheckedChangeListener( new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {


                if (isChecked) {
                    ParsePush.subscribeInBackground("SendAll");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                    // Shown only when subscribing. The message ends with the text of the string
                    // resource dia, placed after "del " and before the final period.
                    Toast.makeText(Notificaciones_v3.this, "Recibiras los resultados a diario junto a los demas juegos del " + getString(R.string.dia) + ".", Toast.LENGTH_LONG).show();
                } else {
                    // Turning it off removes the channel without any message.
                    ParsePush.unsubscribeInBackground("SendAll");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                }


            }
        });


        // The team switches from here on repeat the same steps, each with one channel name shared
        // by its check and both listener calls.
        final Switch swtArecibo = (Switch) findViewById(R.id.swtArecibo);
        if (notificationsSelected.contains("Arecibo")) {
            swtArecibo.setChecked(true);
        }else {
            swtArecibo.setChecked(false);
        }
        swtArecibo.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {


                if (isChecked) {
                    // Subscribing to "Arecibo" here is what makes the switch start checked on the
                    // next visit, once the installation save has gone through.
                    ParsePush.subscribeInBackground("Arecibo");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                } else {
                    ParsePush.unsubscribeInBackground("Arecibo");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                }


            }
        });



        // With channels printing as "[Bayamon]" this switch starts on; with an empty list, printed
        // as "[]", it starts off.
        final Switch swtBayamon = (Switch) findViewById(R.id.swtBayamon);
        if (notificationsSelected.contains("Bayamon")) {
            swtBayamon.setChecked(true);
        }else {
            swtBayamon.setChecked(false);
        }
        swtBayamon.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {


                if (isChecked) {
                    // Adds this installation to the "Bayamon" channel; the unsubscribe branch
                    // below removes it with the same name.
                    ParsePush.subscribeInBackground("Bayamon");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                } else {
                    ParsePush.unsubscribeInBackground("Bayamon");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                }


            }
        });


        // findViewById looks the switch up in activity_notificaciones_v3, and the cast assumes the
        // view with id swtCoamo is a Switch.
        final Switch swtCoamo = (Switch) findViewById(R.id.swtCoamo);
        if (notificationsSelected.contains("Coamo")) {
            swtCoamo.setChecked(true);
        }else {
            swtCoamo.setChecked(false);
        }
        swtCoamo.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {


                if (isChecked) {
                    // Same subscribe-then-save order as every other switch; each switch saves on
                    // its own, so toggling two switches sends two saves.
                    ParsePush.subscribeInBackground("Coamo");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                } else {
                    ParsePush.unsubscribeInBackground("Coamo");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                }


            }
        });


        // Guayama and Guaynabo share a prefix, but neither name contains the other. With
        // "[Guaynabo]" this test is false and only the Guaynabo switch starts checked.
        final Switch swtGuayama = (Switch) findViewById(R.id.swtGuayama);
        if (notificationsSelected.contains("Guayama")) {
            swtGuayama.setChecked(true);
        }else {
            swtGuayama.setChecked(false);
        }
        swtGuayama.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {


                if (isChecked) {
                    ParsePush.subscribeInBackground("Guayama");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                } else {
                    ParsePush.unsubscribeInBackground("Guayama");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                }


            }
        });


        // Starts checked only when the printed channel list contains the full word "Guaynabo".
        final Switch swtGuaynabo = (Switch) findViewById(R.id.swtGuaynabo);
        if (notificationsSelected.contains("Guaynabo")) {
            swtGuaynabo.setChecked(true);
        }else {
            swtGuaynabo.setChecked(false);
        }
        swtGuaynabo.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {


                if (isChecked) {
                    // Subscribes with the exact name tested above.
                    ParsePush.subscribeInBackground("Guaynabo");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                } else {
                    ParsePush.unsubscribeInBackground("Guaynabo");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                }


            }
        });


        // Same check-then-attach order as the other switches, for the "Humacao" channel.
        final Switch swtHumacao = (Switch) findViewById(R.id.swtHumacao);
        if (notificationsSelected.contains("Humacao")) {
            swtHumacao.setChecked(true);
        }else {
            swtHumacao.setChecked(false);
        }
        swtHumacao.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {


                if (isChecked) {
                    // Subscribes this installation to "Humacao" and saves it, with no callback.
                    ParsePush.subscribeInBackground("Humacao");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                } else {
                    ParsePush.unsubscribeInBackground("Humacao");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                }


            }
        });


        // The channel text has no accents, and that same spelling is used in the check and in both
        // listener calls.
        final Switch swtManati = (Switch) findViewById(R.id.swtManati);
        if (notificationsSelected.contains("Manati")) {
            swtManati.setChecked(true);
        }else {
            swtManati.setChecked(false);
        }
        swtManati.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {


                if (isChecked) {
                    // Subscribes with the unaccented "Manati" name.
                    ParsePush.subscribeInBackground("Manati");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                } else {
                    ParsePush.unsubscribeInBackground("Manati");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                }


            }
        });


        // Like the Manati switch, the "Mayaguez" name is written without accents, and the check
        // and the listener use it the same way.
        final Switch swtMayaguez = (Switch) findViewById(R.id.swtMayaguez);
        if (notificationsSelected.contains("Mayaguez")) {
            swtMayaguez.setChecked(true);
        }else {
            swtMayaguez.setChecked(false);
        }
        swtMayaguez.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {


                if (isChecked) {
                    // Subscribes this installation to "Mayaguez" and saves it, with no callback.
                    ParsePush.subscribeInBackground("Mayaguez");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                } else {
                    ParsePush.unsubscribeInBackground("Mayaguez");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                }


            }
        });


        // The switch starts checked when "Ponce" appears anywhere in the printed channel list, for
        // example in "[Noticias, Ponce]".
        final Switch swtPonce = (Switch) findViewById(R.id.swtPonce);
        if (notificationsSelected.contains("Ponce")) {
            swtPonce.setChecked(true);
        }else {
            swtPonce.setChecked(false);
        }
        swtPonce.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {


                if (isChecked) {
                    // Subscribes with the same "Ponce" string used in the check.
                    ParsePush.subscribeInBackground("Ponce");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                } else {
                    ParsePush.unsubscribeInBackground("Ponce");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                }


            }
        });


        // Same pattern for the "Quebradillas" channel.
        final Switch swtQuebradillas = (Switch) findViewById(R.id.swtQuebradillas);
        if (notificationsSelected.contains("Quebradillas")) {
            swtQuebradillas.setChecked(true);
        }else {
            swtQuebradillas.setChecked(false);
        }
        swtQuebradillas.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {


                if (isChecked) {
                    // Subscribes this installation to "Quebradillas" and saves it, with no
                    // callback.
                    ParsePush.subscribeInBackground("Quebradillas");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                } else {
                    ParsePush.unsubscribeInBackground("Quebradillas");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                }


            }
        });


        // The name is written as the single token "SanGerman", so it matches only a channel stored
        // with exactly that spelling and no space.
        final Switch swtSanGerman = (Switch) findViewById(R.id.swtSanGerman);
        if (notificationsSelected.contains("SanGerman")) {
            swtSanGerman.setChecked(true);
        }else {
            swtSanGerman.setChecked(false);
        }
        swtSanGerman.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {


                if (isChecked) {
                    // Subscribes with the no-space "SanGerman" name used in the check.
                    ParsePush.subscribeInBackground("SanGerman");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                } else {
                    ParsePush.unsubscribeInBackground("SanGerman");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                }


            }
        });


        // The last switch on the screen, for the "Santurce" channel.
        final Switch swtSanturce = (Switch) findViewById(R.id.swtSanturce);
        if (notificationsSelected.contains("Santurce")) {
            swtSanturce.setChecked(true);
        }else {
            swtSanturce.setChecked(false);
        }
        swtSanturce.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {


                if (isChecked) {
                    // Subscribes this installation to "Santurce" and saves it, with no callback.
                    ParsePush.subscribeInBackground("Santurce");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                } else {
                    ParsePush.unsubscribeInBackground("Santurce");
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                }


            }
        });

    }


    /**
     * The items inflated here all lead to onOptionsItemSelected, which closes the screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // get the menu inflater and attach menu_notificaciones_v3.xml
        getMenuInflater().inflate(R.menu.menu_notificaciones_v3, menu);
        // return true so that the menu pop up is opened
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        // Finishes the activity for any item without checking its id, then still returns the
        // superclass result.
        finish();
        return super.onOptionsItemSelected(item);
    }


}
