/*
 * Shows a four-dot loading animation until a sync result broadcast arrives, then fades itself out.
 * A receiver registered in onCreate only sets a flag. The handler-driven swapDots loop lights one
 * dot every 400 ms while the screen is resumed, and it checks the flag only when the last dot is
 * lit. Because of this the dialog closes at the end of a cycle rather than the moment the result
 * arrives. The receiver is unregistered in onDestroy.
 */
package net.welnetix.LaudeAltilloSchool.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.util.FontUtils;

public class SyncDialog extends Activity {

    /**
     * This is the delay per dot, so one full pass over the four dots takes 1600 ms.
     */
    private final long SWAP_IMG_DELAY = 400;

    private ViewGroup mLayoutRootNode;
    private ImageView dots[] = new ImageView[4];

    /**
     * Index 0 to 3 of the dot that is lit on the next run; it also indexes the dots array.
     */
    private int index_dot = 0;
    private Handler mHandler = new Handler();

    /**
     * Set by ContentSyncReceiver and read by swapDots. Both run on the main thread, because the
     * receiver is registered without a handler.
     */
    private boolean receivedResponse = false;

    private ContentSyncReceiver mContentSyncReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sync);
        overridePendingTransition(android.R.anim.fade_in, 0);

        mContentSyncReceiver = new ContentSyncReceiver();
        registerReceiver(mContentSyncReceiver, new IntentFilter("com.welnetix.puublix.action.ACTION_SYNC_RESULT"));
        setupWidgets();
    }

    private void setupWidgets() {

        mLayoutRootNode = (ViewGroup) findViewById(R.id.rootNode);

        dots[0] = (ImageView) findViewById(R.id.dot1);
        dots[1] = (ImageView) findViewById(R.id.dot2);
        dots[2] = (ImageView) findViewById(R.id.dot3);
        dots[3] = (ImageView) findViewById(R.id.dot4);

        FontUtils.setAnomolyTypeFace(this, mLayoutRootNode);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the loop at once. onPause removes any pending run, so the loop only ticks while
        // resumed.
        mHandler.post(swapDots);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(swapDots);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler = null;
        unregisterReceiver(mContentSyncReceiver);
    }

    private Runnable swapDots = new Runnable() {
        @Override
        public void run() {

            dots[0].setImageResource(index_dot == 0 ? R.drawable.loader_dot_on : R.drawable.loader_dot_off);
            dots[1].setImageResource(index_dot == 1 ? R.drawable.loader_dot_on : R.drawable.loader_dot_off);
            dots[2].setImageResource(index_dot == 2 ? R.drawable.loader_dot_on : R.drawable.loader_dot_off);
            dots[3].setImageResource(index_dot == 3 ? R.drawable.loader_dot_on : R.drawable.loader_dot_off);

            // Example: the response arrives while dot 1 is lit. The loop goes on to light dots 2
            // and 3, and only on the run that lights dot 3 does it close, up to 800 ms later.
            // Without a response the index wraps to 0 and the cycle repeats.
            if(index_dot == 3) {
                if(receivedResponse) {
                    // Returning here without reposting ends the loop.
                    mHandler.removeCallbacks(swapDots);
                    closeActivity();
                    return;
                } else {
                    index_dot = 0;
                }
            } else {
                index_dot++;
            }

            mHandler.postDelayed(swapDots, SWAP_IMG_DELAY);
        }
    };

    private void closeActivity() {
        finish();
        // A fade-out on exit matches the fade-in applied in onCreate.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    public class ContentSyncReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent data) {
            receivedResponse = true;
        }
    }

}
