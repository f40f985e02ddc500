package app.sticker;

/**
 * The sticker screen, asked to download the pack at a position of the download tab once the user
 * has earned the reward.
 */
public interface DownloadHost {
    void downloadSticker(int position);
}
