/*
 * A ProgressDialog whose content is replaced when it is created by one of two layouts, with the
 * stored message written into that layout's text view; the flag given at construction chooses the
 * layout.
 */
package view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.seltanix.activity.silkstreetmember.R;

public class LoadingDialog extends ProgressDialog {

    private String message;
    private TextView tips_loading_msg;
    /**
     * False selects view_tips_loading, true selects view_progress; the three-argument constructor
     * always sets false.
     */
    private boolean isProgress;

    public LoadingDialog(Context context, int defStyle, String message) {
        super(context, defStyle);
        isProgress = false;
        this.message = message;

    }

    public LoadingDialog(Context context, int defStyle, String message, boolean isProgress) {
        super(context, defStyle);
        this.message = message;
        this.isProgress = isProgress;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views only exist after setContentView, so each branch looks up its text view after
        // loading its layout.
        if (!isProgress) {
            this.setContentView(R.layout.view_tips_loading);
            tips_loading_msg = (TextView) findViewById(R.id.tips_loading_msg);
            tips_loading_msg.setText(message);
        } else {
            setContentView(R.layout.view_progress);
            tips_loading_msg = (TextView) findViewById(R.id.loading);
            tips_loading_msg.setText(message);
        }
    }
}
