package app.sticker;

import android.view.View;

/**
 * Close buttons of the download tab's dialogs: kind 0 the watch-video dialog (cwpd), any other
 * kind the loading dialog (cwvd).
 */
public final class DialogClickListener implements View.OnClickListener {
    public final DownloadStickerFragment fragment;
    public final int kind;

    public DialogClickListener(DownloadStickerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        try {
            switch (kind) {
                case 0:
                    if (fragment.cdt != null) {
                        fragment.cdt.cancel();
                    }
                    fragment.cwpd.dismiss();
                    break;
                default:
                    fragment.cwvd.dismiss();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
