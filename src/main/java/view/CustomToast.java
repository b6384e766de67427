/*
 * Shows a short toast centred on the screen whose view is an inflated custom layout, with the
 * message placed in its content_tv text view.
 */
package view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seltanix.activity.silkstreetmember.R;

public class CustomToast {
    public static void show(Context context, String message) {
        View defineToast = LayoutInflater.from(context).inflate(
                R.layout.toast_cutomer, null);
        TextView content = (TextView) defineToast
                .findViewById(R.id.content_tv);
        content.setText(message);
        Toast toast = new Toast(context);
        // Zero offsets keep it exactly at the centre.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(defineToast);
        toast.show();
    }
}
