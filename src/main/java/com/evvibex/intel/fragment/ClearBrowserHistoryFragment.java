/*
 * Shows a blocking progress dialog as soon as the view is created and starts a background task
 * that stores a true "clear browser history" flag in shared preferences. The task measures how
 * long the write took, and the dialog is dismissed once at least MIN_TIME_DIALOG_DISPLAY
 * milliseconds have passed overall.
 */
package com.evvibex.intel.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvibex.android.R;

public class ClearBrowserHistoryFragment extends EvviBexFragment
{
    /**
     * Minimum dialog display time in milliseconds: 1e3 gives 1000.
     */
    private static final long MIN_TIME_DIALOG_DISPLAY = (long) 1e3;

    private ProgressDialog dialog;

    @Override
    public int getTitleId()
    {
        return R.string.clear_browser_history_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.screen_confirm_clear_browser_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(getString(R.string.please_wait));
        dialog.setTitle(R.string.clearing_history);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // A new task starts every time the view is created.
        new ClearHistoryTask().execute();
    }

    public class ClearHistoryTask extends AsyncTask<Void, Void, Long>
    {
        private ClearHistoryTask()
        {
        }

        @Override
        public void onPreExecute()
        {
        }

        @Override
        public Long doInBackground(Void... arg)
        {
            // Times only the preference write. Any exception is swallowed, so an elapsed time is
            // always returned.
            final long start = System.currentTimeMillis();
            try
            {
                sharedPreferencesHelper.getPrefs()
                                       .edit()
                                       .putBoolean("com.evvibex.intel.clear_browser_history", true)
                                       .apply();
            }
            catch (Exception ignore)
            {
            }
            return System.currentTimeMillis() - start;
        }

        @Override
        public void onPostExecute(final Long time)
        {
            // keep the dialog visible for at least MIN_TIME_DIALOG_DISPLAY
            final long remainingTime = Math.max(MIN_TIME_DIALOG_DISPLAY - time, 0);
            if (remainingTime > 0)
            {
                // The Handler is created in onPostExecute, which runs on the main thread, so the
                // delayed dismiss also runs there. Example: a 120 ms write leaves 880 ms to wait;
                // a 1500 ms write gives max(-500, 0) = 0 and the else branch dismisses at once.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        dialog.dismiss();
                    }
                }, remainingTime);
            }
            else
            {
                dialog.dismiss();
            }
        }
    }
}
