/*
 * Sets up a chat screen: onCreate inflates the layout, initViews looks up the toolbar and send
 * icon and installs the toolbar as the action bar, and then onCreate attaches click listeners to
 * both. If any step of that setup throws, the exception is printed and the screen stays open
 * without those listeners.
 */
package app.imps.activities;

import watchers.ActionClickListener;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.R;

import base.BaseActivity;
import app.listeners.PlaceholderClickListener;

public class Chatbot extends BaseActivity {

    public Toolbar toolbar;

    public ImageView sendIcon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatbot);
        try {
            // This must run before the two listener lines, because toolbar and sendIcon stay null
            // until initViews assigns them.
            initViews();

            toolbar.setNavigationOnClickListener(new ActionClickListener(17, this));
            sendIcon.setOnClickListener(new PlaceholderClickListener(0));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initViews() {

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.rc);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The getSupportActionBar calls below depend on this toolbar being installed first.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        EditText query = (EditText) findViewById(R.id.chat_query);
        sendIcon = (ImageView) findViewById(R.id.send_icon);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

}
