/*
 * Full screen with one update button, launched by startActivity as the only activity in a fresh
 * task. onResume reports a view each time the screen returns. The button opens the Google Play
 * store when it is available and otherwise shows a toast saying it cannot redirect.
 */
package com.evvibex.intel.ui.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.evvibex.android.R;
import com.evvibex.intel.SimpleEvviBexActivity;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.tools.AppStoreHelper;

public class KillSwitchActivity extends SimpleEvviBexActivity implements View.OnClickListener {

    public static void startActivity(Context context)
    {
        Intent intent = new Intent(context,KillSwitchActivity.class);
        // NEW_TASK lets a context that is not an activity start this screen. CLEAR_TASK removes
        // every other activity in that task, so Back cannot return to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_kill_switch);

        findViewById(R.id.btn_update).setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();


        // statHelper is inherited from the parent activity. This signal is posted on every resume,
        // not once per creation, so coming back to the screen counts as another view.
        statHelper.postSimpleSignal("Viewed screen", new Props("view_context", "product_update_killswitch"));

    }

    @Override
    public void onClick(View v) {
       switch(v.getId())
       {
           case R.id.btn_update:
               statHelper.postSimpleSignal("Clicked button", new Props("view_context","product_update_killswitch" ,"button_intent","update"  ));
               // Without Google Play the store cannot be opened, so a long toast explains this
               // instead.
               if(AppStoreHelper.isGooglePlayAvailable(this))
               {
                   AppStoreHelper.openAppStore(this);
               }
               else
               {
                   Toast.makeText(this, R.string.kill_switch_cannot_redirect, Toast.LENGTH_LONG).show();
               }


               break;
       }

    }
}
