package view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.seltanix.activity.silkstreetmember.R;

public class LoadingDialog extends ProgressDialog {

    private String message;
    private TextView tips_loading_msg;
    private boolean flag;

    public LoadingDialog(Context context, int defStyle, String message) {
        super(context, defStyle);
        flag = false;
        this.message = message;

    }

    public LoadingDialog(Context context, int defStyle, String message, boolean isFalse) {
        super(context, defStyle);
        this.message = message;
        flag = isFalse;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flag) {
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
