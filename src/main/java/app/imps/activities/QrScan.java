/*
 * Inflates the QR scan layout and nothing else; no listeners or state are set.
 */
package app.imps.activities;

import android.os.Bundle;

import app.imps.R;

import androidx.appcompat.app.AppCompatActivity;

public class QrScan extends AppCompatActivity
{

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scan);
    }
}
