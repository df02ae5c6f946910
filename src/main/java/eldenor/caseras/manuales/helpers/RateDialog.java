/*
 * Shows a title and three image buttons (red, yellow, green) in a popup built from a layout
 * resource. Each button first runs its caller-supplied listener, if one was given, and then
 * dismisses the popup, so callers never have to close it themselves. A new dialog is built on
 * every call and no state is kept between calls.
 */
package eldenor.caseras.manuales.helpers;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import eldenor.caseras.manuales.R;

public class RateDialog {
    /**
     * Any of the three listeners may be null; that button then only dismisses the dialog.
     */
    public static void showPopup(final Context context,String title,final View.OnClickListener onGreenClick,final View.OnClickListener onYellowClick,final View.OnClickListener onRedClick) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_rate_dialog);
        // Makes the window span the full screen width while its height follows the layout's
        // content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView btnRed= (ImageView) dialog.findViewById(R.id.btnRed);
        ImageView btnYellow= (ImageView) dialog.findViewById(R.id.btnYellow);
        ImageView btnGreen= (ImageView) dialog.findViewById(R.id.btnGreen);

        btnRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's listener runs before dismiss, so it gets the clicked view while the
                // dialog is still showing.
                if (onRedClick!=null)
                    onRedClick.onClick(view);
                dialog.dismiss();
            }
        });
        btnYellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onYellowClick!=null)
                    onYellowClick.onClick(view);
                dialog.dismiss();
            }
        });
        btnGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onGreenClick!=null)
                    onGreenClick.onClick(view);
                dialog.dismiss();
            }
        });
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        dialog.show();
    }
}
