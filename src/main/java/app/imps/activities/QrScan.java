package app.imps.activities;

import android.os.Bundle;

import app.imps.R;

import l.g_2;

/**
 * Holds only the scan layout; any behaviour comes from the layout and the superclass.
 */
public class QrScan extends g_2
{

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scan);
    }
}
